/*
 * Robolectric tests of the EAV section, driven through the real screens against the test server.
 * They cover the station list, the no-network alert, the timetable search and its input checks, a
 * solution's detail and intermediate stops, and the station map. Each test starts from a fresh
 * EavScelta. cerca walks it to the result list, and fermate walks a result row on to its stops.
 */
package it.alessio.eavtrasporti.eav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import it.alessio.eavtrasporti.ProvaApp;
import it.alessio.eavtrasporti.R;
import it.alessio.eavtrasporti.mappa.Mappa;

public class EavTest extends ProvaApp {

	private final EavScelta scelta = Robolectric.buildActivity(EavScelta.class).setup().get();

	/** EavCerca from EavScelta, da and a picked, the dialog's time set to ora:00 today. */
	private EavElencoTratteTrovate cerca(String da, String a, int ora) {
		// Steps run in a user's order: pick both stations, confirm the date and time dialog, then
		// press search. apri checks that the next screen is the result list.
		clicca(scelta, R.id.cerca);
		EavCerca cerca = apri(scelta, EavCerca.class).get();
		scegli((AutoCompleteTextView) cerca.findViewById(R.id.Spartenza), da);
		scegli((AutoCompleteTextView) cerca.findViewById(R.id.Sarrivo), a);
		impostaDataEOra(cerca, ora);
		clicca(cerca, R.id.button);
		return apri(cerca, EavElencoTratteTrovate.class).get();
	}

	private EavListaFermateIntermedie fermate(EavElencoTratteTrovate elenco, int riga) {
		((ListView) elenco.findViewById(R.id.personListView)).performItemClick(null, riga, riga);
		EavDettaglioTratta dettaglio = apri(elenco, EavDettaglioTratta.class).get();
		clicca(dettaglio, R.id.listaIntermedia);
		return apri(dettaglio, EavListaFermateIntermedie.class).get();
	}

	@Test
	public void sceltaScaricaLeStazioni() {
		EavArrayStazioni stazioni = new EavArrayStazioni();
		// There are thirteen stations. The one at index 11 has the string "null" as latitude, the
		// value EAVRealtaAumentata skips.
		assertEquals(13, stazioni.getFermate().size());
		assertEquals("Sorrento", stazioni.getNomeFermate().get(6));
		assertEquals("108", stazioni.getFermate().get(6).getCod());
		assertEquals("null", stazioni.getFermate().get(11).getLat());
	}

	@Test
	public void senzaReteAvvisaENonApreNulla() {
		ConnectivityManager cm = (ConnectivityManager) scelta.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the search button shows an alert and starts nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		clicca(scelta, R.id.cerca);
		assertEquals("Connessione assente ....", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(scelta).getNextStartedActivity());
	}

	@Test
	public void cercaElencaLeSoluzioniDellOrario() {
		ListView lista = (ListView) cerca("Sorrento", "Montesanto", 6).findViewById(R.id.personListView);
		assertArrayEquals(new String[] {"Ora: 06:20", "Ora: 07:50", "Ora: 09:20", "Ora: 11:20", "Ora: 13:20", "Ora: 15:50", "Ora: 18:20", "Ora: 20:50"},
				righe(lista, R.id.personSurname));
		assertEquals("Sorrento\nMontesanto", righe(lista, R.id.personName)[0]);
	}

	@Test
	public void cercaINomiScrittiSenzaSceglierli() {
		clicca(scelta, R.id.cerca);
		EavCerca cerca = apri(scelta, EavCerca.class).get();
		AutoCompleteTextView da = (AutoCompleteTextView) cerca.findViewById(R.id.Spartenza);
		AutoCompleteTextView a = (AutoCompleteTextView) cerca.findViewById(R.id.Sarrivo);
		scegli(da, "Montesanto");
		scegli(a, "Sorrento");
		// The picks are overwritten with swapped, differently cased names, and setText does not
		// fire the item click. The result therefore shows that the typed text, matched without
		// regard to case, decides the search.
		da.setText("Sorrento");
		a.setText("montesanto");
		impostaDataEOra(cerca, 6);
		clicca(cerca, R.id.button);
		ListView lista = (ListView) apri(cerca, EavElencoTratteTrovate.class).get().findViewById(R.id.personListView);
		assertEquals("Sorrento\nMontesanto", righe(lista, R.id.personName)[0]);
	}

