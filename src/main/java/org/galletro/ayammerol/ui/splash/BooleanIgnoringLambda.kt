package org.galletro.ayammerol.ui.splash

/**
 * Callback for cases where the Boolean result is not needed.
 */
object BooleanIgnoringLambda : Function1<Boolean, Unit> {
    // Accepts the result and does nothing with it
    override fun invoke(p1: Boolean) {}
}
