/*
 * Holds the stops of one train in a static list, so every instance reads and changes the same
 * shared data.
 */
package it.alessio.eavtrasporti.ferrovie;

import java.util.ArrayList;

public class FSArrayFermate {

	private static ArrayList<FSFermata> fermate = new ArrayList<FSFermata>();
	
	public FSArrayFermate(){
		
	}

	public void setFermate(FSFermata fermata){
		fermate.add(fermata);
	}
	
	public ArrayList<FSFermata> getFermate(){
		return fermate;
	}
	
	public void clearStazioni(){
		fermate.clear();
	}
}
