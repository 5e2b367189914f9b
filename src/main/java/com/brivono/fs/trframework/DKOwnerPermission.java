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
        ownerId = StringUtils2.safeLong (record.getOwnerId ());
        systemCode = StringUtils2.safeLong(record.getSystemCode ());
        systemWideAccess = StringUtils2.safeBool(record.getSystemWide ());
        nextGenCredential = StringUtils2.safeBool(record.hasProtobufType ());
    }
}
