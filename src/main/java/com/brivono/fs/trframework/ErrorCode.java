/*
 * Lists error kinds, each carrying a fixed integer code; 7 is not used.
 */
package com.brivono.fs.trframework;

enum ErrorCode {
    Timeout(1),
    NotConnected(2),
    OperationFailed(3),
    ConnectionFailed(4),
    Disconnected(5),
    InvalidParam(6),
    InsufficientResources(8);

    private int code;

    ErrorCode(int code) {
        this.code = code;
    }
}
