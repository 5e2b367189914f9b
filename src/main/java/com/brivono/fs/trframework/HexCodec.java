/*
 * A final subclass of DataUtils that declares no members of its own.
 */
package com.brivono.fs.trframework;

final class HexCodec extends DataUtils {
}
