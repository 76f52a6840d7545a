// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): a plain Service base class with
// the two callbacks FireMessagingServiceHandler overrides, and RemoteMessage carrying its data map.
// Nothing delivers messages here; a caller (or test) invokes onMessageReceived directly.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

class RemoteMessage(val data: Map<String, String>)

open class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
