/*
 * Passes its bytes to zzk and overrides zzb to return zzi.zzf applied to a decoded string.
 */
package com.google.android.gms.common;

import n.NPStringFog;

final class zzg extends zzk {
    zzg(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] zzb() {
        return zzi.zzf(NPStringFog.decode(new byte[]{}, "", -4.53582317E8d));
    }
}
