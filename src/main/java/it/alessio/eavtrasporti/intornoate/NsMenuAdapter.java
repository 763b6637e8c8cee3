/*
 * Adapter for the side menu that mixes section headers and icon rows in one list. addHeader and
 * addItem append in order, and getView inflates one of two row layouts according to the item's
 * isHeader flag.
 */
package it.alessio.eavtrasporti.intornoate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.alessio.eavtrasporti.R;

/**
 * Righe del menu laterale: le intestazioni di sezione sono righe anch'esse, quindi contano nelle
 * posizioni lette dal click.
 */
public class NsMenuAdapter extends ArrayAdapter<NsMenuItemModel> {

	/**
	 * Resource 0 is passed because getView inflates its own layouts.
	 */
	public NsMenuAdapter(Context context) {
		super(context, 0);
	}

	public void addHeader(String title) {
		add(new NsMenuItemModel(title, 0, true));
	}

	public void addItem(NsMenuItemModel item) {
		add(item);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).isHeader ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NsMenuItemModel item = getItem(position);
		View view = convertView;
		// A recycled convertView is reused without checking its layout because getItemViewType
		// makes the ListView hand back only views of the same kind, header or row.
		if (view == null) {
			int layout = item.isHeader ? R.layout.ns_menu_row_header : R.layout.ns_menu_row_counter;
			view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		TextView title = (TextView) view.findViewById(R.id.menurow_title);
		title.setText(item.title);
		if (!item.isHeader) {
			ImageView icon = (ImageView) view.findViewById(R.id.menurow_icon);
			icon.setImageResource(item.iconRes);
		}
		return view;
	}
}
