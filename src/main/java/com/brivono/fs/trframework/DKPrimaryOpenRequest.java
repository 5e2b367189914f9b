package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Access the Primary Credential to Authenticate a User.
 */
public class DKPrimaryOpenRequest extends DKOperationRequest
{
    boolean updateRtc;
    
	/**
	 * A serializer of its own so that updateRtc survives JSON and parcel round trips; the base
	 * codec would drop it.
	 */
	static final JsonParcelSerializer<DKPrimaryOpenRequest> serializer = new JsonParcelSerializer<DKPrimaryOpenRequest>()
	{
		@Override
		DKPrimaryOpenRequest fromJson (JSONObject json)
		{
			DKPrimaryOpenRequest ret = new DKPrimaryOpenRequest();
			ret.fillFromJsonObject (json);
			return ret;
		}
		
		@Override
		JSONObject toJson (DKPrimaryOpenRequest ob)
		{
			return ob.toJsonObject();
		}
	};
	
	@Override
	protected void fillFromJsonObject(JSONObject json)
	{
		super.fillFromJsonObject (json);
		// This key must match the one written in toJsonObject. An absent key means false.
		updateRtc = JsonUtils.getBoolean(json, "updateRtc", false);
	}
	
	/**
	 * The setting to check if the RTC needs to be updated.
	 *
	 * @return  true to update the RTC if needed for the module, false to not
	 */
	public boolean isUpdateRtcIfNeeded() {
		return updateRtc;
	}
	
	@Override
	protected JSONObject toJsonObject()
	{
		JSONObject json = super.toJsonObject();
		JsonUtils.put(json, "updateRtc", updateRtc);
		
		return json;
	}

	@Override
	protected TRError validateInputs ()
	{
		// The base check runs first and rejects a null authentication, so isUserPin below never
		// sees null.
		TRError error = super.validateInputs ();
		if (error != null)
			return error;
		
		// make sure it's a pin
		if (!authentication.isUserPin ())
			return TRError.invalidParameter("authenticationCode", "Primary open requires user pin authentication.");
		
		return null;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		DKPrimaryOpenRequest.serializer.toParcel (this, dest, flags);
	}
	
	public static final Parcelable.Creator<DKPrimaryOpenRequest> CREATOR = new Parcelable.Creator<DKPrimaryOpenRequest>()
	{
		public DKPrimaryOpenRequest createFromParcel(Parcel in)
		{
			return DKPrimaryOpenRequest.serializer.fromParcel (in);
		}
		
		public DKPrimaryOpenRequest[] newArray(int size)
		{
			return new DKPrimaryOpenRequest[size];
		}
	};
	
	/**
	 * Access the Primary Credential to Authenticate a User.
	 * @param device 		the device to open
	 * @param authentication  	the authentication of the primary
	 * @param updateRtc  		update the RTC if needed.
	 */
	public DKPrimaryOpenRequest (TRDevice device, DKOperationAuthentication authentication, boolean updateRtc)
	{
		super (device, authentication);
		// Set after super, because its initDefaults resets back reads to false.
		shouldDoBackreads = true;
		this.updateRtc = updateRtc;
	}

	/**
	 * Used only by the serializer. The base no-arg constructor fills defaults before
	 * fillFromJsonObject runs.
	 */
	private DKPrimaryOpenRequest(){}
}
