/*
 * Turns stored or received bytes into protobuf messages, and converts between device date-times
 * and epoch milliseconds. parseCredential picks a NextGenCredential message by the numeric
 * credential type, and parseResponse picks a NextGenProtocol response by the reply message type.
 * Both return Object, so callers cast to the type they expect, and both give null for an unknown
 * type or a failed parse. The date helpers work in UTC and in whole seconds.
 */
package com.brivono.fs.trframework;

import com.google.protobuf.ByteString;

import java.util.Calendar;
import java.util.TimeZone;

final class CredentialParser {
    private CredentialParser() {
    }

    /**
     * Takes both the bytes and the type from the cookie record; a record with null data yields
     * null.
     */
    static Object parse(AuthCookieRecord record) {
        return parseCredential(record.getData(), record.getProtobufType());
    }

    static Object parse(byte[] data, int protobufType) {
        return parseCredential(data, protobufType);
    }

    static Object parseCredential(byte[] data, int protobufType) {
        if (data == null) {
            return null;
        }
        try {
            // Each case constant is the numeric value of a CredentialType entry; a type with no
            // case here falls to default and returns null without logging.
            switch (protobufType) {
                case NextGenCredential.CredentialType.KeyIdentity_VALUE:
                    return NextGenCredential.KeyIdentityCredential.parseFrom(data);
                case NextGenCredential.CredentialType.KeyConfiguration_VALUE:
                    return NextGenCredential.KeyConfigurationCredential.parseFrom(data);
                case NextGenCredential.CredentialType.KeyAuthorization_VALUE:
                    return NextGenCredential.KeyAuthorizationCredential.parseFrom(data);
                case NextGenCredential.CredentialType.KeyAuthorizationWithSignature_VALUE:
                    return NextGenCredential.KeyAuthorizationCredentialWithSignature.parseFrom(data);
                case NextGenCredential.CredentialType.KeyEnvironmentPublicKeyUpdate_VALUE:
                    return NextGenCredential.KeyEnvironmentPublicKeyUpdateCredential.parseFrom(data);
                case NextGenCredential.CredentialType.KeyEnvironmentPublicKeyUpdateWithSignature_VALUE:
                    return NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature.parseFrom(data);
                case NextGenCredential.CredentialType.RemoteMCSDevicePayload_VALUE:
                    return NextGenCredential.RemoteMCSDevicePayloadCredential.parseFrom(data);
                default:
                    return null;
            }
        } catch (Exception e) {
            Logger.logError(CredentialParser.class, "parseCredential", e);
            return null;
        }
    }

    /**
     * A null payload is not checked first; any exception from parseFrom is caught below, so none
     * leaves this method.
     */
    static Object parseResponse(int replyTypeMsg, byte[] payload) {
        try {
            switch (replyTypeMsg) {
                case NextGenProtocol.TypeMsg.ConnectResponseInEccModeTypeMsg_VALUE:
                    return NextGenProtocol.ConnectResponseInEccMode.parseFrom(payload);
                case NextGenProtocol.TypeMsg.ProcessLegacyDeviceResponseTypeMsg_VALUE:
                    return NextGenProtocol.ProcessLegacyDeviceResponseInEccMode.parseFrom(payload);
                case NextGenProtocol.TypeMsg.RequestDevicePublicInfoResponseTypeMsg_VALUE:
                    return NextGenProtocol.RequestDevicePublicInfoResponse.parseFrom(payload);
                default:
                    return null;
            }
        } catch (Exception e) {
            Logger.logError(CredentialParser.class, "parseResponse", e);
            return null;
        }
    }

    static long parseDateTime(NextGenCredential.DeviceDateTime dateTime) {
        // A missing date-time, or one whose year is zero, counts as unset and gives 0 instead of a
        // real instant.
        return dateTime == null || dateTime.getYear() == 0 ? 0 : toMillis(dateTime);
    }

    static long toMillis(NextGenCredential.DeviceDateTime dateTime) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() drops the milliseconds and other fields left over from the current time, so the
        // result always ends in 000 ms. The month is 1-based in the message and 0-based in
        // Calendar, hence the minus one: month 3 sets Calendar month 2, which is March.
        c.clear();
        c.set(dateTime.getYear(), dateTime.getMonth() - 1, dateTime.getDay(),
                dateTime.getHour(), dateTime.getMinute(), dateTime.getSecond());
        return c.getTimeInMillis();
    }

    static NextGenCredential.DeviceDateTime toDateTime(long ms) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Milliseconds below one second are dropped, and the month is shifted back to 1-based, so
        // Calendar month 0 becomes 1.
        c.setTimeInMillis(ms);
        return NextGenCredential.DeviceDateTime.newBuilder()
                .setYear(c.get(Calendar.YEAR))
                .setMonth(c.get(Calendar.MONTH) + 1)
                .setDay(c.get(Calendar.DAY_OF_MONTH))
                .setHour(c.get(Calendar.HOUR_OF_DAY))
                .setMinute(c.get(Calendar.MINUTE))
                .setSecond(c.get(Calendar.SECOND))
                .build();
    }

    static ByteString toByteString(byte[] bytes) {
        // Null becomes the empty ByteString, so a protobuf builder setter always receives a
        // non-null value.
        return bytes == null ? ByteString.EMPTY : ByteString.copyFrom(bytes);
    }

    static ByteString encodeLegacyCommand(BrokerCommand command) {
        return ByteString.copyFrom(command.toByteArray());
    }
}
