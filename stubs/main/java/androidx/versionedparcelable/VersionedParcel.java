/*
 * Stand-in for androidx.versionedparcelable's VersionedParcel (com.android.support:versionedparcelable
 * serves it with abstract methods for longs, floats, binders and bundles that this app never
 * writes): the base type of app.parcel.ParcelableVersionedParcel, which does the reading and
 * writing under the served class's method names.
 */
package androidx.versionedparcelable;

public abstract class VersionedParcel {

    public VersionedParcel() {
    }
}
