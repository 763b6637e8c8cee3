/*
 * Runs the real-time departures screen from Napoli Piazza Garibaldi against the test server and
 * checks the rows. There must be ten, each in the "Ora: HH:MM - Corsa N" form, in time order from
 * now and bound for Sorrento or Montesanto.
 */
package it.alessio.eavtrasporti.eav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

import it.alessio.eavtrasporti.ProvaApp;
import it.alessio.eavtrasporti.R;

public class EavPartenzaTempoRealeTest extends ProvaApp {

	@Test
	public void prossimePartenzeDallaStazioneInOrdine() {
		EavScelta scelta = Robolectric.buildActivity(EavScelta.class).setup().get();
		clicca(scelta, R.id.reale);
		EavPartenzaTempoReale partenze = apri(scelta, EavPartenzaTempoReale.class).get();
		scegli((AutoCompleteTextView) partenze.findViewById(R.id.Spartenza), "Napoli Piazza Garibaldi");
		Calendar adesso = Calendar.getInstance();
		int minutoAdesso = adesso.get(Calendar.HOUR_OF_DAY) * 60 + adesso.get(Calendar.MINUTE);
		clicca(partenze, R.id.button);

		ListView lista = (ListView) partenze.findViewById(R.id.personListView);
		String[] ore = righe(lista, R.id.personSurname);
		assertEquals(10, ore.length);
		int precedente = -1;
		for (String ora : ore) {
			assertTrue(ora, ora.matches("Ora: \\d\\d:\\d\\d - Corsa \\d+"));
			// "Ora: " takes five characters, so the hour sits at indices 5 and 6 and the minute at
			// 8 and 9.
			int minuto = Integer.parseInt(ora.substring(5, 7)) * 60 + Integer.parseInt(ora.substring(8, 10));
			// minutes from now, the next day's departures coming after the rest of today's
			int fraQuanto = (minuto - minutoAdesso + 24 * 60) % (24 * 60);
			assertTrue(Arrays.toString(ore), fraQuanto >= precedente);
			precedente = fraQuanto;
		}
		for (String destinazione : righe(lista, R.id.personName)) {
			assertTrue(destinazione, destinazione.equals("Sorrento") || destinazione.equals("Montesanto"));
		}
	}
}
