/*
 * Supplies an Activity on demand to code that holds only this interface.
 */
package org.galletro.ayammerol.ui

import android.app.Activity

interface ActivityProvider {

    fun provideActivity(): Activity
}
