package org.galletro.ayammerol.server.load

import android.content.Context

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

abstract class VolleyLoader(private val context: Context) {

    /**
     * The queue is created on first access, so a loader that never sends a request never starts
     * Volley's worker threads; later reads reuse the same queue.
     */
    val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(context)
    }

}
