package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Read module config from device
 */
public class DKReadConfigRequest extends DKOperationRequest
{
	static final JsonParcelSerializer<DKReadConfigRequest> serializer = new JsonParcelSerializer<DKReadConfigRequest>()
	{
		@Override
		DKReadConfigRequest fromJson (JSONObject json)
		{
			DKReadConfigRequest ret = new DKReadConfigRequest();
			ret.fillFromJsonObject (json);
			return ret;
		}
		
		@Override
		JSONObject toJson (DKReadConfigRequest ob)
		{
			return ob.toJsonObject();
		}
	};
	
	/**
	 * Same rule as the audit log read: code type 0 needs an active broker session. Called after
	 * authentication has been checked to be non-null.
	 */
	@Override
	protected TRError validateKey (DKOperationAuthentication authentication)
	{
		// a code type of 0 is only allowed with an active session
		if (authentication.codeType == 0 && !hasActiveSession())
			return TRError.operationNotAllowed("readConfig");
		
		return null;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		DKReadConfigRequest.serializer.toParcel (this, dest, flags);
	}
	
	public static final Parcelable.Creator<DKReadConfigRequest> CREATOR = new Parcelable.Creator<DKReadConfigRequest>()
	{
		public DKReadConfigRequest createFromParcel(Parcel in)
		{
			return DKReadConfigRequest.serializer.fromParcel (in);
		}
		
		public DKReadConfigRequest[] newArray(int size)
		{
			return new DKReadConfigRequest[size];
		}
	};
	
	/**
	 * Read module config from device.
	 * @param device	  		the device to get the config from
	 * @param auth      		the authentication to use
	 */
	public DKReadConfigRequest (TRDevice device, DKOperationAuthentication auth)
	{
		super (device, auth);
	}

	/**
	 * Used only by the serializer, which fills every field from JSON.
	 */
	private DKReadConfigRequest() {}
}
