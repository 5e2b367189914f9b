package com.brivono.fs.trframework;

import java.util.ArrayList;

/**
 * A class with static logic for parsing advertisement vendor data into fields
 */
final class AdvertisementParser {

    /**
     * <p>Creates an ordered list of #AdvertisementDataField from the vendor data</p>
     *
     * @param advertisements      vendor data to be evaluated
     * @param advertisementOffset index at which parsing starts
     * @return a list of the complete fields
     */
    static ArrayList<AdvertisementDataField> parseVendorData(byte[] advertisements, int advertisementOffset) {
        ArrayList<AdvertisementDataField> parsed = new ArrayList<>();

        int advertisementIndex = advertisementOffset;
        // Each pass consumes at least the type byte, because at least one byte remains here, so
        // the loop always advances and ends.
        while (advertisements.length - advertisementIndex > 0) {

            AdvertisementDataField adv = null;
            // The byte at the current index picks the field class, and parseFrom then reads that
            // same byte as its type code.
            VendorDataFormat format = VendorDataFormat.fromCode(ByteUtils.readByte(
                advertisements, advertisementIndex));
            if (format != null) {
                switch (format) {

                    case TRBrokerAdvertisementVendorDataFormatSupra:
                        adv = new FlagBlock();
                        break;

                    case TRBrokerAdvertisementVendorDataFormatEventCounter:
                        adv = new StatusPacket();
                        break;

                    case TRBrokerAdvertisementVendorDataFormatEventData:
                        adv = new ExtendedStatusPacket();
                        break;

                    default:
                        break;
                }
            }

            // An unknown or unmapped format byte stops parsing, and any bytes after it are
            // ignored.
            if (adv == null) break;

            advertisementIndex += adv.parseFrom(advertisements, advertisementIndex);

            // An incomplete field is dropped, but the bytes it consumed are still skipped.
            if (adv.complete) parsed.add(adv);
        }

        return parsed;
    }

    /**
     * Returns the value of the last Supra field in the vendor data
     * @param advertisement vendor data, parsed from index 2
     * @return the value, or 0 if none was found or parsing failed
     */
    static int parseBatteryLevel(byte[] advertisement) {
        int retVal = 0;

        try {
            // Parsing starts at index 2, so the first two bytes never count as fields.
            ArrayList<AdvertisementDataField> parsed = parseVendorData(advertisement, 2);

            for (AdvertisementDataField obj : parsed) {

                // Each later FlagBlock overwrites the earlier value, so the last one in the data
                // wins.
                if (obj instanceof FlagBlock) retVal = ((FlagBlock) obj).value;
            }
        } catch (Exception ignored) { }

        return retVal;
    }
}
