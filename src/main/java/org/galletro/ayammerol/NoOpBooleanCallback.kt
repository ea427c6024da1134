/*
 * Ignores its result, so nothing further runs after AdRetryCallback's show.
 */
package org.galletro.ayammerol

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
    }
}
