/*
 * Two modes; declaration order fixes their ordinals, Manual 0, Automatic 1.
 */
package com.brivono.fs.trframework;

enum OperatingMode {

    Manual,
    Automatic
}
