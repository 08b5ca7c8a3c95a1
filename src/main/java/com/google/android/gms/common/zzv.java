/*
 * Builds a failed zzw with no stored message and the given cause; the Callable is called again on
 * every zza() read, with no caching.
 */
package com.google.android.gms.common;

import java.util.concurrent.Callable;

import javax.annotation.Nullable;

// A failed result whose message is computed by the Callable only when it is read
final class zzv extends zzw {
    private final Callable<String> errorMessage;

    zzv(Callable<String> errorMessage, @Nullable Throwable cause) {
        super(false, null, cause);
        this.errorMessage = errorMessage;
    }

    @Override
    final String zza() {
        try {
            return this.errorMessage.call();
        } catch(Exception e) {
            // Checked exceptions from the Callable are wrapped, so a failing message supplier
            // reaches the reader as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
