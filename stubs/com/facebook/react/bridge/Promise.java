// Stand-in for React Native (the host that loads TRModule), whose bridge needs native libraries built for Android
// devices: only the members that TRModule and the app's start use.
package com.facebook.react.bridge;

/** Prints what it is settled with and keeps it; {@link #await} waits for it. */
public class Promise {
    public boolean settled;
    public boolean rejected;
    public Object value;
    public String code;
    public String message;

    public synchronized void resolve(Object value) {
        this.value = value;
        settle("resolve " + value);
    }

    public synchronized void reject(String code, String message) {
        this.rejected = true;
        this.code = code;
        this.message = message;
        settle("reject " + code + " " + message);
    }

    private void settle(String line) {
        settled = true;
        System.out.println(line);
        notifyAll();
    }

    /** Waits up to timeoutMs for a result; true once settled. */
    public synchronized boolean await(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!settled && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return settled;
    }
}
