// Stand-in for Firebase Analytics (com.google.firebase.analytics), as TelemetryManager calls it:
// one shared instance; logEvent records (name, params) in loggedEvents. Nothing is sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics private constructor() {
    /** Every logged event in order; written from background coroutines, hence synchronized. */
    val loggedEvents: MutableList<Pair<String, Bundle>> = Collections.synchronizedList(ArrayList())

    fun logEvent(name: String, params: Bundle) {
        loggedEvents.add(Pair(name, params))
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic fun getInstance(context: Context) = instance
    }
}
