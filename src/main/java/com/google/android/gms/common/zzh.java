/*
 * Passes its bytes to zzk; zzb returns zzi.zzf over a string decoded with a float argument.
 */
package com.google.android.gms.common;

import n.NPStringFog;

final class zzh extends zzk {
    zzh(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] zzb() {
        return zzi.zzf(NPStringFog.decode(new byte[]{}, "", 2.0423405E8f));
    }
}
