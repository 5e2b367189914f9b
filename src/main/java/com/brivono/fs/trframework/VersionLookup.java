/*
 * Each constant pairs a component number with its names. fromName and fromComponent scan the
 * constants in declaration order and return null when none match.
 */
package com.brivono.fs.trframework;

/**
 * The firmware components a lockbox reports versions for: component index, image name (as a
 * firmware image is named), short name and user-facing name.
 */
enum VersionLookup {
    /**
     * Component numbers are 1 to 3, so fromComponent(0), or any other number, gives null.
     */
    Main(1, "Main", "MAIN", "Main Controller"),
    Security(2, "Security", "SEC", "Security Module"),
    Radio(3, "Radio", "BLE", "Bluetooth Radio");

    private final int component;
    final String imageName;
    final String shortName;
    final String friendlyName;

    VersionLookup(int component, String imageName, String shortName, String friendlyName) {
        this.component = component;
        this.imageName = imageName;
        this.shortName = shortName;
        this.friendlyName = friendlyName;
    }

    Integer getComponent() {
        // Boxes the int field, so the result is never null despite the Integer type.
        return component;
    }

    static VersionLookup fromName(String name) {
        for (VersionLookup lookup : values()) {
            // Case is ignored and either name matches, so "sec", "Security" and "SECURITY" all
            // give Security. A null name matches nothing and gives null.
            if (lookup.imageName.equalsIgnoreCase(name) || lookup.shortName.equalsIgnoreCase(name)) {
                return lookup;
            }
        }
        return null;
    }

    static VersionLookup fromComponent(int component) {
        for (VersionLookup lookup : values()) {
            if (lookup.component == component) {
                return lookup;
            }
        }
        return null;
    }
}
