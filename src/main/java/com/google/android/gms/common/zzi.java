/*
 * Holds one certificate's bytes and compares them with another certificate object reached over a
 * binder interface. The constructor hashes the 25 bytes it receives, and that hash serves as both
 * hashCode and zze. Subclasses supply the full bytes through zzc. equals rejects on a hash
 * mismatch first and only then compares the unwrapped byte arrays.
 */
package com.google.android.gms.common;

import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import n.NPStringFog;

abstract class zzi extends com.google.android.gms.common.internal.zzx {
    private final int signatureHash;

    protected zzi(byte[] signatureBytes) {
        // Any length other than 25 makes checkArgument throw, so every instance's hash comes from
        // exactly 25 bytes.
        Preconditions.checkArgument(signatureBytes.length == 25);
        this.signatureHash = Arrays.hashCode(signatureBytes);
    }

    /**
     * Turns a string into bytes under a fixed charset name, for building subclass instances from
     * constant text.
     */
    protected static byte[] zzf(String orig) {
        try {
            return orig.getBytes(NPStringFog.decode(new byte[]{}, "", true, true));
        } catch(UnsupportedEncodingException e) {
            // A missing charset is treated as impossible and rethrown unchecked.
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Null or any other type fails instanceof and falls through to false.
        if(other instanceof com.google.android.gms.common.internal.zzy) {
            try {
                com.google.android.gms.common.internal.zzy otherCertificate = (com.google.android.gms.common.internal.zzy) other;

                // Cheap hash comparison first, then the full byte comparison over the remote wrapper
                if(otherCertificate.zze() != this.signatureHash) {
                    return false;
                } else {
                    IObjectWrapper wrap = otherCertificate.zzd();
                    if(wrap == null) {
                        return false;
                    } else {
                        return Arrays.equals(this.zzc(), (byte[]) ObjectWrapper.unwrap(wrap));
                    }
                }
            } catch(RemoteException e) {
                // A failed remote call is logged and counts as unequal.
                Log.e(NPStringFog.decode(new byte[]{}, "", false, true), NPStringFog.decode(new byte[]{}, "", -7714), e);
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Equal objects must already share this hash because equals returns false when the hashes
        // differ.
        return this.signatureHash;
    }

    abstract byte[] zzc();

    @Override
    public final IObjectWrapper zzd() {
        // Each call wraps a fresh zzc() result.
        return ObjectWrapper.wrap(this.zzc());
    }

    @Override
    public final int zze() {
        return this.signatureHash;
    }
}
