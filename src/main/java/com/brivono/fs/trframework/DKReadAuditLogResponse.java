/*
 * Response to an audit log read, carrying the audit records and a broker config on top of the base
 * outcome. Its serializer extends the base JSON layout with two optional keys and restores the
 * request as a DKReadAuditLogRequest, so the subclass type and fields survive a parcel round trip.
 * Both keys are written only when non-null and read back as null when absent.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Response From Read Audit Log
 */
public class DKReadAuditLogResponse extends DKOperationResponse
{
	public static final Parcelable.Creator<DKReadAuditLogResponse> CREATOR = new Parcelable.Creator<DKReadAuditLogResponse>()
	{
		public DKReadAuditLogResponse createFromParcel(Parcel in)
		{
			return DKReadAuditLogResponse.serializer.fromParcel (in);
		}
		
		public DKReadAuditLogResponse[] newArray(int size)
		{
			return new DKReadAuditLogResponse[size];
		}
	};
	
	static final JsonParcelSerializer<DKReadAuditLogResponse> serializer = new JsonParcelSerializer<DKReadAuditLogResponse>()
	{
		@Override
		DKReadAuditLogResponse fromJson (JSONObject json)
		{
			JSONObject reqJson = JsonUtils.safeGet(JSONObject.class, json, DK_OPERATION_REQUEST_KEY);
			// Typed request parse; the base request fields, including shouldReadConfig, come back
			// from the shared request keys.
			DKReadAuditLogRequest request = DKReadAuditLogRequest.serializer.fromJson (reqJson);
			
			TRDevice device = TRDevice.fromJson(json, TR_DEVICE_KEY);
			
			TRError error = ParcelUtils.unmarshall (TRError.CREATOR, DataUtils.decode (JsonUtils.getString (json, TR_ERROR_KEY, null)));
			
			JSONObject operationTrackingJson = JsonUtils.getJsonObject(json, OPERATION_TRACKING_KEY);
			DKTracking operationTracking = operationTrackingJson != null ? DKTracking.serializer.fromJson (operationTrackingJson) : null;
			
			JSONArray jsonExtraTrackingList = JsonUtils.getJsonArray(json, EXTRA_TRACKING_LIST_KEY);
			ArrayList<DKTracking> extraTrackingList = jsonExtraTrackingList != null ? DKTracking.serializer.fromJsonArray (jsonExtraTrackingList) : null;
			
			JSONArray auditLogRecordsArray = JsonUtils.getJsonArray(json, "auditLogRecords");
			ArrayList<DKAuditLogRecord> auditLogRecords = null;
			// A missing auditLogRecords key leaves the results null rather than an empty list, so
			// callers of getResults must allow null.
			if (auditLogRecordsArray != null)
			{
				auditLogRecords = DKAuditLogRecord.serializer.fromJsonArray (auditLogRecordsArray);
			}
			
			JSONObject configJson = JsonUtils.getJsonObject(json, "brokerConfig");
			TRBrokerConfig brokerConfig = null;
			if (configJson != null)
			{
				// The config is rebuilt by filling a fresh TRBrokerConfig in place rather than
				// through a static parser.
				brokerConfig = new TRBrokerConfig ();
				brokerConfig.fillFromJson (configJson);
			}
			
			// Argument order matters: brokerConfig comes before the tracking values, unlike in the
			// base constructor.
			return new DKReadAuditLogResponse (request, device, error, brokerConfig, operationTracking, extraTrackingList, auditLogRecords);
		}
		
		@Override
		JSONObject toJson (DKReadAuditLogResponse ob)
		{
			JSONObject json = DKOperationResponse.jsonCodec.toJson(ob);
			
			DKOperationRequest req = ob.request;
			
			// Other request types keep the base request JSON already written by the base codec.
			if (req instanceof DKReadAuditLogRequest)
			{
				DKReadAuditLogRequest auditLogRequest = (DKReadAuditLogRequest)req;
				JsonUtils.put(json, DK_OPERATION_REQUEST_KEY, DKReadAuditLogRequest.serializer.toJson(auditLogRequest));
				
			}
			
			if (ob.auditLogRecords != null)
			{
				JsonUtils.put(json, "auditLogRecords", DKAuditLogRecord.serializer.toJsonArray(ob.auditLogRecords));
			}
			
			if (ob.brokerConfig != null)
			{
				JsonUtils.put(json, "brokerConfig", ob.brokerConfig.toJsonObject());
			}
			
			return json;
		}
	};
	
	/**
	 * Null unless a brokerConfig key was present in the JSON or a config was passed to the
	 * constructor.
	 */
	TRBrokerConfig brokerConfig;

	/**
	 * The broker config from the read
	 * @return  the read brokerConfig
	 */
	public TRBrokerConfig getBrokerConfig() {
		return brokerConfig;
	}


	ArrayList<DKAuditLogRecord> auditLogRecords;

	/**
	 * The Audit Log From the Read
	 * @return  the array of DKAuditLogRecords
	 */
	public ArrayList<DKAuditLogRecord> getResults() {
		return auditLogRecords;
	}
	
	DKReadAuditLogResponse (DKOperationRequest request, TRDevice device, TRError error, TRBrokerConfig brokerConfig, DKTracking operationTracking, ArrayList<DKTracking> extraTrackings, ArrayList<DKAuditLogRecord> auditLogRecords)
	{
		super (request, device, error, operationTracking, extraTrackings);
		this.auditLogRecords = auditLogRecords;
		this.brokerConfig = brokerConfig;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		DKReadAuditLogResponse.serializer.toParcel (this, dest, flags);
	}
}
