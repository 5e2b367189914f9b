package com.brivono.fs.trframework;

/**
 * Errors raised by TRServer itself, reported as the underlying code of a server TRError.
 */
enum ServerErrorCode {

    TRServerErrorCodeNetworkFailure(0x5001),
    TRServerErrorCodeMissingHeaderField(0x5002),
    TRServerErrorCodeMissingBodyField(0x5003),
    TRServerErrorCodeTimeout(0x5004),
    TRServerErrorCodeUnexpectedResponse(0x5005),
    TRServerErrorCodeAppError(0x5006);

    private final int code;

    ServerErrorCode(int code) {
        this.code = code;
    }

    int getCode() {
        return code;
    }
}
