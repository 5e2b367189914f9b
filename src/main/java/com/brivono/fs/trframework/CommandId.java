/*
 * Lists the single-byte command codes that BrokerCommand writes as a frame's first byte and uses
 * to match replies and error acknowledgements.
 */
package com.brivono.fs.trframework;

enum CommandId {
    StartConnection(48),
    SendIdentity(49),
    SendConfiguration(50),
    CloseConnection(53),
    RemoteProgram(54),
    ReadMemory(64),
    ReadMemoryError(66),
    WriteMemory(68),
    WriteRtc(73),
    ObtainKey(74),
    ObtainKeyAuthorize(75),
    ObtainKeyExecute(76),
    ReleaseShackle(77),
    ReleaseShackleExecute(78),
    HostCommand(79),
    ReadActivitySingle(83),
    VerifyCode(88),
    SendFirmwareLine(89),
    GetVersion(102),
    GetDerivedPrivateEventKey(134);

    int code;

    CommandId(int code) {
        this.code = code;
    }
}
