/*
 * A final Logger subclass that declares no members of its own.
 */
package com.brivono.fs.trframework;

final class LogUtils extends Logger {
}
