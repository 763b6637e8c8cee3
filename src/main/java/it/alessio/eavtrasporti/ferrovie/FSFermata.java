/*
 * Holds one stop of a train; the constructor cleans the six time and platform values, turning the
 * text "null" into a single space, and rewrites the delay in minutes as an Italian sentence, while
 * station name and next-stop flag are kept as given.
 */
package it.alessio.eavtrasporti.ferrovie;

public class FSFermata {

	private String oraEffettivaPartenza, oraEffettivaArrivo,
		oraProgrammataArrivo, binarioEffettivoPartenza, binarioEffettivoArrivo,
		binarioProgrammatoArrivo, ritardo, stazione, nextFermata;
	
	
	public FSFermata(String oraEffettivaPartenza, String oraEffettivaArrivo,
			String oraProgrammataArrivo, String binarioEffettivoPartenza,
			String binarioEffettivoArrivo, String binarioProgrammatoArrivo,
			String ritardo, String stazione, String nextFermata) {
		super();
		this.oraEffettivaPartenza = nonPresente(oraEffettivaPartenza);
		this.oraEffettivaArrivo = nonPresente(oraEffettivaArrivo);
		this.oraProgrammataArrivo = nonPresente(oraProgrammataArrivo);
		this.binarioEffettivoPartenza = nonPresente(binarioEffettivoPartenza);
		this.binarioEffettivoArrivo = nonPresente(binarioEffettivoArrivo);
		this.binarioProgrammatoArrivo = nonPresente(binarioProgrammatoArrivo);
		this.ritardo = ritardoTreno(ritardo);
		// Stored unchanged, unlike the fields above.
		this.stazione = stazione;
		this.nextFermata = nextFermata;
	}

	public String getOraEffettivaPartenza() {
		return oraEffettivaPartenza;
	}

	public String getOraEffettivaArrivo() {
		return oraEffettivaArrivo;
	}

	public String getOraProgrammataArrivo() {
		return oraProgrammataArrivo;
	}

	public String getBinarioEffettivoPartenza() {
		return binarioEffettivoPartenza;
	}

	public String getBinarioEffettivoArrivo() {
		return binarioEffettivoArrivo;
	}

	public String getBinarioProgrammatoArrivo() {
		return binarioProgrammatoArrivo;
	}

	public String getRitardo() {
		return ritardo;
	}

	public String getStazione() {
		return stazione;
	}

	public String getNextFermata() {
		return nextFermata;
	}
	
	private String nonPresente(String variabile){
		// Expects non-null text; "null" in any letter case counts as missing.
		if (variabile.equalsIgnoreCase("null")){
			variabile = " ";
			return variabile;
		}else{
			return variabile;
		}
	}
	
	private String ritardoTreno(String ritardo) {
		// The delay text must parse as a number, otherwise parseDouble throws
		// NumberFormatException.
		double attesa = Double.parseDouble(ritardo);
		String s = ritardo;
		// The cast truncates toward zero: "2.9" gives 2 min late, and "-3.5" in the branch below
		// gives -3, shown as 3 min early.
		if (attesa > 0) {
			s = "Il treno è in ritardo di "+ Math.abs((int) attesa) + " min.";
		}
		if (attesa == 0) {
			s = "Il treno è in orario";
		}
		if (attesa < 0) {
			s = "Il treno è in anticipo di "+ Math.abs((int) attesa) + " min.";
		}
		return s;
	}
}
