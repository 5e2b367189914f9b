/*
 * Stores byte arrays as files in a BinaryData folder under the app's cache directory, and reports
 * whether such files exist or where they are. The static entry points fetch the shared instance
 * from TRFramework.getDataStore(). When it is absent they do nothing, return false or return null;
 * otherwise they delegate to private instance methods that build every path from the cache
 * directory. Errors are logged through Logger rather than thrown.
 */
package com.brivono.fs.trframework;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;

class BinaryFileStore {
    /**
     * Application context taken from the constructor; every path below is built from its cache
     * directory.
     */
    private Context appContext;

    BinaryFileStore(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Replaces the named file: the old file is deleted first, the folder is created if needed,
     * then data is written in full. With null data the old file stays deleted, nothing new is
     * written, and the path is still returned. Null comes back only when an exception is caught.
     * The stream is closed in the finally block on every path.
     */
    private String writeBinaryFile(String fileName, byte[] data) {
        String path = null;
        FileOutputStream fileOutputStream = null;
        try {
            try {
                File file = getFile(fileName);
                // The deletion result is only logged; false here just means nothing was removed,
                // and the write continues either way.
                Logger.logDebug(getClass(), "internalSaveBinaryFile", "delete file " + file.getAbsolutePath() + " returned " + file.delete());
                ensureDataFolderExists();
                if (data == null) {
                    Logger.logDebug(getClass(), "internalSaveBinaryFile", "Null data for file " + file.getAbsolutePath());
                } else {
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(data, 0, data.length);
                }
                path = file.getAbsolutePath();
            } catch (Exception e) {
                Logger.logException(BinaryFileStore.class, "internalSaveBinaryFile", e);
            }
            return path;
        } finally {
            safeClose(fileOutputStream);
        }
    }

    /**
     * Files live directly in this folder, so fileName is relative to cacheDir/BinaryData.
     */
    private File getBinaryDataFolder() {
        return new File(this.appContext.getCacheDir(), "BinaryData");
    }

    private File getFile(String fileName) {
        return new File(getBinaryDataFolder(), fileName);
    }

    private void ensureDataFolderExists() {
        // mkdirs returns false both when the folder already exists and when creation fails. The
        // result is only logged, so a real failure shows up later as an exception when the stream
        // opens.
        Logger.logDebug(BinaryFileStore.class, "ensureBinardyDataFolderExists", "mkdirs returend " + getBinaryDataFolder().mkdirs());
    }

    /**
     * Returns false when the check throws as well as when the file is absent.
     */
    private boolean internalDoesFileExist(String fileName) {
        boolean exists = false;
        try {
            File file = getFile(fileName);
            exists = file.exists();
            StringBuilder sb = new StringBuilder();
            sb.append("file ");
            sb.append(file.getAbsolutePath());
            sb.append(exists ? " does exist." : " does not exist.");
            Logger.logDebug(BinaryFileStore.class, "internalDoesFileExist", sb.toString());
        } catch (Exception e) {
            Logger.logException(BinaryFileStore.class, "internalDoesFileExist", e);
        }
        return exists;
    }

    /**
     * Close errors are logged and swallowed, so they cannot replace the path writeBinaryFile
     * returns.
     */
    private static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger.logException(BinaryFileStore.class, "safeClose", e);
            }
        }
    }

    /**
     * False when no store is registered with TRFramework.
     */
    static boolean doesFileExist(String fileName) {
        BinaryFileStore dataStore = TRFramework.getDataStore();
        return dataStore != null && dataStore.internalDoesFileExist(fileName);
    }

    /**
     * The path is built without touching the file system, so it may name a file that does not
     * exist yet.
     */
    static String getFilePath(String fileName) {
        BinaryFileStore dataStore = TRFramework.getDataStore();
        if (dataStore != null) {
            return dataStore.getFile(fileName).getAbsolutePath();
        }
        return null;
    }

    /**
     * The path returned by the write is dropped; callers learn whether it succeeded only through
     * doesFileExist.
     */
    static void saveBinaryFile(String fileName, byte[] data) {
        BinaryFileStore dataStore = TRFramework.getDataStore();
        if (dataStore != null) {
            dataStore.writeBinaryFile(fileName, data);
        }
    }
}
