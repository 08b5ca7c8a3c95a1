/*
 * Tests the certificate classes in this package. A zzs query must survive a Parcel round trip
 * field by field, zzj certificates must compare by their bytes, and each zzw result factory must
 * carry the right pass flag, message and cause.
 */
package com.google.android.gms.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleCertificatesTest {

    /**
     * The result is 25 bytes, with byte 0 set to 7 and the rest set to seed. So certificate(3) and
     * certificate(4) differ from byte 1 on.
     */
    private static byte[] certificate(int seed) {
        byte[] bytes = new byte[25];
        Arrays.fill(bytes, (byte) seed);
        bytes[0] = 7;
        return bytes;
    }

    private static Parcel written(zzs query) {
        Parcel parcel = Parcel.obtain();
        query.writeToParcel(parcel, 0);
        // Rewinds the parcel so readers start at the first written byte.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void certificateQuerySurvivesParcelRoundTrip() throws Exception {
        byte[] cert = certificate(3);
        zzs readBack = zzs.CREATOR.createFromParcel(
                written(new zzs("com.example.caller", new zzj(cert), true, false)));

        // The re-written parcel is read with SafeParcelReader in the order the fields are
        // expected: object header, package string, certificate binder, then two booleans. Reading
        // out of order would pair the wrong headers with the wrong fields.
        Parcel again = written(readBack);
        SafeParcelReader.validateObjectHeader(again);
        assertEquals("com.example.caller", SafeParcelReader.createString(again, SafeParcelReader.readHeader(again)));
        // The binder, passed through zzx.zzg and zzd, must unwrap to the same certificate bytes.
        byte[] carried = (byte[]) ObjectWrapper.unwrap(com.google.android.gms.common.internal.zzx
                .zzg(SafeParcelReader.readIBinder(again, SafeParcelReader.readHeader(again))).zzd());
        assertArrayEquals(cert, carried);
        assertTrue(SafeParcelReader.readBoolean(again, SafeParcelReader.readHeader(again)));
        assertFalse(SafeParcelReader.readBoolean(again, SafeParcelReader.readHeader(again)));
    }

    @Test
    public void certificatesAreEqualByTheirBytes() {
        zzi cert = new zzj(certificate(3));
        zzi same = new zzj(certificate(3));

        assertEquals(cert, same);
        assertEquals(cert.hashCode(), same.hashCode());
        assertNotEquals(cert, new zzj(certificate(4)));
        // equals must reject an object of another type rather than throwing.
        assertFalse(cert.equals("not a certificate"));
    }

    @Test
    public void resultsCarryPassMessageAndCause() {
        assertTrue(zzw.zzb().zza);

        zzw failed = zzw.zzd("denied");
        assertFalse(failed.zza);
        assertEquals("denied", failed.zza());
        assertNull(failed.zzc);

        Throwable cause = new IllegalStateException();
        zzw withCause = zzw.zze("broken", cause);
        assertFalse(withCause.zza);
        assertEquals("broken", withCause.zza());
        assertSame(cause, withCause.zzc);

        AtomicInteger calls = new AtomicInteger();
        zzw lazy = zzw.zzc(() -> "computed " + calls.incrementAndGet());
        assertFalse(lazy.zza);
        // Creating the lazy result must not call the Callable.
        assertEquals(0, calls.get());
        // The first read calls the Callable once, so the counter shows 1.
        assertEquals("computed 1", lazy.zza());
        assertNull(lazy.zzc);
    }
}
