/*
 * Round-trips values through ParcelableVersionedParcel over an Android Parcel under Robolectric. A
 * writer tags each value with a field id through setOutputField, and a reader built over the
 * rewound parcel seeks a field with readField before reading its value. The first test covers
 * ints, strings, null and filled byte arrays, a Parcelable and a nested sub-parcel, and shows ids
 * can be read out of order; the second wraps marshalled field data in a ParcelImpl and reads it
 * back as a Parcelable.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.Parcel;

import androidx.versionedparcelable.ParcelImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    @Test
    public void fieldsAreReadBackByIdSkippingOthers() {
        Parcel parcel = Parcel.obtain();
        ParcelableVersionedParcel out = new ParcelableVersionedParcel(parcel);
        out.setOutputField(1);
        out.writeInt(42);
        out.setOutputField(2);
        out.writeString("text");
        out.setOutputField(3);
        out.writeByteArray(null);
        out.setOutputField(4);
        out.writeByteArray(new byte[]{1, 2, 3});
        out.setOutputField(5);
        out.writeParcelable(new Point(4, 5));
        out.setOutputField(6);
        // closeField on the sub-parcel comes before the outer one, matching the nesting of its
        // field 1 inside field 6.
        ParcelableVersionedParcel sub = (ParcelableVersionedParcel) out.createSubParcel();
        sub.setOutputField(1);
        sub.writeInt(7);
        sub.closeField();
        out.closeField();

        parcel.setDataPosition(0);
        ParcelableVersionedParcel in = new ParcelableVersionedParcel(parcel);
        // Reading starts at field 2, so field 1 is passed over here and only read by the second
        // reader below.
        assertTrue(in.readField(2));
        assertEquals("text", in.readString());
        assertTrue(in.readField(3));
        assertNull(in.readByteArray());
        assertTrue(in.readField(4));
        assertArrayEquals(new byte[]{1, 2, 3}, in.readByteArray());
        assertTrue(in.readField(5));
        assertEquals(new Point(4, 5), in.<Point>readParcelable());
        assertTrue(in.readField(6));
        ParcelableVersionedParcel nested = (ParcelableVersionedParcel) in.createSubParcel();
        assertTrue(nested.readField(1));
        assertEquals(7, nested.readInt());
        // No field 9 was written, so readField reports false.
        assertFalse(in.readField(9));

        // Rewinding and building a new reader is what makes field 1, skipped above, readable
        // again.
        parcel.setDataPosition(0);
        ParcelableVersionedParcel again = new ParcelableVersionedParcel(parcel);
        assertTrue(again.readField(1));
        assertEquals(42, again.readInt());
        parcel.recycle();
    }

    @Test
    public void aParcelImplIsReadBackThroughItsCreator() {
        Parcel versioned = Parcel.obtain();
        ParcelableVersionedParcel fields = new ParcelableVersionedParcel(versioned);
        fields.setOutputField(1);
        fields.writeString("text");
        fields.closeField();
        byte[] bytes = versioned.marshall();
        // Rewinding and writing the marshalled bytes back as a byte array puts a length-prefixed
        // copy of the field data at the start of the parcel, which the ParcelImpl constructor then
        // receives.
        versioned.setDataPosition(0);
        versioned.writeByteArray(bytes);
        versioned.setDataPosition(0);

        Parcel parcel = Parcel.obtain();
        ParcelableVersionedParcel out = new ParcelableVersionedParcel(parcel);
        out.setOutputField(3);
        out.writeParcelable(new ParcelImpl(versioned));
        out.closeField();
        parcel.setDataPosition(0);
        ParcelableVersionedParcel in = new ParcelableVersionedParcel(parcel);
        assertTrue(in.readField(3));
        // The ParcelImpl read back is expected to carry the marshalled field bytes in mData.
        assertArrayEquals(bytes, in.<ParcelImpl>readParcelable().mData);
        versioned.recycle();
        parcel.recycle();
    }
}
