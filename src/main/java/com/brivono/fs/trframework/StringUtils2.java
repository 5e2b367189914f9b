package com.brivono.fs.trframework;

/**
 * StringUtils2 is a final DataUtils subclass with no members of its own.
 */
final class StringUtils2 extends DataUtils {
}
