package com.google.android.gms.common;

import n.NPStringFog;

/* friendly */
final class zze extends zzk {
  /* friendly */ zze(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] zzb() {
    return zzi.zzf(
        NPStringFog.decode(new byte[]{}, "", -10953));
  }
}
