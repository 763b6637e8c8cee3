/*
 * Keeps stations and their names in two static lists shared by every instance. Adding and clearing
 * always touch both lists, so index i in one matches index i in the other.
 */
package it.alessio.eavtrasporti.eav;

import java.util.ArrayList;

public class EavArrayStazioni {

	private static ArrayList<EavStazione>fermate=new ArrayList<EavStazione>();
	private static ArrayList<String>nomeFermate=new ArrayList<String>();
	
	public void setFermate(EavStazione fermata){
		fermate.add(fermata);
		nomeFermate.add(fermata.getStazione());
	}
	
	public ArrayList<EavStazione> getFermate(){
		return fermate;
	}
	public ArrayList<String> getNomeFermate(){
		return nomeFermate;
	}
	
	public void clearStazioni(){
		fermate.clear();
		nomeFermate.clear();
	}
}
