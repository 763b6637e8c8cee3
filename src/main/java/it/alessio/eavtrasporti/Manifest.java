/*
 * Holds the maps-receive permission name as a string constant.
 */
package it.alessio.eavtrasporti;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="it.alessio.eavtrasporti.permission.MAPS_RECEIVE";
  }
}
