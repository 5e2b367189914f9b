/*
 * Compresses and decompresses whole byte arrays in memory with the JDK gzip streams. Both public
 * methods log any exception through Logger and return null instead of throwing. In a finally block
 * they close every stream they opened through the two close helpers, which also log and swallow
 * any failure to close.
 */
package com.brivono.fs.trframework;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip compression utilities.
 *
 */
final class GzipUtils {

    /**
     * Compresses data.
     *
     * @param data the data to compress
     * @return the compressed data
     */
    static byte[] compress(byte[] data) {
        // Stays null on any failure, including a null data array, because write then throws and
        // the exception is caught and logged.
        byte[] compressed = null;
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzipOut = null;
        try {
            out = new ByteArrayOutputStream();
            gzipOut = new GZIPOutputStream(new BufferedOutputStream(out));
            gzipOut.write(data);
            // Closing the gzip stream before reading out the bytes writes the gzip trailer and
            // flushes the BufferedOutputStream; reading any earlier would give a truncated result.
            // The finally block closes it again.
            closeOutputStream(gzipOut);
            compressed = out.toByteArray();
        } catch (Exception ex) {
            Logger.logException(GzipUtils.class, "compress", ex);
        } finally {
            closeOutputStream(gzipOut);
            closeOutputStream(out);
        }
        return compressed;
    }

    /**
     * Decompresses data.
     *
     * @param data the compressed data
     * @return the original decompressed data
     */
    static byte[] decompress(byte[] data) {
        byte[] decompressed = null;
        ByteArrayInputStream in = null;
        GZIPInputStream gzipIn = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            in = new ByteArrayInputStream(data);
            gzipIn = new GZIPInputStream(new BufferedInputStream(in));
            // Reads in 1024-byte chunks until read returns -1 and writes only positive counts, so
            // an empty gzip payload gives an empty array. Input that is not gzip data makes the
            // constructor or a read throw, and the method then returns null.
            byte[] buffer = new byte[1024];
            int bytesRead;
            do {
                bytesRead = gzipIn.read(buffer, 0, 1024);
                if (bytesRead > 0) {
                    out.write(buffer, 0, bytesRead);
                }
            } while (bytesRead != -1);
            decompressed = out.toByteArray();
        } catch (Exception ex) {
            Logger.logException(GzipUtils.class, "decompress", ex);
        } finally {
            closeInputStream(gzipIn);
            closeInputStream(in);
            closeOutputStream(out);
        }
        return decompressed;
    }

    /**
     * Closes an output stream.
     *
     * @param stream the output stream to close
     */
    private static void closeOutputStream(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                Logger.logException(GzipUtils.class, "closeOutputStream", e);
            }
        }
    }

    /**
     * Closes an input stream.
     *
     * @param stream the input stream to close
     */
    private static void closeInputStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                Logger.logException(GzipUtils.class, "closeInputStream", e);
            }
        }
    }

}
