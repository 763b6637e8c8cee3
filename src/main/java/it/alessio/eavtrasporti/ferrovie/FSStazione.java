/*
 * Holds one station's name, city, coordinates as text and its code in two forms, all set in one
 * call to setStazione.
 */
package it.alessio.eavtrasporti.ferrovie;

// Mi creo l'oggetto Stazione
public class FSStazione {
	private String stazione;
	private String citta;
	private String lat;
	private String lng;
	private String cod;
	private String codEsteso;
	
	public void setStazione(String staz, String citta, String lat, String lng, String cod){
		this.stazione = staz;
		this.lat =lat;
		this.lng = lng;
		this.codEsteso = cod;
		// Drops the first character and parses the rest as a number, which removes leading zeros:
		// S01700 gives 1700. The rest must be digits, or parseInt throws.
		this.cod = Integer.parseInt(cod.substring(1,cod.length())) +"";
		this.citta = citta;
	}
	
	
	public String getCodEsteso() {
		return codEsteso;
	}


	public String getCitta() {
		return citta;
	}


	public String getStazione(){
		return stazione;
	}
	
	public String getLat(){
		return lat;
	}
	
	public String getCod(){
		return cod;
	}
		
	public String getLng(){
		return lng;
	}
	
	
	
}
