package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Read an Audit Log From the Device.
 */
public class DKReadAuditLogRequest extends DKOperationRequest
{
	static final JsonParcelSerializer<DKReadAuditLogRequest> serializer = new JsonParcelSerializer<DKReadAuditLogRequest>()
	{
		@Override
		DKReadAuditLogRequest fromJson (JSONObject json)
		{
			DKReadAuditLogRequest ret = new DKReadAuditLogRequest();
			ret.fillFromJsonObject (json);
			return ret;
		}
		
		@Override
		JSONObject toJson (DKReadAuditLogRequest ob)
		{
			return ob.toJsonObject();
		}
	};
	
	/**
	 * Called by validateInputs after authentication is known to be non-null. Any other code type
	 * passes here and is left to the later checks.
	 */
	@Override
	protected TRError validateKey (DKOperationAuthentication authentication)
	{
		// a code type of 0 is only allowed with an active session
		if (authentication.codeType == 0 && !hasActiveSession())
			return TRError.operationNotAllowed("readAuditLog");
		
		return null;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		DKReadAuditLogRequest.serializer.toParcel (this, dest, flags);
	}
	
	public static final Parcelable.Creator<DKReadAuditLogRequest> CREATOR = new Parcelable.Creator<DKReadAuditLogRequest>()
	{
		public DKReadAuditLogRequest createFromParcel(Parcel in)
		{
			return DKReadAuditLogRequest.serializer.fromParcel (in);
		}
		
		public DKReadAuditLogRequest[] newArray(int size)
		{
			return new DKReadAuditLogRequest[size];
		}
	};
	
	/**
	 * Read an Audit Log From the Device.
	 * @param device 		the device to open
	 * @param authentication  	the authentication
	 * @param shouldReadConfig 	true to include the config in the response, false not
	 */
	public DKReadAuditLogRequest (TRDevice device, DKOperationAuthentication authentication, boolean shouldReadConfig)
	{
		super (device, authentication);
		// Set after super, because initDefaults resets it to false.
		this.shouldReadConfig = shouldReadConfig;
	}

	/**
	 * Used only by the serializer, which fills every field from JSON.
	 */
	private DKReadAuditLogRequest() {}
}
