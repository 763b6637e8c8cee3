/*
 * Shows a map centred on the device's GPS position, with a side drawer listing point-of-interest
 * categories. Tapping a drawer row maps its list position to a category string and starts a
 * JsonPoi task with the current coordinates. That task clears the map and the shared point list,
 * fills the list through popolamento, then calls setUpMap to draw the user marker plus one marker
 * per entry. State is shared through static fields: JsonPoi reads mMap directly, and setUpMap
 * reads mylat and mylng.
 */
package it.alessio.eavtrasporti.intornoate;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import it.alessio.eavtrasporti.R;
import it.alessio.eavtrasporti.mappa.GPSTracker;

/**
 *  Permette di reperire, tramite coordinate gps, le principali informazioni di interesse relativamente alle
 *  utenze turistiche del posto (alberghi, negozi, ristoranti, posti interessanti da vedere), oltre alle principali
 *  informazionipratiche come le farmacie, guardia medica, ospedali piu vicini.
 *  Tali informazioni vengono renderizze tramite un elenco a sinistra dal quale selezionare la tipologia di categoria
 *  di Punto di interesse, permettendo di visualizzare tutte le categorie all'interno di un raggio correlato alla
 *  distanza di quest'ultimi. 
 */
public class IntornoATe extends FragmentActivity {
	
	
	/**
	 * Never written; the chosen category travels to JsonPoi as a string instead.
	 */
	public static int categoria= 0;
	/**
	 * Last GPS latitude read. It is set in onCreate and refreshed on every drawer click; setUpMap
	 * places the "Sei qui" marker here.
	 */
	public static double mylat;
	public static double mylng;
	/**
	 * Created once in onCreate; the click listener reads it again for each search.
	 */
	public static GPSTracker gps;
	/**
	 * Stays null when the map fragment cannot supply a map, and every user of it checks for null
	 * first.
	 */
	public static GoogleMap mMap;
	/**
	 * Its entries live in ArrayPoi's static list, so they are the same list JsonPoi clears and
	 * fills.
	 */
	public ArrayPoi poilist = new ArrayPoi();
	
	// Menu di sidenav
	private static DrawerLayout mDrawer;
	private static ListView mDrawerList;
	public static Button openMenu;
	
