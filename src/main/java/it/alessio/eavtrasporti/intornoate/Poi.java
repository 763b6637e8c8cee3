/*
 * Holds one point of interest: its name, latitude, longitude and phone text. The constructor sets
 * them once, and setUpMap reads them through getters when drawing markers.
 */
package it.alessio.eavtrasporti.intornoate;

public class Poi {
	
	private String nome;
	private double lat;
	private double lon;
	private String tell;
	
	/** 
	 * Costruttore con riempimento completo
	 */
	public Poi(String nome, double lat, double lon,String tell) {		
		this.nome = nome;
		this.lat = lat;
		this.lon = lon;
		this.tell = tell;
	}
	
	/**
	 *  Getter
	 */
	public String getNome() {
		return nome;
	}

	public double getLat() {
		return lat;
	}
	
	public double getLon() {
		return lon;
	}
	
	public String getTell() {
		return tell;
	}
	
}
