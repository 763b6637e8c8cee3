/*
 * Shows a screen whose three buttons each start a different activity, whose options menu opens
 * About, and whose logo counts taps toward a hidden Easter screen. A GPSTracker is built right
 * after the layout is set, before any listeners are attached. The tap count is an instance field,
 * so it starts again at zero whenever the activity is recreated.
 */
package it.alessio.eavtrasporti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import it.alessio.eavtrasporti.eav.EavScelta;
import it.alessio.eavtrasporti.ferrovie.FSScelta;
import it.alessio.eavtrasporti.intornoate.IntornoATe;
import it.alessio.eavtrasporti.mappa.GPSTracker;

public class Azienda extends Activity {

	
	Button eav;
	Button fs;
	Button Bpoi;
	ImageView Beasterearth;
	/**
	 * Number of logo taps so far; easterearth() sets it back to 0 once Easter has been started.
	 */
	int count=0;
	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.azienda);
		
		new GPSTracker(this);

		

		fs = (Button) findViewById(R.id.fs);
		fs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), FSScelta.class);
				startActivity(myIntent);
			}
		});

		eav = (Button) findViewById(R.id.eav);
		eav.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), EavScelta.class);
				startActivity(myIntent);
			}
		});
		
		
		Beasterearth = (ImageView) findViewById(R.id.logo);
		Beasterearth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				easterearth();
				
			}
		});

		
		Bpoi = (Button) findViewById(R.id.poi);
		Bpoi.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				Intent myIntent = new Intent (getApplicationContext(),IntornoATe.class);
				startActivity(myIntent);
			}
		});
		
		
	}
	


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.scelta, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only the settings item is handled here; any other item goes to the superclass.
		if (id == R.id.action_settings) {
			Intent intent = new Intent(this,About.class);
			this.startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	public void easterearth(){
		count++;
		// The countdown toast appears from the sixth tap: count 6 shows 4, count 9 shows 1, and
		// count 10 shows 0 just before Easter opens.
		if(count>5) Toast.makeText(getApplicationContext(), "Easter Earth fra " + (10-count), Toast.LENGTH_SHORT).show();
		// On the tenth tap Easter starts and the count resets, so ten more taps are needed to open
		// it again.
		if(count>=10) {
			Intent myIntent = new Intent (getApplicationContext(),Easter.class);
			startActivity(myIntent);
			count=0;
		}
	}
	
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back finishes the activity, and the key event is still passed on to the
				// superclass.
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}
	
	
}
