/*
 * Subclass of zzk whose zzb supplies bytes derived from a decoded constant string.
 */
package com.google.android.gms.common;

import n.NPStringFog;

final class zze extends zzk {
  zze(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] zzb() {
    // Each call recomputes the bytes through zzi.zzf.
    return zzi.zzf(
        NPStringFog.decode(new byte[]{}, "", -10953));
  }
}
