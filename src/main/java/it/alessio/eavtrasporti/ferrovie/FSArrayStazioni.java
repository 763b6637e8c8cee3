/*
 * Keeps stations and their names in two static lists shared by all instances; each add and clear
 * touches both, so position i of the name list names the station at i.
 */
package it.alessio.eavtrasporti.ferrovie;

import java.util.ArrayList;

public class FSArrayStazioni {

	private static ArrayList<FSStazione> fermate = new ArrayList<FSStazione>();
	private static ArrayList<String> nomeFermate = new ArrayList<String>();
	
	public FSArrayStazioni(){
		
	}

	public void setFermate(FSStazione fermata){
		fermate.add(fermata);
		nomeFermate.add(fermata.getStazione());
	}
	
	public ArrayList<FSStazione> getFermate(){
		return fermate;
	}
	
	public void clearStazioni(){
		nomeFermate.clear();
		fermate.clear();
	}

	public ArrayList<String> getNomeFermate() {
		return nomeFermate;
	}
}
