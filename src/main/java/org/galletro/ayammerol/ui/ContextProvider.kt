/*
 * Supplies a Context on demand, for example to start activities.
 */
package org.galletro.ayammerol.ui

import android.content.Context

interface ContextProvider {

    fun requireContext(): Context
}
