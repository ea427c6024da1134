/*
 * Exposes a root View, which the add-on click handler passes to ad display.
 */
package org.galletro.ayammerol.ui

import android.view.View

interface ViewProvider {

    val rootView: View
}
