package com.brivono.fs.trframework;

/**
 * Characteristic value reported by {@link CharacteristicCallback}.
 */
class CharacteristicData {
}