	/**
     * Creazione della pagina contenente la mappa e il menu laterale
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_drawer);
		
		gps = new GPSTracker(IntornoATe.this);
		gps.canGetLocation();
		// Coordinates are read once here for the initial marker and camera; later searches take a
		// fresh reading at click time.
		mylat = gps.getLatitude();
		mylng = gps.getLongitude();
		mMap=((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// Without Google Play services there is no map, and the screen shows none.
		if (mMap != null) {
			mMap.addMarker(new MarkerOptions()
					.position(new LatLng(mylat, mylng))
					.title("Sei qui")
					.snippet("Lat: "+mylat+" Lng: "+mylng)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.qui)));
			// The camera first jumps to the position, then animates to zoom 15. Doing the zoom
			// alone would leave the view on the map's default centre.
			CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(mylat,	mylng));
			CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
			mMap.moveCamera(update);
			mMap.animateCamera(zoom);
		}
		
		 // Must run before _initMenu and the button listener, because both use mDrawer.
		 mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		 mDrawer.setDrawerShadow(R.drawable.drawer_shadow,GravityCompat.START);
		 _initMenu();
		 
		 openMenu = (Button) findViewById(R.id.openmenu);
		 openMenu.setOnClickListener(new OnClickListener() {
		  @Override
		  public void onClick(View v) {
		    mDrawer.openDrawer(GravityCompat.START);
		  }
		 });
		
	}
	
	/**
     * Inizializza il menu a tendina
     */
	private void _initMenu(){
		// Headers take list positions just like items. This is why the click switch skips
		// positions 0, 7, 12 and 19, and why adding or reordering rows here requires renumbering
		// the switch cases.
		NsMenuAdapter mAdapter = new NsMenuAdapter(this);
		
		// Add Header
		mAdapter.addHeader("Generali");
		
		// Add 1st section
		NsMenuItemModel mItem1 = new NsMenuItemModel("Info Point",R.drawable.turismo_info);
		mAdapter.addItem(mItem1);
		NsMenuItemModel mItem2 = new NsMenuItemModel("Bancomat",R.drawable.bancomat);
		mAdapter.addItem(mItem2);
		NsMenuItemModel mItem3 = new NsMenuItemModel("Traghetto",R.drawable.traghetti);
		mAdapter.addItem(mItem3);
		NsMenuItemModel mItem4 = new NsMenuItemModel("Edicole",R.drawable.giornali);
		mAdapter.addItem(mItem4);
		NsMenuItemModel mItem5 = new NsMenuItemModel("Tabacchi",R.drawable.tabacchi);
		mAdapter.addItem(mItem5);
		NsMenuItemModel mItem6 = new NsMenuItemModel("Hotel",R.drawable.hotel);
		mAdapter.addItem(mItem6);
		
		// Add Header
		mAdapter.addHeader("Salute & Sicurezza");

		// Add 2nd section
		NsMenuItemModel mItem7 = new NsMenuItemModel("Guardia Medica",R.drawable.guardie_mediche);
		mAdapter.addItem(mItem7);
		NsMenuItemModel mItem8 = new NsMenuItemModel("Ospedali",R.drawable.ospedali);
		mAdapter.addItem(mItem8);
		NsMenuItemModel mItem9 = new NsMenuItemModel("Farmacie",R.drawable.farmacie);
		mAdapter.addItem(mItem9);
		NsMenuItemModel mItem10 = new NsMenuItemModel("Carabinieri",R.drawable.carabinieri);
		mAdapter.addItem(mItem10);
		
		// Add Header
		mAdapter.addHeader("Ristorazione");
		
		// Add 3rd section
		NsMenuItemModel mItem11 = new NsMenuItemModel("Ristorante",R.drawable.ristoranti);
		mAdapter.addItem(mItem11);
		NsMenuItemModel mItem12 = new NsMenuItemModel("Pizzeria",R.drawable.pizzerie);
		mAdapter.addItem(mItem12);
		NsMenuItemModel mItem13 = new NsMenuItemModel("Bar-Caffe",R.drawable.bar);
		mAdapter.addItem(mItem13);
		NsMenuItemModel mItem14 = new NsMenuItemModel("Panini",R.drawable.ambulanti);
		mAdapter.addItem(mItem14);
		NsMenuItemModel mItem15 = new NsMenuItemModel("Bed & Breakfast",R.drawable.bed_and_breakfast);
		mAdapter.addItem(mItem15);
		NsMenuItemModel mItem16 = new NsMenuItemModel("Fontanelle",R.drawable.fontanelle);
		mAdapter.addItem(mItem16);
		
		// Add Header
		mAdapter.addHeader("Storia & Cultura");
		
		// Add 4th section
		NsMenuItemModel mItem17 = new NsMenuItemModel("Borghi",R.drawable.borghi);
		mAdapter.addItem(mItem17);
		NsMenuItemModel mItem18 = new NsMenuItemModel("Teatri",R.drawable.teatri);
		mAdapter.addItem(mItem18);
		NsMenuItemModel mItem19 = new NsMenuItemModel("Parchi",R.drawable.parchi_e_giardini);
		mAdapter.addItem(mItem19);
		NsMenuItemModel mItem20 = new NsMenuItemModel("Laghi",R.drawable.laghi);
		mAdapter.addItem(mItem20);
		NsMenuItemModel mItem21 = new NsMenuItemModel("Monumenti",R.drawable.monumenti);
		mAdapter.addItem(mItem21);
		// The label reads "Panorami", but the click handler sends "Punti Panoramici" as the
		// category, so server matching uses that string, not this label.
		NsMenuItemModel mItem22 = new NsMenuItemModel("Panorami",R.drawable.panorami);
		mAdapter.addItem(mItem22);
		NsMenuItemModel mItem23 = new NsMenuItemModel("Musei",R.drawable.musei_italia);
		mAdapter.addItem(mItem23);

		// The adapter must be fully built before it is attached to the list, since the list
		// positions it defines are what the listener switches on.
		mDrawerList = (ListView) findViewById(R.id.drawer);
		mDrawerList.setAdapter(mAdapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
	}
	
	/**
     * Popola la lista dei punti di interesse inseriti nella richiesta
     */
	public void popolamento( String nome, double lat, double lng, String tell){
		// Called from JsonPoi's background work once for each server record whose category
		// matches. Entries accumulate until the next search clears the list.
		Poi newPoi = new Poi(nome, lat, lng, tell);
		poilist.setArrayList(newPoi);
	}
	
	/**
	 * Each tap on a row starts at most one JsonPoi download for the category tied to that row.
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			mDrawerList.setItemChecked(position, true);
			// Takes a fresh reading so the search radius centres on where the user is now, not
			// where the activity started.
			mylat = gps.getLatitude();
			mylng = gps.getLongitude();
			Log.i("poi", "pos: "+position+" "+mylat+" "+mylng);			
			// Position counts from the top of the list including headers. For example, position 0
			// is the "Generali" header, 1 to 6 are Info Point to Hotel, 7 is the next header, and
			// 10 is Farmacie, so tapping Farmacie starts JsonPoi with "Farmacie". Header positions
			// have no case and start nothing.
			switch (position) {
			case 1://infopoint
				JsonPoi recupero1 = new JsonPoi(IntornoATe.this, mylat, mylng,"Info Point");
				recupero1.execute();
				break;
			case 2://bancomat
				JsonPoi recupero2 = new JsonPoi(IntornoATe.this, mylat, mylng,"Bancomat");
				recupero2.execute();
				break;
			case 3://traghetto
				JsonPoi recupero3 = new JsonPoi(IntornoATe.this, mylat, mylng,"Traghetto");
				recupero3.execute();
				break;
			case 4://edicole
				JsonPoi recupero4 = new JsonPoi(IntornoATe.this, mylat, mylng,"Edicole");
				recupero4.execute();
				break;
			case 5://tabacchi
				JsonPoi recupero5 = new JsonPoi(IntornoATe.this, mylat, mylng,"Tabacchi");
				recupero5.execute();
				break;
			case 6://hotel
				JsonPoi recupero6 = new JsonPoi(IntornoATe.this, mylat, mylng,"Hotel");
				recupero6.execute();
				break;
			case 8://guardia medica
				JsonPoi recuperoa = new JsonPoi(IntornoATe.this, mylat, mylng,"Guardia Medica");
				recuperoa.execute();
				break;
			case 9://ospedali
				JsonPoi recuperob = new JsonPoi(IntornoATe.this, mylat, mylng,"Ospedali");
				recuperob.execute();
				break;
			case 10://farmacie
				JsonPoi recuperoc = new JsonPoi(IntornoATe.this, mylat, mylng,"Farmacie");
				recuperoc.execute();
				break;
			case 11://carabinieri
				JsonPoi recuperod = new JsonPoi(IntornoATe.this, mylat, mylng,"Carabinieri");
				recuperod.execute();
				break;
			case 13://ristorante
				JsonPoi recuperoe = new JsonPoi(IntornoATe.this, mylat, mylng,"Ristorante");
				recuperoe.execute();
				break;
			case 14://pizzerie
				JsonPoi recuperof = new JsonPoi(IntornoATe.this, mylat, mylng,"Pizzeria");
				recuperof.execute();
				break;
			case 15://bar-caffe
				JsonPoi recuperog = new JsonPoi(IntornoATe.this, mylat, mylng,"Bar-Caffe");
				recuperog.execute();
				break;
			case 16://panini
				JsonPoi recuperoh = new JsonPoi(IntornoATe.this, mylat, mylng,"Panini");
				recuperoh.execute();
				break;
			case 17://b&b
				JsonPoi recuperoi = new JsonPoi(IntornoATe.this, mylat, mylng,"Bed & Breakfast");
				recuperoi.execute();
				break;
			case 18://fontanelle
				JsonPoi recuperol = new JsonPoi(IntornoATe.this, mylat, mylng,"Fontanelle");
				recuperol.execute();
				break;
			case 20://borghi
				JsonPoi recuperom = new JsonPoi(IntornoATe.this, mylat, mylng,"Borghi");
				recuperom.execute();
				break;
			case 21://teatri
				JsonPoi recuperon = new JsonPoi(IntornoATe.this, mylat, mylng,"Teatri");
				recuperon.execute();
				break;
			case 22://parchi
				JsonPoi recuperoo = new JsonPoi(IntornoATe.this, mylat, mylng,"Parchi");
				recuperoo.execute();
				break;
			case 23://laghi
				JsonPoi recuperop = new JsonPoi(IntornoATe.this, mylat, mylng,"Laghi");
				recuperop.execute();
				break;
			case 24://monumenti
				JsonPoi recuperoq = new JsonPoi(IntornoATe.this, mylat, mylng,"Monumenti");
				recuperoq.execute();
				break;
			case 25://punti panoramici
				// The server's short_desc must equal this string, ignoring case, for a record to
				// be kept.
				JsonPoi recuperor = new JsonPoi(IntornoATe.this, mylat, mylng,"Punti Panoramici");
				recuperor.execute();
				break;
			case 26://musei italia
				JsonPoi recuperos = new JsonPoi(IntornoATe.this, mylat, mylng,"Musei");
				recuperos.execute();
				break;
			}
			// Runs for every click, headers included, so the drawer always closes.
			mDrawer.closeDrawer(mDrawerList);
		}
	}
	
	/**
     * Visualizza i marcatori sulla mappa dei punti richiesti
     */
	public void setUpMap() {		
		// Without a map nothing is drawn, although the fetched entries stay in the list.
		if (mMap == null) return;
		// The user marker is added again because JsonPoi clears the whole map before each search.
		mMap.addMarker(new MarkerOptions()
		.position(new LatLng(mylat, mylng))
		.title("Sei qui")
		.snippet("Lat: "+mylat+" Lng: "+mylng)
		.icon(BitmapDescriptorFactory.fromResource(R.drawable.qui)));	
				
		// Every entry in the shared list gets a default-icon marker, titled with its name and with
		// its phone text as the snippet.
		for (int i=0; i<poilist.getPoilist().size();i++){
			double lat = poilist.getPoilist().get(i).getLat();
			double lng = poilist.getPoilist().get(i).getLon();
			String nome = poilist.getPoilist().get(i).getNome();
			String tell = poilist.getPoilist().get(i).getTell();	
			Log.i("poi", lat+" "+lng+" "+nome);
			
			// If a search matched nothing, the loop adds nothing and only the user marker remains.
			mMap.addMarker(new MarkerOptions()
			.position(new LatLng(lat, lng))
			.title(nome)
			.snippet("Tell: "+tell));	
		}	
	}

	/**
	 * Adds no behaviour beyond the superclass call; the location is not refreshed on resume.
	 */
	protected void onResume() {
		super.onResume();
	}	
		
}
