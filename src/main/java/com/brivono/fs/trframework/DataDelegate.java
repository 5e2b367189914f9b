/*
 * Package-private callback that takes an integer status and a byte payload.
 */
package com.brivono.fs.trframework;

interface DataDelegate {
    void onComplete(int status, byte[] data);
}
