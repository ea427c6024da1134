/*
 * Provides one shared callback for Boolean results that ignores its argument.
 */
package org.galletro.ayammerol.util

object NoOpBooleanAction: (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Do nothing
    }
}
