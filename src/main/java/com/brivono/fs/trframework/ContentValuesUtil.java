/*
 * Adds no members of its own; everything it offers comes from ContentValuesHelper.
 */
package com.brivono.fs.trframework;

final class ContentValuesUtil extends ContentValuesHelper {
}
