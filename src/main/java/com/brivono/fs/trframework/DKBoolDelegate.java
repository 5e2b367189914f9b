/*
 * Callback for an operation whose outcome is a single boolean.
 */
package com.brivono.fs.trframework;

public interface DKBoolDelegate {
    void onComplete(boolean result);
}
