/*
 * Collects found routes in one static list, reachable through static methods or any instance,
 * which clearT empties.
 */
package it.alessio.eavtrasporti.ferrovie;

import java.util.ArrayList;

public class FSArrayTratte {

	private static ArrayList<FSTratta> infoTrenoList = new ArrayList<FSTratta>();

	public static ArrayList<FSTratta> getInfoTrenoList() {
		return infoTrenoList;
	}
	
	public static void setInfoTrenoList(FSTratta soluzione) {
		FSArrayTratte.infoTrenoList.add(soluzione);
	}
	
	public void clearT(){
		infoTrenoList.clear();
	}
}
