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
        out.b(1);
        out.c(42);
        out.b(2);
        out.a("text");
        out.b(3);
        out.a((byte[]) null);
        out.b(4);
        out.a(new byte[]{1, 2, 3});
        out.b(5);
        out.a(new Point(4, 5));
        out.b(6);
        ParcelableVersionedParcel sub = (ParcelableVersionedParcel) out.b();
        sub.b(1);
        sub.c(7);
        sub.a();
        out.a();

        parcel.setDataPosition(0);
        ParcelableVersionedParcel in = new ParcelableVersionedParcel(parcel);
        assertTrue(in.a(2));
        assertEquals("text", in.g());
        assertTrue(in.a(3));
        assertNull(in.d());
        assertTrue(in.a(4));
        assertArrayEquals(new byte[]{1, 2, 3}, in.d());
        assertTrue(in.a(5));
        assertEquals(new Point(4, 5), in.<Point>f());
        assertTrue(in.a(6));
        ParcelableVersionedParcel nested = (ParcelableVersionedParcel) in.b();
        assertTrue(nested.a(1));
        assertEquals(7, nested.e());
        assertFalse(in.a(9));

        parcel.setDataPosition(0);
        ParcelableVersionedParcel again = new ParcelableVersionedParcel(parcel);
        assertTrue(again.a(1));
        assertEquals(42, again.e());
        parcel.recycle();
    }

    @Test
    public void aParcelImplIsReadBackThroughItsCreator() {
        Parcel versioned = Parcel.obtain();
        ParcelableVersionedParcel fields = new ParcelableVersionedParcel(versioned);
        fields.b(1);
        fields.a("text");
        fields.a();
        byte[] bytes = versioned.marshall();
        versioned.setDataPosition(0);
        versioned.writeByteArray(bytes);
        versioned.setDataPosition(0);

        Parcel parcel = Parcel.obtain();
        ParcelableVersionedParcel out = new ParcelableVersionedParcel(parcel);
        out.b(3);
        out.a(new ParcelImpl(versioned));
        out.a();
        parcel.setDataPosition(0);
        ParcelableVersionedParcel in = new ParcelableVersionedParcel(parcel);
        assertTrue(in.a(3));
        assertArrayEquals(bytes, in.<ParcelImpl>f().mData);
        versioned.recycle();
        parcel.recycle();
    }
}
