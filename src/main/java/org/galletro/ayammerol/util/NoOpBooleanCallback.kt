/*
 * A shared Boolean callback that ignores its argument and does nothing.
 */
package org.galletro.ayammerol.util

internal object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // NO-OP
    }
}
