package com.brivono.fs.trframework;

import android.location.Location;

/**
 * <p>Supplies the phone's current location to the framework.</p>
 */
public interface TRLocationProvider
{
	Location getLocation();
}
