package org.galletro.ayammerol.server.load

import android.content.Context

import androidx.constraintlayout.widget.h

/**
 * Pairs the shared Volley queue with the constraint set that callers read through the public
 * constraintSet property.
 */
class LayoutLoader(private val context: Context, val constraintSet: h) :
    VolleyLoader(context)
