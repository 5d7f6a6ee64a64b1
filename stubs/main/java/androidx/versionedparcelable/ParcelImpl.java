/*
 * Stand-in for androidx.versionedparcelable's ParcelImpl (served only with a protected
 * constructor): a Parcelable that carries the bytes of a versioned parcel, read back from a Parcel
 * by app.parcel.ParcelImplCreator and written again by writeToParcel.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelImpl implements Parcelable {

    public static final Parcelable.Creator<ParcelImpl> CREATOR = new app.parcel.ParcelImplCreator();

    public final byte[] mData;

    public ParcelImpl(Parcel in) {
        mData = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(mData);
    }
}
