/*
 * Builds the settings screen model and reacts to taps on it. getSettingsViewModel puts a titled
 * navigation bar and a bar of social buttons in the header, then one row per SettingRow, leaving
 * the footer empty. Each button and row captures its enum constant in a closure that routes to
 * handleSocialTap or handleRowTap. Both handlers log a telemetry event before acting. Row enabled
 * states are read once at build time, so they only change when the model is rebuilt.
 */
package Managers

import Fragments.GenericListFragmentViewModel
import Fragments.GenericListType

import Models.BaseViewModel
import Models.ImageButtonViewModel
import Models.NavigationBarViewModel
import Models.OptionsBarViewModel
import Models.SettingsRowViewModel

import Utils.Utils.Companion.getString
import Utils.Utils.Companion.navigateTo

import androidx.core.content.ContextCompat

import com.buglife.sdk.Buglife
import com.ralvarel.lifesimulator.R

import misc.MainApplication.Companion.applicationContext

object SettingsManager {
    fun getSettingsViewModel(): GenericListFragmentViewModel {
        val options = arrayListOf<BaseViewModel>()
        val headers = arrayListOf<BaseViewModel>()
        val footers = arrayListOf<BaseViewModel>()
        headers.add(NavigationBarViewModel(getString(R.string.Menu_Help_Settings)))
        // map keeps SocialBarItem declaration order; inside the action lambda `it` is the item
        // being mapped, so each button captures its own constant.
        val socialBarButtons = SocialBarItem.values().map {
            ImageButtonViewModel(hidden = false,
                                 imageId = it.imageId,
                                 action = { handleSocialTap(it) })
        }.toTypedArray()
        headers.add(OptionsBarViewModel(socialBarButtons))
        // Each row's enabled flag is evaluated here, once, via isEnabled().
        SettingRow.values().forEach {
            options.add(SettingsRowViewModel(title = it.title,
                                             imageId = it.imageId,
                                             showChevron = it.hasChevron,
                                             enabled = it.isEnabled(),
                                             action = { handleRowTap(it) }))
        }
        // footers is passed in but never filled, so the screen has no footer content.
        return GenericListFragmentViewModel(contentViewModels = options, headerViewModels = headers, footerViewModels = footers)
    }

    /**
     * Logs the item's description string, then starts its intent from the application context with
     * no options bundle.
     */
    fun handleSocialTap(socialBarItem: SocialBarItem) {
        TelemetryManager.logEvent("SettingsSocialButtonTapped", parameters = mapOf(Pair("Option", socialBarItem.description)))
        ContextCompat.startActivity(applicationContext(), socialBarItem.intent, null)
    }

    fun handleRowTap(settingsRow: SettingRow) {
        // The logged "Option" is the row title string, so it matches whatever text the row shows.
        TelemetryManager.logEvent("SettingOptionTapped", parameters = mapOf(Pair("Option", settingsRow.title)))
        when (settingsRow) {
            SettingRow.help -> navigateTo(GenericListType.help)
            SettingRow.lifeGoal -> navigateTo(GenericListType.achivementList)
            SettingRow.badges -> navigateTo(GenericListType.badgeList)
            SettingRow.settings -> navigateTo(GenericListType.gameSettings)
            SettingRow.store -> navigateTo(GenericListType.store)
            SettingRow.saveSlot -> navigateTo(GenericListType.saveSlots)
            SettingRow.cemetery -> navigateTo(GenericListType.cemetery)
            // Unlike most rows, leaderboard opens no in-app list and hands off to
            // GoogleLeaderboardManager.
            SettingRow.leaderboard -> GoogleLeaderboardManager.showLeaderboard()
            SettingRow.credit -> navigateTo(GenericListType.credits)
            SettingRow.reportBug -> {
                Buglife.showReporter()
            }
            SettingRow.watchAd -> {
                // Readiness is checked again at tap time because the row's enabled state was fixed
                // when the list was built; if no ad is ready, the tap does nothing beyond the
                // telemetry log.
                if (AdManager.isReadyToShow()) {
                    AdManager.showAd(ad = AdRewards.doubleIncomeForAYear,
                                     source = "Settings")
                }
            }
            // Navigation to scenario selection happens only inside the confirmation action, so the
            // game is not restarted unless the user confirms the alert.
            SettingRow.restart -> {
                AlertManager.showConfirmationAlert(alert = AlertViewModel(title = getString(R.string.Common_AreYouSure),
                                                                                   message = getString(R.string.Alert_Restart_Descrption),
                                                                                   imageId = R.drawable.menu_restart),
                                                   action = {
                                                       navigateTo(GenericListType.scenarioSelection)
                                                   })
            }
        }
    }
}
