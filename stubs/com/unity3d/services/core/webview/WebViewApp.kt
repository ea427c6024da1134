/*
 * Stand-in for Unity Ads' web view app: it receives the events sent to the ad's web view and keeps
 * them in order.
 */
package com.unity3d.services.core.webview

enum class WebViewEventCategory { VIDEOPLAYER }

class WebViewApp {
    class Event(val category: Enum<*>, val type: Enum<*>, val params: List<Any?>)

    val events: MutableList<Event> = java.util.Collections.synchronizedList(ArrayList())

    fun sendEvent(category: Enum<*>, type: Enum<*>, vararg params: Any?): Boolean = events.add(Event(category, type, params.toList()))

    companion object {
        @JvmField
        var currentApp = WebViewApp()
    }
}
