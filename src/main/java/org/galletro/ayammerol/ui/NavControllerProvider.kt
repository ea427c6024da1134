/*
 * Supplies the NavController that callers use to move between destinations.
 */
package org.galletro.ayammerol.ui

import androidx.navigation.NavController

interface NavControllerProvider {

    fun getNavController(): NavController
}
