/*
 * Sends named events to Firebase Analytics, copying any string parameters into a Bundle and
 * logging from a GlobalScope coroutine.
 */
package Managers

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import misc.MainApplication

object TelemetryManager {
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(MainApplication.applicationContext())

    fun logEvent(eventName: String, parameters: Map<String, String>? = null) {
        logForFirebase(eventName, parameters)
    }

    private fun logForFirebase(eventName: String, parameters: Map<String, String>?) {
        val bundle = Bundle()
        // Null parameters produce an empty bundle, so the event is still logged.
        parameters?.forEach { (key, value) ->
            bundle.putString(key, value)
        }
        GlobalScope.launch {
            firebaseAnalytics.logEvent(eventName, bundle)
        }
    }
}
