/*
 * TimeFormat is a final subclass of TimeUtils that declares no members.
 */
package com.brivono.fs.trframework;

final class TimeFormat extends TimeUtils {
}
