/*
 * Turns a push payload, a map of string-keyed fields, into one of five in-game alerts, choosing
 * the kind by matching the payload's usage field against each constant's usageKey.
 * handleNotification logs telemetry for the matched kind, then reads that kind's fields; any
 * missing or unparseable field returns early and shows nothing. Rewards are not granted on
 * receipt. Each reward alert carries an action closure that changes GameStateManager.personState
 * and refreshes the main fragment only when the player taps the button. The finished alert is
 * posted through mainGameActivity.
 */
package service

import Enums.Housing
import Enums.MoneyUpdateType
import Enums.Pet
import Enums.Possession

import Managers.AlertActionViewModel
import Managers.AlertManager
import Managers.AlertViewModel
import Managers.GameStateManager
import Managers.TelemetryManager

import Utils.Constants
import Utils.Utils
import Utils.numberDisplayString

import com.ralvarel.lifesimulator.R

enum class RemoteNotificationType {
    showMessage, rewardMoney, rewardItem, rewardProperty, rewardPet;

    companion object {
        // Builds the alert for a received push payload and shows it on the UI thread
        fun handleNotification(content: Map<String, Any>) {
            // A payload without a usage field ends here with no alert and no telemetry.
            val usage = (content[Constants.RemoteNotificationKey.usage] as String?) ?: return
            // The lookup compares the incoming string with each usageKey, so "reward_pet" selects
            // rewardPet. An unknown string returns before telemetry is logged.
            val type = values()
                    .filter { it.usageKey == usage }
                    .firstOrNull() ?: return

            // The when below covers every constant, and each branch either assigns this or
            // returns, so it is set whenever the UI post is reached.
            var alertToShow: AlertViewModel? = null
            // The title is optional. A missing or non-String value falls back to the generic gift
            // title, and that fallback is also what telemetry records.
            val title: String = content[Constants.RemoteNotificationKey.notificationTitle] as? String
                    ?: Utils.getString(R.string.PushNotification_ReceivedGiftTitle)

            // This is logged before any reward fields are read, so it records even payloads that
            // are later dropped as malformed.
            TelemetryManager.logEvent(
                    "ReceivedNotification",
                    mapOf("Type" to type.usageKey,
                            "Title" to title))

            when (type) {
                RemoteNotificationType.showMessage -> {
                    // The body is required here. Unlike the title, it has no fallback string, so a
                    // payload without one is dropped.
                    val body = content[Constants.RemoteNotificationKey.notificationBody] as? String ?: return

                    // This is a plain message with no action, so showing it changes no game state.
                    alertToShow = AlertViewModel(
                            title, body,
                            R.drawable.menu_watchad
                    )
                }
                RemoteNotificationType.rewardMoney -> {
                    // The amount arrives as a string and must parse as an Int. For example, "500"
                    // credits 500; a payload whose amount is missing or no Int is dropped.
                    val amount = (content[Constants.RemoteNotificationKey.rewardAmount] as? String)?.toIntOrNull() ?: return
                    // The amount is formatted for display in the body, but the state update uses
                    // its BigInteger form.
                    alertToShow = AlertViewModel(
                            title,
                            String.format(Utils.getString(R.string.PushNotification_ReceivedMoneyBody), amount.numberDisplayString()),
                            R.drawable.iap_money1,
                            null,
                            null,
                            AlertActionViewModel(
                                    Utils.getString(R.string.Common_Awesome)
                            ) {
                                // The credit happens inside the button closure, so money changes
                                // only when the alert's action is tapped.
                                GameStateManager.personState.moneyState.updateMoney(
                                        amount.toBigInteger(), MoneyUpdateType.misc)
                                // With no fragment attached, the money is still credited but the
                                // screen is not refreshed.
                                GameStateManager.mainGameFragment?.updateUI()
                            }
                    )
                }
                RemoteNotificationType.rewardItem -> {
                    // The reward type must spell a Possession constant name exactly (case-sensitive);
                    // a payload naming none is dropped.
                    val rewardType = Possession.values().firstOrNull { it.name == content[Constants.RemoteNotificationKey.rewardType] } ?: return
                    alertToShow = AlertViewModel(
                            title,
                            String.format(Utils.getString(R.string.PushNotification_ReceivedItemBody), rewardType.title),
                            rewardType.overrideImageId(0),
                            null,
                            null,
                            AlertActionViewModel(
                                    Utils.getString(R.string.Common_Awesome)
                            ) {
                                // The item is granted only on tap, like the money reward.
                                GameStateManager.personState.itemState.acquireItem(rewardType)
                                GameStateManager.mainGameFragment?.updateUI()
                            }
                    )
                }
                RemoteNotificationType.rewardProperty -> {
                    // A property reward needs both a Housing constant name and an Int amount. If
                    // either is missing or invalid, nothing is shown.
                    val rewardType = Housing.values().firstOrNull { it.name == content[Constants.RemoteNotificationKey.rewardType] } ?: return
                    val amount = (content[Constants.RemoteNotificationKey.rewardAmount] as? String)?.toIntOrNull() ?: return
                    alertToShow = AlertViewModel(
                            title,
                            String.format(Utils.getString(R.string.PushNotification_ReceivedPropertyBody), amount, rewardType.title),
                            rewardType.imageId,
                            null,
                            null,
                            AlertActionViewModel(
                                    Utils.getString(R.string.Common_Awesome)
                            ) {
                                val state = GameStateManager.personState.housingState.getState(rewardType)
                                // The amount is added to the existing count. For example, owning 2
                                // and receiving "3" leaves 5 owned.
                                state.numberOwned = state.numberOwned.add(amount.toBigInteger())
                                GameStateManager.mainGameFragment?.updateUI()
                            }
                    )
                }
                RemoteNotificationType.rewardPet -> {
                    // The pet is matched by exact Pet constant name, with the same drop rule as
                    // items.
                    val rewardType = Pet.values().firstOrNull { it.name == content[Constants.RemoteNotificationKey.rewardType] } ?: return
                    alertToShow = AlertViewModel(
                            title,
                            String.format(Utils.getString(R.string.PushNotification_ReceivedPet), rewardType.title),
                            rewardType.imageId,
                            null,
                            null,
                            AlertActionViewModel(
                                    Utils.getString(R.string.Common_Awesome)
                            ) {
                                GameStateManager.personState.familyState.adoptPet(rewardType)
                                GameStateManager.mainGameFragment?.updateUI()
                            }
                    )
                }
            }

            // If no activity is set, the built alert is discarded. Because rewards apply only on
            // tap, nothing is granted in that case.
            GameStateManager.mainGameActivity?.runOnUiThread {
                alertToShow?.let { AlertManager.showAlert(it) }
            }
        }
    }

    /**
     * This is the wire string for each kind. The when is exhaustive, so a new constant needs a
     * key, and keys must stay distinct for the lookup in handleNotification to find exactly one
     * kind.
     */
    val usageKey: String
        get() {
            return when (this) {
                showMessage -> "show_message"
                rewardMoney -> "reward_money"
                rewardItem -> "reward_item"
                rewardProperty -> "reward_property"
                rewardPet -> "reward_pet"
            }
        }
}
