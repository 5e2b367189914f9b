/*
 * Converts a Parcelable to bytes and back through a pooled Parcel, which is recycled in finally
 * even when writing or creating throws. A null input gives null in either direction.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns a Parcelable into bytes and back.
 */
final class ParcelUtils {

    private ParcelUtils() {
    }

    static byte[] marshall(Parcelable value) {
        if (value == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    static <T> T unmarshall(Parcelable.Creator<T> creator, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // Unmarshalling leaves the read position at the end, so it is reset to 0 before the
            // creator reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