	@Test
	public void cercaSenzaDataEOraNonParte() {
		clicca(scelta, R.id.cerca);
		EavCerca cerca = apri(scelta, EavCerca.class).get();
		// Without a date and time set, the search shows a toast and stays on EavCerca.
		clicca(cerca, R.id.button);
		assertEquals("Imposta Data & Ora", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cerca).getNextStartedActivity());
	}

	@Test
	public void dettaglioDiUnaSoluzioneConUnCambio() {
		EavElencoTratteTrovate elenco = cerca("Sorrento", "Montesanto", 6);
		((ListView) elenco.findViewById(R.id.personListView)).performItemClick(null, 0, 0);
		EavDettaglioTratta dettaglio = apri(elenco, EavDettaglioTratta.class).get();
		assertEquals("Sorrento", testo(dettaglio.findViewById(R.id.p)));
		assertEquals("07:39", testo(dettaglio.findViewById(R.id.oa)));
		assertEquals("01:19", testo(dettaglio.findViewById(R.id.ap)));
		assertEquals("Napoli Piazza Garibaldi", testo(dettaglio.findViewById(R.id.c1)));
		assertEquals("07:30", testo(dettaglio.findViewById(R.id.oc1)));
		// A solution with one change shows the first change block and hides every view of the
		// second.
		assertEquals(View.VISIBLE, dettaglio.findViewById(R.id.Tc1).getVisibility());
		for (int id : new int[] {R.id.Tc2, R.id.c2, R.id.Toc2, R.id.oc2}) {
			assertEquals(View.GONE, dettaglio.findViewById(id).getVisibility());
		}
	}

	@Test
	public void fermateDelleDueTratteConILoghi() {
		EavListaFermateIntermedie lista = fermate(cerca("Sorrento", "Montesanto", 6), 0);
		ListView righe = (ListView) lista.findViewById(R.id.personListView);
		// Napoli Piazza Garibaldi appears twice, as the end of the first leg and the start of the
		// second. Row 7 carries the 07:30 change time seen in the detail. The first seven rows get
		// logocircum, the rest metro35.
		assertArrayEquals(new String[] {"Sorrento", "Vico Equense", "Castellammare di Stabia", "Pompei Scavi Villa dei Misteri",
				"Torre Annunziata Oplonti", "Ercolano Scavi", "Napoli Piazza Garibaldi", "Napoli Piazza Garibaldi", "Montesanto"},
				righe(righe, R.id.personName));
		assertEquals("Ora: 07:30", righe(righe, R.id.personSurname)[7]);
		for (int i = 0; i < righe.getAdapter().getCount(); i++) {
			ImageView logo = (ImageView) righe.getAdapter().getView(i, null, righe).findViewById(R.id.personImage);
			assertEquals(i < 7 ? R.drawable.logocircum : R.drawable.metro35, shadowOf(logo.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void fermateDiUnaSoluzioneDiretta() {
		EavListaFermateIntermedie lista = fermate(cerca("Sorrento", "Ercolano Scavi", 6), 0);
		// A direct solution lists the six stops of its single leg, each with its own time.
		assertArrayEquals(new String[] {"Ora: 06:20", "Ora: 06:31", "Ora: 06:41", "Ora: 06:52", "Ora: 06:56", "Ora: 07:10"},
				righe((ListView) lista.findViewById(R.id.personListView), R.id.personSurname));
	}

	@Test
	public void mappaSegnaLeStazioniConCoordinate() {
		clicca(scelta, R.id.mappa);
		String segnaposti = mappa(apri(scelta, Mappa.class).get());
		// One line is for the camera and one for the user's marker, here at (0.0, 0.0). The other
		// twelve are the thirteen stations less the one without coordinates.
		assertEquals(1 + 1 + 12, segnaposti.split("\n").length);
		assertTrue(segnaposti.contains("\nTu (0.0, 0.0)\n"));
		assertTrue(segnaposti.contains("\nSorrento (40.6262, 14.3757)\n"));
		assertTrue(!segnaposti.contains("Arco Felice"));
	}
}
