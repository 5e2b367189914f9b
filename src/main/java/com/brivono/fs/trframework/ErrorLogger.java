/*
 * A final subclass of Logger that declares no members of its own.
 */
package com.brivono.fs.trframework;

final class ErrorLogger extends Logger {
}
