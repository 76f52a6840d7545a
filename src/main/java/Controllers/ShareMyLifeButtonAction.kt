/*
 * Logs a telemetry event, then shares a screenshot of the current screen with the tombstone
 * message and shareGameLink followed by the app's package name.
 */
package Controllers

import Managers.TelemetryManager

import Utils.Constants
import Utils.Utils

import com.ralvarel.lifesimulator.R

import misc.MainApplication

internal class ShareMyLifeButtonAction : () -> Unit {
    override fun invoke() {
        TelemetryManager.logEvent("DeathSummaryShareTapped")
        Utils.Share.shareCurrentScreenshot(Utils.getString(R.string.DeathTombstoneShareMessage) + "\n" + Constants.App.shareGameLink + MainApplication.applicationContext().packageName)
    }
}
