package it.alessio.eavtrasporti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.Server;

/**
 * Base of the tests: the server replacements run before a test builds its first activity, and each
 * download task runs to its end before the UI thread goes on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ProvaApp {

	protected ProvaApp() {
		try {
			// The server starts in the constructor, before the field initializers of subclasses
			// build their activities.
			Server.avvia();
		} catch (Exception e) {
			// A start failure is turned into a test failure.
			throw new AssertionError(e);
		}
		// Tasks run on the calling thread, so after a click their results are already on screen.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Opens the activity that da started last, which must be atteso, as Android would. */
	protected static <T extends Activity> ActivityController<T> apri(Activity da, Class<T> atteso) {
		Intent intent = shadowOf(da).getNextStartedActivity();
		// Class names are compared because the intent carries only the component name.
		assertEquals(atteso.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(atteso, intent).setup();
	}

	protected static void clicca(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper lets posted work finish before the test checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets, in the search screen's date and time dialog, today at ora:00, and confirms. */
	protected static void impostaDataEOra(Activity cerca, int ora) {
		clicca(cerca, R.id.Tora);
		Dialog dialogo = ShadowDialog.getLatestDialog();
		TimePicker orologio = (TimePicker) dialogo.findViewById(R.id.timePicker);
		orologio.setHour(ora);
		orologio.setMinute(0);
		// BoraData is the dialog's confirm button, which applies the chosen time.
		dialogo.findViewById(R.id.BoraData).performClick();
	}

	/** Picks nome from the suggestions of campo, as a tap on that row: the field takes the name. */
	protected static void scegli(AutoCompleteTextView campo, String nome) {
		// A spare list stands in for the dropdown, so positions come from the adapter's current
		// items.
		ListView suggerimenti = new ListView(campo.getContext());
		suggerimenti.setAdapter(campo.getAdapter());
		for (int i = 0; i < suggerimenti.getCount(); i++) {
			if (nome.equals(suggerimenti.getItemAtPosition(i))) {
				// false sets the text without filtering, so the suggestions stay as they are.
				campo.setText(nome, false);
				// This calls the listener as a row tap would, with the id equal to the position.
				campo.getOnItemClickListener().onItemClick(suggerimenti, null, i, i);
				return;
			}
		}
		fail(nome + " non tra i suggerimenti");
	}

	/** The text of view id in each row of the list. */
	protected static String[] righe(ListView lista, int id) {
		String[] testi = new String[lista.getAdapter().getCount()];
		for (int i = 0; i < testi.length; i++) {
			// Rows are built without a convertView, so each one reflects only its own item.
			View riga = lista.getAdapter().getView(i, null, lista);
			testi[i] = ((TextView) riga.findViewById(id)).getText().toString();
		}
		return testi;
	}

	protected static String testo(View view) {
		return ((TextView) view).getText().toString();
	}

	/** What the map of the activity shows: the camera, then a line per marker. */
	protected static String mappa(FragmentActivity activity) {
		View vista = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
		// The first child of the map view holds its text.
		return testo(((ViewGroup) vista).getChildAt(0));
	}
}
