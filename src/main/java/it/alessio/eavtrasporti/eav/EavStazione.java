/*
 * One station record kept as plain strings; setStazione sets every field at once and the getters
 * return them unchanged. EavJsonStazioni fills name, coordinates and code from each JSON item and
 * passes "null" for time and company.
 */
package it.alessio.eavtrasporti.eav;

public class EavStazione {

    private String stazione;
    private String ora;
    private String azienda;
    /**
     * Coordinates stay as the JSON text; nothing parses them here.
     */
    private String lat;
    private String lng;
    private String cod;

    // Imposta i valori
    public void setStazione(String stazione, String ora, String azienda, String lat, String lng, String cod) {
        this.stazione = stazione;
        this.ora = ora;
        this.azienda = azienda;
        this.lat = lat;
        this.lng = lng;
        this.cod = cod;
    }

    // Funzioni GET
    public String getStazione() {
        return stazione;
    }

    public String getOra() {
        return ora;
    }

    public String getAzienda() {
        return azienda;
    }

    public String getLat() {
        return lat;
    }

    public String getCod() {
        return cod;
    }

    public String getLng() {
        return lng;
    }

}
