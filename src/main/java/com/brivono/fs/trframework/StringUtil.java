package com.brivono.fs.trframework;

/**
 * StringUtil is a final DataUtils subclass that declares nothing further.
 */
final class StringUtil extends DataUtils {
}
