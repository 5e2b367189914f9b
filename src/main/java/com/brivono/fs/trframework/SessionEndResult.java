package com.brivono.fs.trframework;

/**
 * Why a broker session ended: 0 for a normal close, else the underlying error code.
 */
final class SessionEndResult {
    final int errorCode;

    SessionEndResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
