/*
 * Receives Firebase messages and sends their data payload to RemoteNotificationType, the same
 * handler MainGameActivity uses for notification intents.
 */
package service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FireMessagingServiceHandler : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        RemoteNotificationType.handleNotification(remoteMessage.data)

        super.onMessageReceived(remoteMessage)
    }

}
