/*
 * A read-only snapshot of owner permission values, taken from an AuthCookieRecord at construction;
 * there are no setters, so the values never change afterward.
 */
package com.brivono.fs.trframework;

/**
 * The Owner
 */
public final class DKOwnerPermission
{
    public long getOwnerId ()
    {
        return ownerId;
    }

    private long ownerId;

    public long getSystemCode ()
    {
        return systemCode;
    }

    private long systemCode;

    public boolean isNextGenCredential ()
    {
        return nextGenCredential;
    }

    private boolean nextGenCredential;

    public boolean isSystemWideAccess ()
    {
        return systemWideAccess;
    }

    private boolean systemWideAccess;

    DKOwnerPermission (AuthCookieRecord record)
    {
        ownerId = DataUtils.safeLong (record.getOwnerId ());
        systemCode = DataUtils.safeLong(record.getSystemCode ());
        systemWideAccess = DataUtils.safeBool(record.getSystemWide ());
        // The next-gen flag is taken from whether the record has a protobuf type.
        nextGenCredential = DataUtils.safeBool(record.hasProtobufType ());
    }
}
