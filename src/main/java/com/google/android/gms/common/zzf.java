/*
 * Subclass of zzk that passes its bytes up and supplies others through zzb.
 */
package com.google.android.gms.common;

import n.NPStringFog;

final class zzf extends zzk {
    zzf(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] zzb() {
        // Recomputed on every call rather than stored.
        return zzi.zzf(NPStringFog.decode(new byte[]{}, "", false, false));
    }
}
