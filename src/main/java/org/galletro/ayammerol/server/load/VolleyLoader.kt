package org.galletro.ayammerol.server.load

import android.content.Context

import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson

import java.lang.reflect.Type

abstract class VolleyLoader(private val context: Context) {

    /**
     * The queue is created on first access, so a loader that never sends a request never starts
     * Volley's worker threads; later reads reuse the same queue.
     */
    val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(context)
    }

    /**
     * GETs the URL that the string resource names and parses the answer as [type]; a failure hands
     * on the error's message.
     */
    protected fun <T> load(urlRes: Int, type: Type, onResult: (T) -> Unit, onError: (String?) -> Unit) {
        requestQueue.add(StringRequest(context.getString(urlRes), { response ->
            onResult(Gson().fromJson<T>(response, type))
        }, { error -> onError(error.message) }))
    }

}
