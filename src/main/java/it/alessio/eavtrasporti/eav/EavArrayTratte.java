/*
 * Holds the found routes in one static list shared by all instances. The list screen fills it and
 * the detail screen reads it by position.
 */
package it.alessio.eavtrasporti.eav;

import java.util.ArrayList;

public class EavArrayTratte {

	private static ArrayList<EavTratta>infoTrenoList=new ArrayList<EavTratta>();	
	
	public static ArrayList<EavTratta> getInfoTrenoList() {
		return infoTrenoList;
	}
	public static void setInfoTrenoList(EavTratta t) {
		infoTrenoList.add(t);
	}
	
	public void clearT(){
		infoTrenoList.clear();
	}
}
