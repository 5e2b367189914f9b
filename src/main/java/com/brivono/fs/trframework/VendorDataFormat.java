package com.brivono.fs.trframework;

/**
 * Represents various vendor data formats
 */
enum VendorDataFormat {
	/**
	 * Supra format
	 */
	TRBrokerAdvertisementVendorDataFormatSupra(0x01),

	/**
	 * Event Counter
	 */
	TRBrokerAdvertisementVendorDataFormatEventCounter(0x02),

	/**
	 * Event data
	 */
	TRBrokerAdvertisementVendorDataFormatEventData(0x03),

	/**
	 * Undefined vendor data
	 */
	TRBrokerAdvertisementVendorDataFormatUndefined(0xFF);

	private int code;

	VendorDataFormat(int code) {
		this.code = code;
	}

	/**
	 * @return the code
	 */
	int getCode() {
		return code;
	}

	/**
	 * Returns vendor data format
	 *
	 * @param code value to be translated
	 * @return vendor data format
	 */
	static VendorDataFormat fromCode(int code) {

		// An unknown code returns null, not the Undefined constant. Undefined is only returned for
		// code 0xFF itself, so callers must handle null.
		for(VendorDataFormat vendorDataFormat : values()) {

			if(vendorDataFormat.getCode() == code) {
				return vendorDataFormat;
			}
		}
		return null;
	}
}
