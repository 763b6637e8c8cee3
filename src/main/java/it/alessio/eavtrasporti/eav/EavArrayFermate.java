/*
 * Keeps one list of stops in a static field, so every instance adds to, reads and clears the same
 * list.
 */
package it.alessio.eavtrasporti.eav;

import java.util.ArrayList;

public class EavArrayFermate {

	private static ArrayList<EavFermata>fermate=new ArrayList<EavFermata>();
	
	public void setFermate(EavFermata fermata){
		fermate.add(fermata);
	}
	
	public ArrayList<EavFermata> getFermate(){
		return fermate;
	}

	public void clearF(){
		fermate.clear();
	}
}
