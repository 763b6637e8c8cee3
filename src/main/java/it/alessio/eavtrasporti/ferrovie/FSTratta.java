/*
 * Holds one leg of a travel solution: station names, departure and arrival times cut down to hours
 * and minutes, duration, train category, train number and a marker for the first leg.
 */
package it.alessio.eavtrasporti.ferrovie;

public class FSTratta {

	private String arrivo;

	private String arrivoOra;

	private String partenza;

	private String partenzaora;
	
	private String tempo;
	
	private String categoriaDescrizione;
	
	private String numeroTreno;
	
	private String nuovaTratta;


	public void setTreno(String partenza, String partenzaora, String arrivo, String arrivoOra, 
			String tempo, String categoria, String treno, int i){
		// The first leg, index 0, is marked nuova, and any later leg is marked scambio.
		if(i == 0)
			nuovaTratta = "nuova";
		else
			nuovaTratta = "scambio";
		
		this.partenza = partenza;
		// Keeps the text from index 11 up to three characters before the end, which drops the date
		// part and the seconds. The string must have at least 14 characters.
		this.partenzaora = partenzaora.substring(11,partenzaora.length() - 3);
		this.arrivo = arrivo;
		// The same for the arrival: "2014-05-02T10:40:00" gives "10:40".
		this.arrivoOra= arrivoOra.substring(11, arrivoOra.length() - 3);
		this.tempo =tempo;
		this.categoriaDescrizione = categoria;
		this.numeroTreno = treno;
		
	}

	public String getPartenza() {
		return partenza;
	}

	public String getPartenzaora() {
		return partenzaora;
	}

	public String getArrivo() {
		return arrivo;
	}

	public String getArrivoOra() {
		return arrivoOra;
	}

	public String getTempo() {
		return tempo;
	}

	public String getCategoriaDescrizione() {
		return categoriaDescrizione;
	}

	public String getNumeroTreno() {
		return numeroTreno;
	}

	public String getNuovaTratta() {
		return nuovaTratta;
	}
}
