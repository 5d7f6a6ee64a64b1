/*
 * Stores versioned fields in an android.os.Parcel, each prefixed by a size and an id so a reader
 * can skip fields it does not want. Writing opens a field with setOutputField, which first calls
 * closeField to back-fill the size of the previous field. Reading uses readField, which scans forward
 * via findField from position toward endOffset. createSubParcel creates a nested parcel over the
 * same Parcel, and byte arrays carry a length in which -1 means null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelableVersionedParcel extends VersionedParcel {

    /**
     * Covers the parcel from its current position up to its current data size.
     */
    public ParcelableVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "");
    }

    public boolean readField(int fieldId) {
        // On success, the data position sits just past the field header, ready for payload reads
        // such as readInt, readParcelable, readString or readByteArray.
        int fieldPosition = this.findField(fieldId);
        if (fieldPosition == -1) {
            return false;
        } else {
            this.parcel.setDataPosition(fieldPosition);
            return true;
        }
    }

    public void setOutputField(int fieldId) {
        // Closes the previous field before recording this one's start; without this the previous
        // size slot would stay zero.
        this.closeField();
        this.currentField = fieldId;
        this.offsets.put(fieldId, this.parcel.dataPosition());
        // Zero fills the size slot until closeField overwrites it.
        this.writeInt(0);
        this.writeInt(fieldId);
    }

    public void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    // each field starts with its size and its id
    public final int findField(int fieldId) {
        // Scanning only moves forward, so a field lying before the current position is not found
        // again and gives -1.
        while(this.position < this.endOffset) {
            this.parcel.setDataPosition(this.position);
            int size = this.parcel.readInt();
            int id = this.parcel.readInt();
            // Sizes include the header. A field at 100 with one int payload spans 100 to 112, so
            // size is 12, position moves to 112, and 108 is returned as the payload start.
            this.position += size;
            if (id == fieldId) {
                return this.parcel.dataPosition();
            }
        }

        return -1;
    }

    public int readInt() {
        return this.parcel.readInt();
    }

    public <T extends Parcelable> T readParcelable() {
        return this.parcel.readParcelable(ParcelableVersionedParcel.class.getClassLoader());
    }

    public String readString() {
        return this.parcel.readString();
    }

    public ParcelableVersionedParcel(Parcel parcel, int startOffset, int endOffset, String prefix) {
        this.offsets = new SparseIntArray();
        this.currentField = -1;
        this.position = 0;
        this.parcel = parcel;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        // position starts at startOffset, and findField advances it one field at a time.
        this.position = this.startOffset;
        this.prefix = prefix;
    }

    // writes the size of the open field at its start
    public void closeField() {
        if (this.currentField >= 0) {
            // offsets holds the start of the size slot, so the difference counts header plus
            // payload.
            int fieldStart = this.offsets.get(this.currentField);
            int fieldEnd = this.parcel.dataPosition();
            this.parcel.setDataPosition(fieldStart);
            this.parcel.writeInt(fieldEnd - fieldStart);
            // Restores the write position so that later writes continue after the field.
            this.parcel.setDataPosition(fieldEnd);
        }

    }

    public VersionedParcel createSubParcel() {
        // The child ends at the current field's end once a field has been found, or at this
        // parcel's end if none has been scanned yet. The prefix grows by two spaces per level.
        return new ParcelableVersionedParcel(this.parcel, this.parcel.dataPosition(), this.position == this.startOffset ? this.endOffset : this.position, this.prefix + "  ");
    }

    public byte[] readByteArray() {
        int length = this.parcel.readInt();
        byte[] bytes;
        // A negative length marks a null array written by writeByteArray.
        if (length < 0) {
            bytes = null;
        } else {
            bytes = new byte[length];
            this.parcel.readByteArray(bytes);
        }

        return bytes;
    }

    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
        } else {
            // A length of -1 lets readByteArray return null instead of an empty array.
            this.parcel.writeInt(-1);
        }

    }

    public void writeString(String value) {
        this.parcel.writeString(value);
    }

    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }


    public final Parcel parcel;
    public final int startOffset;
    public final int endOffset;
    public final String prefix;
    public final SparseIntArray offsets;
    public int currentField;
    public int position;

}
