/*
 * One journey solution of up to three legs, stored as strings set together by setTreno: departure,
 * up to two changes and arrival, each with a time, plus a vehicle code and a route code per leg.
 * EavJsonListaFermateIntermedie reads the entry it picks through these getters. It then asks the
 * server for the stops of each leg between consecutive times, treating the text "null" in a change
 * time as no change.
 */
package it.alessio.eavtrasporti.eav;

public class EavTratta {

    /**
     * Route code for each leg, sent as codtratta together with the matching mezzo as codmezzo.
     */
    private String codTratta1;
    private String codTratta2;
    private String codTratta3;
    private String partenza;
    /**
     * Example: partenzaora A, cambio1Ora B and cambio2Ora "null" give two legs, A to B with mezzo1
     * and codTratta1, then B to arrivoOra with mezzo2 and codTratta2; mezzo3 and codTratta3 go
     * unused.
     */
    private String partenzaora;
    private String arrivo;
    private String arrivoOra;
    private String tempo;
    private String cambio1;
    private String cambio1Ora;
    private String cambio2;
    private String cambio2Ora;
    private String mezzo1;
    private String mezzo2;
    private String mezzo3;

    // setta i valori
    public void setTreno(String codTratta1, String codTratta2, String codTratta3, String partenza, String partenzaora, String arrivo, String arrivoOra,
                         String tempo, String cambio1, String cambio1Ora, String cambio2, String cambio2Ora,
                         String mezzo1, String mezzo2, String mezzo3) {
        this.codTratta1 = codTratta1;
        this.codTratta2 = codTratta2;
        this.codTratta3 = codTratta3;
        this.partenza = partenza;
        this.partenzaora = partenzaora;
        this.arrivo = arrivo;
        this.arrivoOra = arrivoOra;
        this.tempo = tempo;
        this.cambio1 = cambio1;
        this.cambio1Ora = cambio1Ora;
        this.cambio2 = cambio2;
        this.cambio2Ora = cambio2Ora;
        this.mezzo1 = mezzo1;
        this.mezzo2 = mezzo2;
        this.mezzo3 = mezzo3;
    }

    // Funzioni get vengono utilizzate per estrapolare i valori dalle classi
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

    public String getCambio1() {
        return cambio1;
    }

    public String getCambio1Ora() {
        return cambio1Ora;
    }

    public String getCambio2() {
        return cambio2;
    }

    public String getCambio2Ora() {
        return cambio2Ora;
    }

    public String getMezzo1() {
        return mezzo1;
    }

    public String getMezzo2() {
        return mezzo2;
    }

    public String getMezzo3() {
        return mezzo3;
    }

    public String getCodTratta1() {
        return codTratta1;
    }

    public String getCodTratta2() {
        return codTratta2;
    }

    public String getCodTratta3() {
        return codTratta3;
    }
}
