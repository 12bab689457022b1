/*
 * Parcelable creator that rebuilds WaveViewSquare.SavedState from a parcel and allocates arrays of
 * that type.
 */
package com.obdario.common.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new WaveViewSquare.SavedState(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new WaveViewSquare.SavedState[size];
    }
}
