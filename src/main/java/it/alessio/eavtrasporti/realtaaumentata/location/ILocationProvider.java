/*
 * Declares a two-method interface, onResume and onPause, for implementing classes to define.
 */
package it.alessio.eavtrasporti.realtaaumentata.location;

public interface ILocationProvider {
	public void onResume();
	public void onPause();
}
