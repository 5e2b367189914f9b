package com.brivono.fs.trframework;

/**
 * <p>A field of advertisement vendor data</p>
 */
class AdvertisementDataField {

    /**
     * <p>The number of payload bytes the field holds</p>
     */
    int payloadLength;
    /**
     * <p>An array of bytes held by the field</p>
     */
    byte[] payload;

    /**
     * <p>The type of field</p>
     */
    int typeCode;

    /**
     * <p>Has the object been fully parsed and validated</p>
     */
    boolean complete;

    /**
     * <p>Builds a field without payload.</p>
     */
    AdvertisementDataField() { this(0); }

    /**
     * <p>Builds an Advertisement Data Field with the given payload length.</p>
     * @param length the number of payload bytes the field consumes after the type code
     */
    AdvertisementDataField(final int length) { payloadLength = length; }

    /**
     * <p>The method used by specific Advertisement Data Fields to check that their data is valid.</p>
     * @return whether the data within the field is valid
     */
    protected boolean validate() { return false; }


    /**
     * Fills the object with the data held within the bytes
     * @param advertiseDataField advertisement vendor data
     * @param start index where parsing starts
     * @return total number of bytes parsed
     */
    int parseFrom(final byte[] advertiseDataField, int start) {

        // Both fields are reset first, so a parse that fails or stops short leaves complete false
        // and typeCode 0, even when the object is reused.
        int retVal = 0;

        typeCode = 0;
        complete = false;

        int bytesRemaining = advertiseDataField.length - start;

        // Get the type code
        if (bytesRemaining >= 1) {

            // The post-increment moves start past the type byte, so the payload copy begins at the
            // next byte.
            typeCode = ByteUtils.readByte(advertiseDataField, start++);
            retVal += 1;
        }

        bytesRemaining = advertiseDataField.length - start;

        // Read the payload
        if (bytesRemaining >= payloadLength) {

            payload = new byte[payloadLength];

            ByteUtils.copyBytes(advertiseDataField, start, payload, 0,
                payloadLength);
            retVal += payloadLength;

            // The base validate() returns false, so only subclasses that override it can produce a
            // complete field.
            complete = validate();
        }

        return retVal;
    }
}
