/*
 * Callback that ignores its Boolean result, passed when reloading app-open ads.
 */
package org.galletro.ayammerol.util

object AppOpenNoOpCallback : (Boolean) -> Unit { override fun invoke(p: Boolean) {} }
