package org.galletro.ayammerol.server.load

import android.content.Context

import org.galletro.ayammerol.server.converters.DataConverter

/**
 * Pairs the shared Volley queue with a DataConverter that callers read through the public
 * converter property.
 */
class ConvertingLoader(private val context: Context, val converter: DataConverter) :
    VolleyLoader(context)
