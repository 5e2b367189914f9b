package com.brivono.fs.trframework;

/**
 * StringUtils is a final DataUtils subclass that adds no members.
 */
final class StringUtils extends DataUtils {
}
