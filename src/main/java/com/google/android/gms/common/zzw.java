/*
 * Represents the outcome of a certificate check as a passed flag, an optional message and an
 * optional cause. Static factories create a shared passing result, eager failures with or without
 * a cause, and a lazy failure through zzv whose message comes from a Callable. zzg formats a
 * failure description from the package and a digest of the certificate bytes. zzf logs failures at
 * debug level.
 */
package com.google.android.gms.common;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.AndroidUtilsLight;
import com.google.android.gms.common.util.Hex;

import java.security.MessageDigest;
import java.util.concurrent.Callable;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

import n.NPStringFog;

@CheckReturnValue
class zzw {
    /**
     * One shared instance suffices because a passing result carries no message or cause.
     */
    private static final zzw PASSED = new zzw(true, null, null);
    final boolean zza;
    @Nullable
    final String zzb;
    @Nullable
    final Throwable zzc;

    zzw(boolean passed, @Nullable String errorMessage, @Nullable Throwable cause) {
        this.zza = passed;
        this.zzb = errorMessage;
        this.zzc = cause;
    }

    static zzw zzb() {
        return PASSED;
    }

    static zzw zzc(Callable<String> errorMessage) {
        // The callable is handed to zzv and is not run here.
        return new zzv(errorMessage, null);
    }

    static zzw zzd(@NonNull String errorMessage) {
        return new zzw(false, errorMessage, null);
    }

    static zzw zze(@NonNull String errorMessage, @NonNull Throwable cause) {
        return new zzw(false, errorMessage, cause);
    }

    // Formats a description of the package and the digest of its certificate bytes
    static String zzg(String packageName, zzi signaturePart, boolean checkOnlyRelease, boolean newVulnerabilityCheck) {
        // The prefix depends on whether the alternative release-only check passed.
        String prettyPrefix = !newVulnerabilityCheck ? NPStringFog.decode(new byte[]{}, "", -1.9928247E09F) : NPStringFog.decode(new byte[]{}, "", true);
        MessageDigest digest = AndroidUtilsLight.zza(NPStringFog.decode(new byte[]{}, "", true));
        // If no digest is returned, the call fails here rather than later inside the format call.
        Preconditions.checkNotNull(digest);
        // The certificate bytes from zzc() are digested and rendered as lowercase hex within the
        // formatted text.
        return String.format(NPStringFog
                .decode(new byte[]{}, "", false), prettyPrefix, packageName, Hex
                .bytesToStringLowercase(digest.digest(signaturePart.zzc())), checkOnlyRelease, NPStringFog
                .decode(new byte[]{}, "", true));
    }

    @Nullable
    String zza() {
        return this.zzb;
    }

    final void zzf() {
        // Passing results are never logged. Checking isLoggable first means a lazy message is
        // computed only when debug output is enabled.
        if(!this.zza && Log.isLoggable(NPStringFog.decode(new byte[]{}, "", -14357), Log.DEBUG)) {
            if(this.zzc != null) {
                Log
                        .d(NPStringFog.decode(new byte[]{}, "", 1.8090184E09F), this
                                .zza(), this.zzc);
            } else {
                Log
                        .d(NPStringFog.decode(new byte[]{}, "", true, false), this
                                .zza());
            }

        }
    }
}
