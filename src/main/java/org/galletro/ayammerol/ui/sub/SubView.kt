/*
 * The subscription screen exposes navigation, the activity, context and root view. It also lets
 * callers read and clear the subscription flag and set the premium text.
 */
package org.galletro.ayammerol.ui.sub

import org.galletro.ayammerol.ui.ActivityProvider
import org.galletro.ayammerol.ui.ContextProvider
import org.galletro.ayammerol.ui.NavControllerProvider
import org.galletro.ayammerol.ui.ViewProvider

interface SubView : NavControllerProvider, ActivityProvider, ContextProvider, ViewProvider {

    fun isSubscriptionEnabled(): Boolean

    fun disableSubscription()

    fun setPremiumText(text: String)
}
