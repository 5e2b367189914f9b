/*
 * Holds the settings for one sync run: the sync type, what triggered it, a detail string, an
 * optional completion callback and geo-location provider, and begin and end timestamps. The public
 * factory builds manual requests, and the package-level factory builds automatic full syncs.
 * requiresCredentials and includesActivityData derive their answers only from the current sync
 * type. getSyncDuration depends on both setSyncBeginTime and setSyncEndTime having been called.
 */
package com.brivono.fs.trframework;

/**
 * <p>Request to run a sync of the given type.</p>
 */
public final class TRSyncRequest 
{
    /**
     * These defaults only survive the no-argument constructor; the three-argument constructor
     * overwrites syncType, trigger and detail.
     */
    private TRSyncType syncType                              = TRSyncType.TRSyncTypeFull;
    private TRFramework.TRErrorDelegate completedCallback;
    private OperatingMode trigger               = OperatingMode.Manual;
    private String detail               = "";
    private TRSyncGeoLocationProvider geoLocationProvider;
    private long syncBeginTime;
    private long syncEndTime;

    /**
     * Automatic requests are always full syncs and carry the caller's detail text.
     */
    static TRSyncRequest createAutomatic(String detail)
    {
        return new TRSyncRequest( TRSyncType.TRSyncTypeFull, OperatingMode.Automatic, detail );
    }

    /**
     * Creates a manual sync request of the given type.
     *
     * @param syncType type of sync to execute when requested
     * @return TRSyncRequest
     */
    public static TRSyncRequest requestWithSyncType(TRSyncType syncType)
    {
        return new TRSyncRequest(syncType, OperatingMode.Manual, "");
    }

    private TRSyncRequest(TRSyncType type, OperatingMode trigger, String detail)
    {
        this.syncType = type;
        this.trigger = trigger;
        this.detail = detail;
    }

    private TRSyncRequest()
    {
    }

    void setSyncEndTime(long time)
    {
        syncEndTime = time;
    }

    /**
     * Only full and credentials syncs return true; every other type returns false.
     */
    final boolean requiresCredentials()
    {
        switch (syncType)
        {
            case TRSyncTypeFull:
            case TRSyncTypeCredentials:
            {
                return true;
            }

            default:
            {
                return false;
            }
        }
    }

    /**
     * A full sync returns true here as well as from requiresCredentials, so it covers both parts.
     */
    final boolean includesActivityData()
    {
        switch (getSyncType())
        {
            case TRSyncTypeFull:
            case TRSyncTypeActivity:
            {
                return true;
            }

            default:
            {
                return false;
            }
        }
    }

    public long getSyncBeginTime()
    {
        return syncBeginTime;
    }

    /**
     * Both times start at 0, so an unset end gives a negative value; for example, begin 1000 with
     * no end gives -1000, while begin 1000 and end 1750 gives 750.
     */
    public final long getSyncDuration()
    {
        return syncEndTime - syncBeginTime;
    }

    public long getSyncEndTime()
    {
        return syncEndTime;
    }

    public final TRSyncType getSyncType()
    {
        return syncType;
    }

    public final void setSyncCompletedCallback(TRFramework.TRErrorDelegate completedCallback)
    {
        this.completedCallback = completedCallback;
    }

    /**
     * Set the sync type for TRSyncRequest instance.
     *
     * @param syncType sync type requested.
     */
    public final void setSyncType(TRSyncType syncType)
    {
        this.syncType = syncType;
    }

    TRSyncGeoLocationProvider getGeoLocationProvider()
    {
        return geoLocationProvider;
    }

    final TRFramework.TRErrorDelegate getCompletedCallback()
    {
        return completedCallback;
    }

    void setGeoLocationProvider(TRSyncGeoLocationProvider provider)
    {
        this.geoLocationProvider = provider;
    }

    void setSyncBeginTime(long time)
    {
        syncBeginTime = time;
    }

}
