/*
 * Runs package certificate checks through a remote API that is loaded lazily from a
 * DynamiteModule. zza must register a Context first, since every path that loads the API checks
 * applicationContext for null. zzb checks by package name, zzc by package and certificate bytes,
 * and zzd asks a yes/no question. Each of these widens StrictMode to allow disk reads and restores
 * the caller's policy in finally. Load and remote failures come back as failed zzw results
 * carrying their exception, or as false, instead of being thrown.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzad;
import com.google.android.gms.common.internal.zzae;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule;

import javax.annotation.CheckReturnValue;

import n.NPStringFog;

@CheckReturnValue
final class zzm {
    /**
     * Four constant values built once at class load, each from the bytes of a decoded string.
     */
    static final zzk zza = new zze(zzi.zzf(
            NPStringFog.decode(new byte[]{}, "", 2020407169L)));
    static final zzk zzb = new zzf(zzi.zzf(
            NPStringFog.decode(new byte[]{}, "", -30945)));
    static final zzk zzc = new zzg(zzi.zzf(
            NPStringFog.decode(new byte[]{}, "", -25505)));
    static final zzk zzd = new zzh(zzi.zzf(
            NPStringFog.decode(new byte[]{}, "", true)));
    private static final Object apiLock = new Object();
    /**
     * Volatile, so a thread that sees it non-null outside apiLock also sees a fully built API.
     */
    private static volatile zzae googleCertificatesApi;
    private static Context applicationContext;

    /**
     * Only the first non-null context is kept, and it is the application context, so the stored
     * reference does not tie up a shorter-lived component. Later calls only log a warning, and a
     * null passed before any is stored is ignored.
     */
    static void zza(Context context) {
        synchronized(zzm.class) {
            if(applicationContext == null) {
                if(context != null) {
                    applicationContext = context.getApplicationContext();
                }
            } else {
                Log.w(
                        NPStringFog.decode(new byte[]{}, "", -24428),
                        NPStringFog.decode(new byte[]{}, "", 9.10393889E08));
            }
        }
    }

    static zzw zzb(String packageName, boolean shouldThrowException, boolean avoidCheckWithVersionlessPackageName, boolean ignoredFlag) {
        // The returned previous policy must be restored in finally, even on early return.
        StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskReads();

        try {
            Preconditions.checkNotNull(applicationContext);

            try {
                loadGoogleCertificatesApi();
            } catch(DynamiteModule.LoadingException e) {
                Log.e(
                        NPStringFog.decode(new byte[]{}, "", true, true),
                        NPStringFog.decode(new byte[]{}, "", true), e);
                // String.valueOf maps a null message to "null", so the fallback text is used only
                // for an empty message, while a message "x" gives the prefix followed by "x".
                String loadingExceptionMsg = String.valueOf(e.getMessage());
                return zzw
                        .zze(
                                loadingExceptionMsg.length() != 0 ? NPStringFog.decode(new byte[]{}, "", 1.313299135E09).concat(
                                        loadingExceptionMsg) : NPStringFog.decode(new byte[]{}, "", true, true),
                                e);
            }

            // The Context travels to the remote side wrapped, so the remote API can use it as a
            // binder.
            zzn query = new zzn(packageName, shouldThrowException, false,
                    (IBinder) ObjectWrapper.wrap(applicationContext), false);

            zzq verificationModuleResponse;
            try {
                verificationModuleResponse = googleCertificatesApi.zzf(query);
            } catch(RemoteException e) {
                Log.e(NPStringFog.decode(new byte[]{}, "", false), NPStringFog.decode(new byte[]{}, "", true), e);
                return zzw.zze(NPStringFog.decode(new byte[]{}, "", 8.38843709E08), e);
            }

            // A passing response returns the shared PASSED instance.
            if(verificationModuleResponse.zza()) {
                return zzw.zzb();
            }

            String errorMessage = verificationModuleResponse.zzb();

            // A null message is replaced so that the failure result always carries text.
            if(errorMessage == null) {
                errorMessage = NPStringFog.decode(new byte[]{}, "", -13105);
            }

            // Status 4 is reported together with a NameNotFoundException cause
            if(verificationModuleResponse.zzc() == 4) {
                return zzw.zze(errorMessage, new PackageManager.NameNotFoundException());
            }

            // Any other status is a failure without a cause.
            return zzw.zzd(errorMessage);
        } finally {
            StrictMode.setThreadPolicy(prevPolicy);
        }
    }

    /**
     * Only adds the StrictMode guard around checkCertificate.
     */
    static zzw zzc(String packageName, zzi signaturePart, boolean checkOnlyRelease, boolean avoidCheckWithVersionlessPackageName) {
        StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskReads();

        try {
            return checkCertificate(packageName, signaturePart, checkOnlyRelease, avoidCheckWithVersionlessPackageName);
        } finally {
            StrictMode.setThreadPolicy(prevPolicy);
        }
    }

    static boolean zzd() {
        StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskReads();

        try {
            loadGoogleCertificatesApi();
            // Reports the remote API's answer directly. A load failure or remote failure is logged
            // and reported as false.
            return googleCertificatesApi.zzg();
        } catch(DynamiteModule.LoadingException | RemoteException e) {
            Log.e(
                    NPStringFog.decode(new byte[]{}, "", 320),
                    NPStringFog.decode(new byte[]{}, "", false), e);
            return false;
        } finally {
            StrictMode.setThreadPolicy(prevPolicy);
        }
    }

    // Loads the remote dynamite module once, using double-checked locking
    private static void loadGoogleCertificatesApi() throws DynamiteModule.LoadingException {
        // This volatile read lets later calls skip the lock entirely. The second check inside the
        // lock stops two racing threads from both loading the module.
        if(googleCertificatesApi == null) {
            // Throws if zza has not stored a context yet.
            Preconditions.checkNotNull(applicationContext);
            synchronized(apiLock) {
                if(googleCertificatesApi == null) {
                    googleCertificatesApi = zzad
                            .zzb(DynamiteModule.load(
                                    applicationContext,
                                    DynamiteModule.PREFER_HIGHEST_OR_LOCAL_VERSION_NO_FORCE_STAGING,
                                    NPStringFog.decode(new byte[]{}, "", 4688)).instantiate(
                                    NPStringFog.decode(new byte[]{}, "", -198387064L)));
                }
            }
        }
    }

    /**
     * Loads the API, sends a zzs query together with the wrapped PackageManager, and returns
     * PASSED on a true answer. Otherwise it returns a failure whose message is computed only when
     * requested.
     */
    private static zzw checkCertificate(String packageName, zzi signaturePart, boolean checkOnlyRelease, boolean avoidCheckWithVersionlessPackageName) {
        try {
            loadGoogleCertificatesApi();
        } catch(DynamiteModule.LoadingException e) {
            Log.e(
                    NPStringFog.decode(new byte[]{}, "", -1505252372L),
                    NPStringFog.decode(new byte[]{}, "", -1.6067197E09F), e);
            String loadingExceptionMsg = String.valueOf(e.getMessage());
            return zzw
                    .zze(
                            loadingExceptionMsg.length() != 0 ? NPStringFog.decode(new byte[]{}, "", 2033982566L).concat(
                                    loadingExceptionMsg) : NPStringFog.decode(new byte[]{}, "", true), e);
        }

        // Checked after loading, because when the API is already loaded the loader skips its own
        // null check.
        Preconditions.checkNotNull(applicationContext);
        zzs query = new zzs(packageName, signaturePart, checkOnlyRelease,
                avoidCheckWithVersionlessPackageName);

        boolean verificationResult;
        try {
            verificationResult = googleCertificatesApi.zze(query, ObjectWrapper.wrap(applicationContext
                    .getPackageManager()));
        } catch(RemoteException e) {
            Log.e(NPStringFog.decode(new byte[]{}, "", true, true), NPStringFog.decode(new byte[]{},
                    "", -6476), e);
            return zzw.zze(NPStringFog.decode(new byte[]{}, "", false), e);
        }

        if(verificationResult) {
            return zzw.zzb();
        }

        // The failure message is built lazily; when not release-only, it records whether a release-only check passes
        return zzw
                .zzc(() -> {
                    boolean alternativeTestKeysResult;

                    if(!checkOnlyRelease) {
                        // The retry passes checkOnlyRelease true, so its own lazy message takes
                        // the else branch and recursion stops after one level. For example, a
                        // failed non-release check runs one release-only check when its message is
                        // read.
                        alternativeTestKeysResult = checkCertificate(packageName, signaturePart, true,
                                false).zza;
                    } else {
                        alternativeTestKeysResult = false;
                    }

                    return zzw
                            .zzg(packageName, signaturePart, checkOnlyRelease,
                                    alternativeTestKeysResult);
                });
    }
}
