package com.brivono.fs.trframework;

import com.google.protobuf.Internal;

public enum NextGenCredential$AuthorizationType implements Internal.EnumLite {
    ReservedAuthorizationType(0),
    SingleLock(53),
    Systemwide(54),
    UNRECOGNIZED(-1);

    public static final int ReservedAuthorizationType_VALUE = 0;
    public static final int SingleLock_VALUE = 53;
    public static final int Systemwide_VALUE = 54;

    private final int number;

    private NextGenCredential$AuthorizationType(int number) {
        this.number = number;
    }

    @java.lang.Deprecated
    public static NextGenCredential$AuthorizationType valueOf(int value) {
        return forNumber(value);
    }

    public static NextGenCredential$AuthorizationType forNumber(int value) {
        switch (value) {
            case 0: return ReservedAuthorizationType;
            case 53: return SingleLock;
            case 54: return Systemwide;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<NextGenCredential$AuthorizationType>
        internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        NextGenCredential$AuthorizationType> internalValueMap =
            new Internal.EnumLiteMap<NextGenCredential$AuthorizationType>() {
                public NextGenCredential$AuthorizationType findValueByNumber(int number) {
                    return NextGenCredential$AuthorizationType.forNumber(number);
                }
            };

    public static Internal.EnumVerifier
        internalGetVerifier() {
        return NextGenCredential$AuthorizationTypeVerifier.INSTANCE;
    }

    private static final class NextGenCredential$AuthorizationTypeVerifier implements
            Internal.EnumVerifier {
        static final Internal.EnumVerifier
            INSTANCE = new NextGenCredential$AuthorizationTypeVerifier();
        @java.lang.Override
        public boolean isInRange(int number) {
            return NextGenCredential$AuthorizationType.forNumber(number) != null;
        }
    };

    @java.lang.Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return number;
    }
}
