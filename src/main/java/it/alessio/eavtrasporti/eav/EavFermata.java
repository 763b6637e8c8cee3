/*
 * Holds one stop's name, time and company text, which setFermata sets together; all three stay
 * null until it is called.
 */
package it.alessio.eavtrasporti.eav;

public class EavFermata {

	private String fermata,ora,azienda;
	
	public void setFermata(String fermata,String ora,String azienda){
		this.fermata=fermata;
		this.ora=ora;
		this.azienda=azienda;
	}
	public String getFermata(){
		return fermata;
	}
	public String getOra(){
		return ora;
	}
	public String getAzienda(){
		return azienda;
	}
}
