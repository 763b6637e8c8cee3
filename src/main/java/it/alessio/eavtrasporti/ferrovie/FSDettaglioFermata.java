/*
 * Shows one stop of a train as a pager page: it reads its page index from the arguments and fills
 * the labels from the stop at that index in the shared static list of FSArrayFermate. The index
 * must be below the list size, which holds when the page count is taken from that size.
 */
package it.alessio.eavtrasporti.ferrovie;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.alessio.eavtrasporti.R;

public class FSDettaglioFermata extends Fragment {

	int mCurrentPage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set by FSDettaglioFermatePagerAdapter.getItem to the page position; 0 if the key is
		// absent.
		mCurrentPage = getArguments().getInt("current_page", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fsdettagliotratta, container, false);
		// A new instance still reads the shared static list, so this sees the stops added by the
		// activity.
		FSArrayFermate fermate = new FSArrayFermate();
		
		
		TextView oraPartenzaEffettiva = (TextView)v.findViewById(R.id.fspe);
		TextView oraArrivoProgrammata = (TextView)v.findViewById(R.id.fsap);
		TextView oraArrivoEffettiva = (TextView)v.findViewById(R.id.fsae);
		TextView binPartenzaEffettiva = (TextView)v.findViewById(R.id.fsbpe);
		TextView binArrivoProgrammata = (TextView)v.findViewById(R.id.fsbap);
		TextView binArrivoEffettiva = (TextView)v.findViewById(R.id.fsbae);
		TextView ritardo = (TextView)v.findViewById(R.id.fsritardofermata);
		TextView stazione = (TextView)v.findViewById(R.id.fsnomefermata);
		ImageView nextFermata = (ImageView)v.findViewById(R.id.imageView1);

		oraPartenzaEffettiva.setText(fermate.getFermate().get(mCurrentPage).getOraEffettivaPartenza());
		oraArrivoProgrammata.setText(fermate.getFermate().get(mCurrentPage).getOraProgrammataArrivo());
		oraArrivoEffettiva.setText(fermate.getFermate().get(mCurrentPage).getOraEffettivaArrivo());
		binPartenzaEffettiva.setText(fermate.getFermate().get(mCurrentPage).getBinarioEffettivoPartenza());
		binArrivoProgrammata.setText(fermate.getFermate().get(mCurrentPage).getBinarioProgrammatoArrivo());
		binArrivoEffettiva.setText(fermate.getFermate().get(mCurrentPage).getBinarioEffettivoArrivo());
		ritardo.setText(fermate.getFermate().get(mCurrentPage).getRitardo());
		stazione.setText(fermate.getFermate().get(mCurrentPage).getStazione());
		// The arrow for a following stop stays visible only when the flag is "1", compared
		// case-insensitively.
		if(!fermate.getFermate().get(mCurrentPage).getNextFermata().equalsIgnoreCase("1")){
			nextFermata.setVisibility(ImageView.GONE);
		}
		return v;
	}

}
