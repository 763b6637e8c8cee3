/*
 * Robolectric tests of the train section, driven as a user would drive it: each test starts from
 * an FSScelta activity, clicks through to the next activity with ProvaApp's helpers and checks
 * what the views show. They cover the station download and how it survives a recreate, the journey
 * search and its refusal without a date and time, the per-stop pages of a train and the station
 * markers on the map.
 */
package it.alessio.eavtrasporti.ferrovie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import it.alessio.eavtrasporti.ProvaApp;
import it.alessio.eavtrasporti.R;
import it.alessio.eavtrasporti.mappa.Mappa;

public class FSTest extends ProvaApp {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own FSScelta, already taken
	 * to the resumed state by setup().
	 */
	private final FSScelta scelta = Robolectric.buildActivity(FSScelta.class).setup().get();

	/** The solutions from AVERSA to ROMA TERMINI from 06:00 today, searched as a user would. */
	private FSElencoTratteTrovate cerca() {
		clicca(scelta, R.id.cerca);
		FSCerca cerca = apri(scelta, FSCerca.class).get();
		scegli((AutoCompleteTextView) cerca.findViewById(R.id.Spartenza), "AVERSA");
		scegli((AutoCompleteTextView) cerca.findViewById(R.id.Sarrivo), "ROMA TERMINI");
		impostaDataEOra(cerca, 6);
		clicca(cerca, R.id.button);
		return apri(cerca, FSElencoTratteTrovate.class).get();
	}

	@Test
	public void sceltaScaricaLeStazioniDiOgniRegioneTranneLeEsterne() {
		FSArrayStazioni stazioni = new FSArrayStazioni();
		assertEquals(6, stazioni.getFermate().size());
		assertFalse(stazioni.getNomeFermate().contains("CHIASSO"));
		// Names and stations are expected at the same index, so the name's position finds its
		// station; if the name were missing, indexOf would give -1 and get would throw.
		int napoli = stazioni.getNomeFermate().indexOf("NAPOLI CENTRALE");
		assertEquals("9218", stazioni.getFermate().get(napoli).getCod());
	}

	@Test
	public void ricreataDuranteLoScaricamentoLoAttendeSenzaRifarlo() {
		List<Runnable> inCorso = new ArrayList<Runnable>();
		// AsyncTask work is queued in inCorso instead of run, so the download is still in progress
		// when the activity is recreated, until the test runs it.
		ShadowPausedAsyncTask.overrideExecutor(inCorso::add);
		ActivityController<FSScelta> controller = Robolectric.buildActivity(FSScelta.class).setup();
		Dialog prima = ShadowDialog.getLatestDialog();
		controller.recreate();
		Dialog dopo = ShadowDialog.getLatestDialog();
		assertFalse(prima.isShowing());
		// A single queued task means the recreated activity did not start a second download.
		assertEquals(1, inCorso.size());
		inCorso.get(0).run();
		// The task's result reaches the activity only through the paused main looper, so the
		// looper is idled before the new dialog is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dopo.isShowing());
		assertEquals(6, new FSArrayStazioni().getFermate().size());
	}

	@Test
	public void unaSoluzioneConCambioSonoDueTratte() {
		ListView lista = (ListView) cerca().findViewById(R.id.personListView);
		assertEquals("AVERSA - NAPOLI CENTRALE", righe(lista, R.id.tratta)[0]);
		assertEquals("NAPOLI CENTRALE - ROMA TERMINI", righe(lista, R.id.tratta)[1]);
		assertEquals("Partenza: 06:55", righe(lista, R.id.oraPartenza)[1]);
		assertEquals("N 9510", righe(lista, R.id.cod)[1]);
		// A null convertView makes the adapter build each row afresh, so the two rows cannot share
		// views.
		View prima = lista.getAdapter().getView(0, null, lista);
		View seconda = lista.getAdapter().getView(1, null, lista);
		assertEquals(View.VISIBLE, prima.findViewById(R.id.nuovatratta).getVisibility());
		assertEquals("Durata: 01:40", testo(prima.findViewById(R.id.durata)));
		assertEquals(View.GONE, seconda.findViewById(R.id.nuovatratta).getVisibility());
		assertEquals(View.GONE, seconda.findViewById(R.id.durata).getVisibility());
	}

	@Test
	public void cercaSenzaDataEOraNonParte() {
		clicca(scelta, R.id.cerca);
		FSCerca cerca = apri(scelta, FSCerca.class).get();
		clicca(cerca, R.id.button);
		assertEquals("Imposta Data & Ora", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cerca).getNextStartedActivity());
	}

	@Test
	public void dettaglioDelTrenoUnaPaginaPerFermata() {
		FSElencoTratteTrovate elenco = cerca();
		((ListView) elenco.findViewById(R.id.personListView)).performItemClick(null, 0, 0);
		FSDettaglioFermateActivity dettaglio = apri(elenco, FSDettaglioFermateActivity.class).get();
		ViewPager pagine = (ViewPager) dettaglio.findViewById(R.id.fspaginadettagliotratta);
		assertEquals(4, pagine.getAdapter().getCount());
		boolean prossimaVista = false;
		String[] stazioni = new String[4];
		for (int i = 0; i < 4; i++) {
			pagine.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			// The lookup uses the tag FragmentPagerAdapter gives each fragment it adds,
			// android:switcher:<pager id>:<item id>, with the item id equal to the position;
			// idling after setCurrentItem lets the page's fragment be added first.
			View pagina = dettaglio.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.fspaginadettagliotratta + ":" + i).getView();
			stazioni[i] = testo(pagina.findViewById(R.id.fsnomefermata));
			assertEquals("Il treno è in ritardo di 5 min.", testo(pagina.findViewById(R.id.fsritardofermata)));
			// the train has passed a stop when it has its real time there
			int reale = i < 3 ? R.id.fspe : R.id.fsae;
			boolean passata = !testo(pagina.findViewById(reale)).trim().isEmpty();
			// Only the first stop without a real time counts as the next one: if CASERTA and
			// AVERSA have real times and the others don't, prossima is true at i = 2 and false at
			// i = 3, because prossimaVista is already set.
			boolean prossima = !passata && !prossimaVista;
			prossimaVista |= prossima;
			assertEquals(stazioni[i], prossima, pagina.findViewById(R.id.imageView1).getVisibility() == View.VISIBLE);
		}
		assertArrayEquals(new String[] {"CASERTA", "AVERSA", "NAPOLI CENTRALE", "SALERNO"}, stazioni);
	}

	@Test
	public void mappaSegnaLeStazioni() {
		clicca(scelta, R.id.mappa);
		String segnaposti = mappa(apri(scelta, Mappa.class).get());
		// The map text has one camera line and then one line per marker, so eight lines means
		// seven markers.
		assertEquals(1 + 1 + 6, segnaposti.split("\n").length);
		assertTrue(segnaposti.contains("\nNAPOLI CENTRALE (40.853, 14.272)\n"));
	}
}
