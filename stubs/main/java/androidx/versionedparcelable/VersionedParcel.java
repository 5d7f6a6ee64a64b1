/*
 * Stand-in for androidx.versionedparcelable's VersionedParcel (com.android.support:versionedparcelable
 * serves it only with a protected constructor and other method names): the base type of
 * app.parcel.ParcelableVersionedParcel, which does the reading and writing.
 */
package androidx.versionedparcelable;

public abstract class VersionedParcel {

    public VersionedParcel() {
    }
}
