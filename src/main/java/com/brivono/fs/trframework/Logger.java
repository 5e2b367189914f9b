/*
 * Sends every message to logcat. When TRFramework.sharedInstance() and BrokerManager.getInstance()
 * are both non-null, the message also goes to the framework's error or debug log according to its
 * priority. A thread-local flag stops recursion: if writing to the framework log logs again on the
 * same thread, the nested call reaches logcat only. The many public methods funnel into write with
 * either DEBUG or ERROR priority.
 */
package com.brivono.fs.trframework;

import android.content.Intent;
import android.util.Log;

/**
 * Static logging: every entry goes to android.util.Log and, while the framework and its database
 * are open, to the framework's debug log.
 */
class Logger {
    /**
     * Non-null only while this thread is inside the framework-log write.
     */
    private static final ThreadLocal<Boolean> writing = new ThreadLocal<>();

    private static void write(int priority, Class<?> clazz, String method, String message, Throwable error) {
        // Falls back to a fixed tag when no class is given.
        String tag = (clazz != null) ? clazz.getSimpleName() : "TRFramework";
        String details = (error != null) ? Log.getStackTraceString(error) : null;
        // The message and any stack trace go out as one logcat entry.
        Log.println(priority, tag, method + ": " + message + ((details != null) ? "\n" + details : ""));

        TRFramework framework = TRFramework.sharedInstance();
        if (framework == null || BrokerManager.getInstance() == null || writing.get() != null) {
            return;
        }
        writing.set(Boolean.TRUE);
        try {
            String className = (clazz != null) ? clazz.getName() : tag;
            long threadId = Thread.currentThread().getId();
            // Only ERROR priority reaches logError; every other priority goes to logDebug.
            if (priority == Log.ERROR) {
                framework.logError(className, method, threadId, message, details);
            } else {
                framework.logDebug(className, method, threadId, message, details);
            }
        } catch (Exception e) {
            // A failure in the framework log is reported to logcat only and never rethrown.
            Log.e(tag, "Unable to write to the debug log", e);
        } finally {
            // Cleared in finally, so the flag can't stay set after an exception.
            writing.remove();
        }
    }

    static void debug(Class<?> clazz, String method, String message) {
        write(Log.DEBUG, clazz, method, message, null);
    }

    static void log(Class<?> clazz, String method, String message) {
        debug(clazz, method, message);
    }

    static void logMessage(Class<?> clazz, String method, String message) {
        debug(clazz, method, message);
    }

    static void logDebug(Class<?> clazz, String method, String message) {
        debug(clazz, method, message);
    }

    static void logDebug(Class<?> clazz, String method, String message, Intent intent) {
        // The intent's text is appended to the message, with "null" for a null intent.
        debug(clazz, method, message + describeIntent(intent));
    }

    static String describeIntent(Intent intent) {
        if (intent == null) {
            return "null";
        }
        // Extras are listed only when the intent carries a bundle.
        return intent.toString() + ((intent.getExtras() != null) ? " extras: " + intent.getExtras() : "");
    }

    static void logException(Class<?> clazz, String method, Throwable error) {
        // The message is the error's toString, or "null" for a null error.
        write(Log.ERROR, clazz, method, String.valueOf(error), error);
    }

    static void logError(Class<?> clazz, String method, Throwable error) {
        logException(clazz, method, error);
    }

    static void error(Class<?> clazz, String method, Throwable error) {
        logException(clazz, method, error);
    }

    static void error(Class<?> clazz, String method, String message, Throwable error) {
        write(Log.ERROR, clazz, method, message, error);
    }

    static void error(Class<?> clazz, String method, String message) {
        write(Log.ERROR, clazz, method, message, null);
    }

    static void logElapsed(Class<?> clazz, long start, String method) {
        // start must be a System.currentTimeMillis value; for example, a start of 1000 with a
        // current time of 1250 logs "elapsed 250 ms".
        debug(clazz, method, "elapsed " + (System.currentTimeMillis() - start) + " ms");
    }
}
