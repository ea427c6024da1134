/*
 * Logs one info line under the MYLOG tag when the Google Mobile Ads SDK reports initialization
 * finished, using one shared static instance as the callback.
 */
package org.galletro.ayammerol;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    public static final AdInitListener instance = new AdInitListener();

    @Override
    public final void onInitializationComplete(final InitializationStatus it) {
        // Throws if the SDK hands over a null status.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        Log.i("MYLOG", "Admob ads inited");
    }
}
