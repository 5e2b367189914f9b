package com.brivono.fs.trframework;

/**
 * <p>Request carrying a payload string.</p>
 */
public final class TRPayloadRequest 
{
    // payload data
    String payload;
    
    /**
     * Constructor
     * 
     * @param payload payload string
     */
    private TRPayloadRequest(String payload)
    {
    	this.payload = payload;
    }
    
    // Creates a request for the given payload string.
    public static TRPayloadRequest requestWithPayload(String payloadString)
    {
        // This is the only way to create a request, since the constructor is private. The payload
        // is stored as given.
        return new TRPayloadRequest(payloadString);
    }
}
