package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

/**
 * Parcelable.Creator for ParcelImpl. createFromParcel builds one from the parcel, and newArray
 * allocates an array of the given size with null entries.
 */
public final class ParcelImplCreator implements Parcelable.Creator<ParcelImpl> {

    public ParcelImplCreator() {
    }

    public ParcelImpl[] newArray(int size) {
        return new ParcelImpl[size];
    }

    public ParcelImpl createFromParcel(Parcel parcel) {
        return new ParcelImpl(parcel);
    }
}
