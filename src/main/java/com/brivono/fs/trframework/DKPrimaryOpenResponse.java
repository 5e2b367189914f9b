/*
 * Response to a primary open, with no fields beyond the base response. Its serializer mirrors the
 * base JSON layout but restores the request as a DKPrimaryOpenRequest, so its update-RTC setting
 * survives a parcel round trip. The CREATOR and writeToParcel both go through that serializer.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Response From Opening the Primary
 */
public class DKPrimaryOpenResponse extends DKOperationResponse
{
	public static final Parcelable.Creator<DKPrimaryOpenResponse> CREATOR = new Parcelable.Creator<DKPrimaryOpenResponse>()
	{
		public DKPrimaryOpenResponse createFromParcel(Parcel in)
		{
			return DKPrimaryOpenResponse.serializer.fromParcel (in);
		}
		
		public DKPrimaryOpenResponse[] newArray(int size)
		{
			return new DKPrimaryOpenResponse[size];
		}
	};
	
	static final JsonParcelSerializer<DKPrimaryOpenResponse> serializer = new JsonParcelSerializer<DKPrimaryOpenResponse>()
	{
		@Override
		DKPrimaryOpenResponse fromJson (JSONObject json)
		{
			JSONObject reqJson = JsonUtils.safeGet(JSONObject.class, json, DK_OPERATION_REQUEST_KEY);
			// Parsed as the subclass request so updateRtc comes back; a missing updateRtc key
			// gives false.
			DKPrimaryOpenRequest request = DKPrimaryOpenRequest.serializer.fromJson (reqJson);
			
			TRDevice device = TRDevice.fromJson(json, TR_DEVICE_KEY);
			
			TRError error = ParcelUtils.unmarshall (TRError.CREATOR, DataUtils.decode (JsonUtils.getString (json, TR_ERROR_KEY, null)));
			
			JSONObject operationTrackingJson = JsonUtils.getJsonObject(json, OPERATION_TRACKING_KEY);
			DKTracking operationTracking = operationTrackingJson != null ? DKTracking.serializer.fromJson (operationTrackingJson) : null;
			
			JSONArray jsonExtraTrackingList = JsonUtils.getJsonArray(json, EXTRA_TRACKING_LIST_KEY);
			ArrayList<DKTracking> extraTrackingList = jsonExtraTrackingList != null ? DKTracking.serializer.fromJsonArray (jsonExtraTrackingList) : null;
			
			return new DKPrimaryOpenResponse (request, device, error, operationTracking, extraTrackingList);
		}
		
		@Override
		JSONObject toJson (DKPrimaryOpenResponse ob)
		{
			// Starts from the base layout, then replaces the request entry with the subclass form,
			// which adds updateRtc.
			JSONObject json = DKOperationResponse.jsonCodec.toJson(ob);
			
			DKOperationRequest req = ob.request;
			
			// For any other request type the base request JSON is kept, and fromJson will still
			// read it as a DKPrimaryOpenRequest with updateRtc false.
			if (req instanceof DKPrimaryOpenRequest)
			{
				DKPrimaryOpenRequest schReq = (DKPrimaryOpenRequest)req;
				JsonUtils.put(json, DK_OPERATION_REQUEST_KEY, DKPrimaryOpenRequest.serializer.toJson(schReq));
				
			}
			
			return json;
		}
	};
	
	DKPrimaryOpenResponse (DKOperationRequest request, TRDevice device, TRError error, DKTracking operationTracking, ArrayList<DKTracking> extraTrackings)
	{
		super (request, device, error, operationTracking, extraTrackings);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This must use this serializer and not the base codec, or the object would come back as a
		// plain DKOperationResponse.
		DKPrimaryOpenResponse.serializer.toParcel (this, dest, flags);
	}
}
