/*
 * Wraps one static list of Poi entries shared by every instance, so adding, reading and clearing
 * all act on that single list.
 */
package it.alessio.eavtrasporti.intornoate;

import java.util.ArrayList;

public class ArrayPoi {
	
	private static ArrayList<Poi> poilist = new  ArrayList<Poi>();

	public void setArrayList(Poi poi) {
		this.poilist.add(poi);
	}

	public ArrayList<Poi> getPoilist() {
		return poilist;
	}

	public void clearPoilist() {
		this.poilist.clear();
	}	

}
