/*
 * Smoke test that launches the app the way the launcher would and prints its first screen as an
 * indented view tree. The launcher activity's class is read from the manifest through the package
 * manager and built by Robolectric through its whole startup. stampa then walks its content view
 * recursively.
 */
package it.alessio.eavtrasporti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * Starts the app under Robolectric as Android starts it: the launcher activity that the manifest
 * names, with the server replacements running; prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Avvio {

	@Test
	public void avvia() throws Exception {
		// This class does not extend ProvaApp, so it starts the test server itself before building
		// the activity.
		Server.avvia();
		Context context = RuntimeEnvironment.getApplication();
		Intent lancio = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> classe = Class.forName(lancio.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(classe, lancio).setup().get();
		System.out.println("== " + activity.getTitle() + " (" + classe.getSimpleName() + ")");
		stampa(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
	}

	private static void stampa(View view, String rientro) {
		// A hidden or gone view is skipped together with its whole subtree. Each level adds two
		// spaces of indent, and a Button prints its text too, being a TextView.
		if (view.getVisibility() != View.VISIBLE) return;
		String riga = view.getClass().getSimpleName();
		if (view instanceof TextView) riga += " \"" + ((TextView) view).getText() + "\"";
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			riga += " [" + view.getResources().getResourceEntryName(id) + "]";
		}
		System.out.println(rientro + riga);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				stampa(((ViewGroup) view).getChildAt(i), rientro + "  ");
			}
		}
	}
}
