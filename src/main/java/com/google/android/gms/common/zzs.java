/*
 * Carries one certificate query, made of a package name, an optional certificate and two flags,
 * across process boundaries as a SafeParcelable with field ids 1 to 4. Local code builds it with
 * the plain constructor. The annotated constructor rebuilds it from parcel values, turning the
 * certificate binder back into a local zzj by asking the binder for its wrapped bytes.
 * writeToParcel writes the certificate as an IBinder in field 2.
 */
package com.google.android.gms.common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import javax.annotation.Nullable;

import n.NPStringFog;

@SafeParcelable.Class(creator = "GoogleCertificatesQueryCreator")
public final class zzs extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzs> CREATOR = new zzt();
    @SafeParcelable.Field(getter = "getCallingPackage", id = 1)
    private final String callingPackage;
    /**
     * Stored as a zzi but parcelled as an IBinder. It stays null whenever the bytes could not be
     * recovered.
     */
    @Nullable
    @SafeParcelable.Field(getter = "getCallingCertificateBinder", id = 2, type = "android.os.IBinder")
    private final zzi callingCertificate;
    @SafeParcelable.Field(getter = "getAllowTestKeys", id = 3)
    private final boolean allowTestKeys;
    /**
     * Reads as false when field 4 is absent from the parcel.
     */
    @SafeParcelable.Field(defaultValue = "false", getter = "getIgnoreTestKeysOverride", id = 4)
    private final boolean ignoreTestKeysOverride;

    @SafeParcelable.Constructor
    zzs(
            @SafeParcelable.Param(id = 1) String callingPackage,
            @Nullable @SafeParcelable.Param(id = 2) IBinder callingCertificateBinder,
            @SafeParcelable.Param(id = 3) boolean allowTestKeys,
            @SafeParcelable.Param(id = 4) boolean ignoreTestKeysOverride) {

        this.callingPackage = callingPackage;
        zzi wrapper;

        // A missing binder simply means no certificate.
        if(callingCertificateBinder == null) {
            wrapper = null;
        } else {
            // Reads the certificate bytes back out of the remote binder
            IObjectWrapper objectWrapper;
            try {
                // Asks the remote object for its byte array through zzd, which for a zzi wraps
                // zzc().
                objectWrapper = com.google.android.gms.common.internal.zzx.zzg(callingCertificateBinder)
                        .zzd();
            } catch(RemoteException e) {
                Log.e(
                        NPStringFog.decode(new byte[]{}, "", -5.495009E08F),
                        NPStringFog.decode(new byte[]{}, "", 1.597052E09F), e);
                // Every final field must be assigned before the early return, so the failure path
                // sets all three itself and leaves the certificate null.
                wrapper = null;
                this.callingCertificate = wrapper;
                this.allowTestKeys = allowTestKeys;
                this.ignoreTestKeysOverride = ignoreTestKeysOverride;
                return;
            }

            // A null wrapper and a null array are handled alike: both log an error and leave no
            // certificate.
            byte[] bytes = objectWrapper == null ? null : (byte[]) ObjectWrapper.unwrap(objectWrapper);

            if(bytes != null) {
                wrapper = new zzj(bytes);
            } else {
                Log.e(
                        NPStringFog.decode(new byte[]{}, "", 6.169996E08F),
                        NPStringFog.decode(new byte[]{}, "", -1.0974604E09F));
                wrapper = null;
            }
        }

        this.callingCertificate = wrapper;
        this.allowTestKeys = allowTestKeys;
        this.ignoreTestKeysOverride = ignoreTestKeysOverride;
    }

    /**
     * Used by zzm.checkCertificate; it stores the values exactly as given, with no binder round
     * trip.
     */
    zzs(String callingPackage, @Nullable zzi callingCertificate, boolean allowTestKeys, boolean ignoreTestKeysOverride) {
        this.callingPackage = callingPackage;
        this.callingCertificate = callingCertificate;
        this.allowTestKeys = allowTestKeys;
        this.ignoreTestKeysOverride = ignoreTestKeysOverride;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The token marks where the header's length goes, and finishObjectHeader fills it in once
        // all fields are written.
        int token = SafeParcelWriter.beginObjectHeader(out);

        SafeParcelWriter.writeString(out, 1, this.callingPackage, false);
        // A null certificate only triggers a warning. Because writeNull is false, field 2 is then
        // left out and the reader receives null.
        if(this.callingCertificate == null) {
            Log.w(
                    NPStringFog.decode(new byte[]{}, "", -692906252L),
                    NPStringFog.decode(new byte[]{}, "", -9.74061203E08));
        }

        SafeParcelWriter.writeIBinder(out, 2, this.callingCertificate, false);
        SafeParcelWriter.writeBoolean(out, 3, this.allowTestKeys);
        SafeParcelWriter.writeBoolean(out, 4, this.ignoreTestKeysOverride);
        SafeParcelWriter.finishObjectHeader(out, token);
    }
}
