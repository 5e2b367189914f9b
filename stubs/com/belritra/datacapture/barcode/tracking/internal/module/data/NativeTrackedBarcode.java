// Stands in for the binding to the native barcode engine (a C++ library that cannot be had here): plain values.
package com.belritra.datacapture.barcode.tracking.internal.module.data;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;

public final class NativeTrackedBarcode {
    private final int identifier;
    private final Quadrilateral location;
    private final Quadrilateral predictedLocation;

    public NativeTrackedBarcode(int identifier, Quadrilateral location, Quadrilateral predictedLocation) {
        this.identifier = identifier;
        this.location = location;
        this.predictedLocation = predictedLocation;
    }

    public int getIdentifier() {
        return identifier;
    }

    public Quadrilateral getLocation() {
        return location;
    }

    public Quadrilateral getPredictedLocationIgnoringLicense() {
        return predictedLocation;
    }
}
