/*
 * Gives each broker operation a fixed integer code and maps a code back to its constant by
 * scanning all values.
 */
package com.brivono.fs.trframework;

enum BrokerOperation {
    None(0),
    ObtainKey(1),
    RemoteRtcUpdate(2),
    StartHostSession(3),
    EndHostSession(4),
    HostCommand(5),
    WriteRtc(6),
    ReadBrokerConfig(7),
    ReadAllVersions(8),
    ReadOneVersion(9),
    WriteBrokerConfig(10),
    RemoteProgram(11),
    VerifyAuthPermission(12),
    ProgramBroker(13),
    FlashFirmware(14),
    ReadAuditLog(15),
    SecondaryOpen(16);

    int code;

    BrokerOperation(int v) { code = v; }

    static BrokerOperation fromCode(int code) {
        for (BrokerOperation value : BrokerOperation.values()) {
            if (value.code == code)
                return value;
        }
        // Unmatched codes, such as 17, yield null, so callers must check.
        return null;
    }
}
