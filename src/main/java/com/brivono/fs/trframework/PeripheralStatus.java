/*
 * Decodes a peripheral's advertisement into version, flag and capability values, and answers
 * protocol-support questions from them. parseScanRecord resets the version, flag, packet-type and
 * block fields to -1 or null. When the advertisement matches the header tag, it reads a 16-bit
 * packet type and the vendor data blocks, and a complete FlagBlock then supplies majorVersion,
 * modeFlags and extraFlags. refresh calls the superclass refresh and then parseVersionString,
 * which reads the advertised name as a dotted version. A third part of that name is Base64-decoded
 * into decodeStatus, versionCode, subVersion and capabilities. The support checks read bits 4 and
 * 5 of modeFlags as a ProtocolMode, and bit 0x40 overrides them.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothDevice;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Representation of advertisement data from the product.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
class PeripheralStatus extends UUPeripheral {

    // A value of -1 after parseScanRecord means the field was not read; hasValidVersion tests both
    // fields for that value.
    private long majorVersion;
    private long minorVersion;
    // Mode bits: 0x30 selects the ProtocolMode, 0x40 overrides it, and 0x01, 0x02, 0x04 and 0x80
    // are tested singly. It stays -1 when no complete FlagBlock is present.
    private int modeFlags;
    private int extraFlags;
    String encodedData;
    private int packetType;
    private String versionString;

    // Zeroed at the start of each decodeEncodedData call. The other three are read only when this
    // is 0.
    int decodeStatus;
    int versionCode;
    int subVersion;
    int capabilities;

    // Vendor blocks from the last parseScanRecord, or null when the header tag did not match or
    // the data was shorter than two bytes.
    private ArrayList<AdvertisementDataField> dataBlocks;

    enum ProtocolMode {
        ModeSixOnly(0),
        ModeSixAndSeven(1),
        ModeSixSevenAndEight(2),
        ModeEightOnly(3);

        private int value;

        ProtocolMode(int mode) {
            this.value = mode;
        }

        int getValue() {
            return value;
        }

        /**
         * Linear search over the constants, returning null for a value with no constant, e.g. 4.
         */
        static ProtocolMode fromValue(int value) {
            for (ProtocolMode item : values()) {
                if (item.getValue() == value) {
                    return item;
                }
            }

            return null;
        }
    }

    PeripheralStatus() {
    }

    // The four outputs are zeroed first, so a short payload, undecodable text or a nonzero status
    // leaves them at 0. decodeHeader reads bytes 0 to 4, inside the 6-byte minimum checked here.
    // Any exception, including one from invalid Base64, is swallowed, and the values stay as far
    // as they had been set.
    private void decodeEncodedData() {
        decodeStatus = 0;
        versionCode = 0;
        subVersion = 0;
        capabilities = 0;

        try {
            byte[] encodedBytes = Base64.decode(encodedData, Base64.DEFAULT);
            if ((encodedBytes != null) && (encodedBytes.length >= 6)) {
                decodeStatus = ByteUtils.highBits(encodedBytes, 0);
                if (decodeStatus == 0) {
                    decodeHeader(encodedBytes);
                }
            }
        } catch (Exception ex) {
            // Do nothing with exception
        }
    }

    // Splits the advertised name on dots. The first part sets majorVersion only when it is not
    // already positive, so a value from a FlagBlock or an earlier call is kept. The second part is
    // hex-decoded and sets minorVersion only when it yields at least 4 bytes. A third part is
    // stored as encodedData and decoded. Exceptions are swallowed, keeping whatever was set before
    // the failure.
    private void parseVersionString() {
        try {
            versionString = getName();
            if ((versionString != null) && (versionString.length() > 0)) {
                String[] parts = versionString.split("\\.");
                if (parts.length >= 2) {
                    if (majorVersion <= 0) {
                        majorVersion = HexParser.parseNumber(parts[0], 10, 0);
                    }

                    byte[] value = DataUtils.hexToBytes(parts[1]);
                    if ((value != null) && (value.length >= 4)) {
                        minorVersion = ByteUtils.readUInt32(1, value, 0);
                    }

                    if (parts.length >= 3) {
                        encodedData = parts[2];
                        decodeEncodedData();
                    }
                }
            }
        } catch (Exception ex) {
            // Intentionally empty
        }
    }

    // Only complete FlagBlocks count. When there are several, the last one in the list wins,
    // because each overwrites the same three fields.
    private void applyBlockOverrides() {
        if (dataBlocks != null) {
            for (AdvertisementDataField field : dataBlocks) {
                if (field.complete) {
                    if (field instanceof FlagBlock) {
                        FlagBlock block = (FlagBlock) field;
                        majorVersion = block.serialNumber;
                        modeFlags = block.modeFlags;
                        extraFlags = block.batteryLevel;
                    }
                }
            }
        }
    }

    // These fields straddle byte boundaries. versionCode is rebuilt from pieces of bytes 0 to 2,
    // packed into two bytes and read as an unsigned 16-bit value; subVersion joins pieces of bytes
    // 2 and 3, and capabilities joins pieces of bytes 3 and 4.
    private void decodeHeader(byte[] value) {
        byte workByte = ByteUtils.lowBits(value, 0);
        byte workByte2 = ByteUtils.highBits(value, 1);
        byte workByte3 = ByteUtils.lowBits(value, 1);
        byte workByte4 = ByteUtils.highBits(value, 2);

        int w1 = ByteUtils.joinBits(workByte, workByte2);
        int w2 = ByteUtils.joinBits(workByte3, workByte4);

        byte[] workBytes = new byte[2];
        ByteUtils.putByte(workBytes, 0, w1);
        ByteUtils.putByte(workBytes, 1, w2);

        versionCode = ByteUtils.readUInt16(1, workBytes, 0);

        workByte = ByteUtils.lowBits(value, 2);
        workByte2 = ByteUtils.highBits(value, 3);
        subVersion          = ByteUtils.joinBits(workByte, workByte2);

        workByte = ByteUtils.lowBits(value, 3);
        workByte2 = ByteUtils.highBits(value, 4);
        capabilities = ByteUtils.joinBits(workByte, workByte2);
    }

    private ProtocolMode getProtocolMode() {
        // Bits 4 and 5 give a value from 0 to 3. For example, modeFlags 0x25 masks to 0x20 and
        // shifts to 2, which is ModeSixSevenAndEight. The unset value -1 has both bits set and
        // maps to 3, which is ModeEightOnly.
        ProtocolMode resultValue = ProtocolMode.fromValue((modeFlags & 0x30) >> 4 & 3);

        if (resultValue == null) {
            resultValue = ProtocolMode.ModeSixOnly;
        }

        return resultValue;
    }

    private boolean hasHeaderTag() {
        return matchesTag("A7FE");
    }

    private boolean hasModeFlag(int mask) {
        return HexParser.hasBits(modeFlags, mask);
    }

    private boolean hasFlag64() {
        return hasModeFlag(0x40);
    }

    boolean hasFlag128() {
        return hasModeFlag(0x80);
    }

    boolean hasModeFlag1() {
        return hasModeFlag(0x01);
    }

    boolean hasModeFlag2() {
        return hasModeFlag(0x02);
    }

    boolean hasValidVersion() {
        return (majorVersion != -1) && (minorVersion != -1);
    }

    boolean hasHeaderTagAlias() {
        return hasHeaderTag();
    }

    boolean hasFlag4() {
        return hasModeFlag(0x04);
    }

    boolean isEightCapable() {
        return supportsEightOrSevenEight();
    }

    // Bit 0x40 makes the device count as six-only regardless of bits 4 and 5. The checks below
    // apply the same override, answering true for six-or-higher and false for the seven and eight
    // checks.
    boolean isModeSixOnly() {
        if (hasFlag64()) {
            return true;
        }

        return getProtocolMode() == ProtocolMode.ModeSixOnly;
    }

    // Without the override, only ModeEightOnly reports false.
    boolean supportsSixOrHigher() {
        if (hasFlag64()) {
            return true;
        }

        ProtocolMode protocolMode = getProtocolMode();
        switch (protocolMode) {
            case ModeSixOnly:
            case ModeSixAndSeven:
            case ModeSixSevenAndEight:
                return true;

            default:
                return false;
        }
    }

    boolean supportsSixAndSeven() {
        if (hasFlag64()) {
            return false;
        }

        ProtocolMode protocolMode = getProtocolMode();
        switch (protocolMode) {
            case ModeSixAndSeven:
            case ModeSixSevenAndEight:
                return true;

            default:
                return false;
        }
    }

    boolean supportsEightOrSevenEight() {
        if (hasFlag64()) {
            return false;
        }

        ProtocolMode protocolMode = getProtocolMode();
        switch (protocolMode) {
            case ModeSixSevenAndEight:
            case ModeEightOnly:
                return true;

            default:
                return false;
        }
    }

    // Each capability check tests one bit of the value decoded from the name's third part: 16, 8,
    // 4, 2 or 1.
    boolean supportsFlag16() {
        return HexParser.hasBits(capabilities, 16);
    }

    boolean supportsFlag8() {
        return HexParser.hasBits(capabilities, 8);
    }

    boolean supportsFlag4() {
        return HexParser.hasBits(capabilities, 4);
    }

    boolean supportsFlag2() {
        return HexParser.hasBits(capabilities, 2);
    }

    boolean supportsFlag1() {
        return HexParser.hasBits(capabilities, 1);
    }


    @SuppressWarnings("RedundantThrows")
    @Override
    protected void parseScanRecord(byte[] manufacturerData) {
        // Every parse starts from -1 and null, so nothing from a previous advertisement survives.
        this.majorVersion = -1;
        this.minorVersion = -1;
        this.modeFlags = -1;
        this.extraFlags = -1;

        this.packetType = -1;

        this.dataBlocks = null;
        this.versionString = null;
        this.encodedData = null;

        if (hasHeaderTag()) {
            // Two bytes are needed for the packet type, read at offset 0; the vendor blocks start
            // right after it at offset 2.
            if (manufacturerData.length >= 2) {
                this.packetType = ByteUtils.readUInt16(0, manufacturerData, 0);
                dataBlocks = AdvertisementParser.parseVendorData(manufacturerData, 2);
                applyBlockOverrides();
            }
        }
    }

    @Override
    protected void refresh() {
        super.refresh();

        // parseVersionString does not reset majorVersion, so a positive value already present,
        // such as one from a FlagBlock, is kept.
        parseVersionString();
    }

    final int getExtraFlags() {
        return this.extraFlags;
    }

    final int getPacketType() {
        return this.packetType;
    }

    final long getMajorVersion() {
        return this.majorVersion;
    }

    final int getModeFlags() {
        return this.modeFlags;
    }

    final long getMinorVersion() {
        return this.minorVersion;
    }

    public String getEncodedData() {
        return this.encodedData;
    }

    public String getVersionString() {
        return this.versionString;
    }

    // Returns the payload of the first ExtendedStatusPacket, or null when there is none or no
    // blocks were parsed.
    byte[] getPayloadBlock() {
        byte[] resultValue = null;

        if (dataBlocks != null) {
            for (AdvertisementDataField field : dataBlocks) {
                if (field instanceof ExtendedStatusPacket) {
                    ExtendedStatusPacket p = (ExtendedStatusPacket) field;
                    resultValue = p.payloadBlock;
                    break;
                }
            }
        }

        return resultValue;
    }

    // Uses the same first-match search for a StatusPacket and returns null if none is found.
    Integer getSecondaryValue() {
        Integer resultValue = null;

        if (dataBlocks != null) {
            for (AdvertisementDataField field : dataBlocks) {
                if (field instanceof StatusPacket) {
                    StatusPacket p = (StatusPacket) field;
                    resultValue = p.parsedValue;
                    break;
                }
            }
        }

        return resultValue;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public String toString() {
        try {
            // minorVersion is printed in hex and majorVersion in decimal.
            return String.format(Locale.US,
                    "%s, %s, %d, %s, %d, %x",
                    getAddress(),
                    getName(),
                    getRssi(),
                    HexCodec.encode(getScanRecord()),
                    this.majorVersion,
                    this.minorVersion);
        } catch (Exception ex) {
            return super.toString();
        }
    }

    void setMinorVersion(long minorVersion) {
        this.minorVersion = minorVersion;
    }

    PeripheralStatus(BluetoothDevice device, int rssi, byte[] advertisementData) {
        super(device, rssi, advertisementData);
    }
}
