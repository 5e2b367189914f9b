package com.brivono.fs.trframework;

/**
 * <p>Location provider used during a sync, which also supplies the radius for location matching.</p>
 */
public interface TRSyncGeoLocationProvider extends TRLocationProvider
{
	/**
	 * Should return the radius within which a location match is considered valid.
	 *  
	 * @return Sync radius.
	 */
	public Integer getSyncRadius();
}
