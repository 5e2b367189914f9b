/*
 * Logger2 is a final subclass of Logger that declares no members.
 */
package com.brivono.fs.trframework;

final class Logger2 extends Logger {
}
