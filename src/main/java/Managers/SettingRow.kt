/*
 * Lists the rows of the settings menu as an enum whose declaration order is the order
 * SettingsManager shows them in. Each row maps to a string-resource title, a drawable, whether it
 * shows a chevron and whether it is enabled. All four values are computed when read rather than
 * stored.
 */
package Managers

import Utils.Utils.Companion.getString

import com.ralvarel.lifesimulator.R

enum class SettingRow {
    help,
    lifeGoal,
    badges,
    leaderboard,
    restart,
    store,
    watchAd,
    saveSlot,
    cemetery,
    reportBug,
    credit,
    settings;

    /**
     * Looked up through getString on every read; SettingsManager also logs this text as the
     * telemetry "Option" value, so the logged value is the resource text, not the enum name.
     */
    val title get() = when(this) {
        help -> getString(R.string.Menu_Help_Title)
        lifeGoal -> getString(R.string.Menu_Help_Achievements)
        badges -> getString(R.string.Menu_Leaderboard_Badges)
        restart -> getString(R.string.Menu_Help_RestartGame)
        store -> getString(R.string.Common_Store)
        watchAd -> getString(R.string.Menu_WatchAd)
        saveSlot -> getString(R.string.Menu_SaveSlots)
        cemetery -> getString(R.string.Menu_Cemetery)
        reportBug -> getString(R.string.Menu_Leaderboard_ReportBug)
        settings -> getString(R.string.Menu_Help_Settings)
        leaderboard -> getString(R.string.Menu_Leaderboard_Title)
        credit -> getString(R.string.Menu_Help_Credits)
    }

    val imageId get() = when(this) {
        help -> R.drawable.menu_help
        lifeGoal -> R.drawable.menu_achievement
        badges -> R.drawable.menu_badge
        restart -> R.drawable.menu_restart
        store -> R.drawable.hud_iap
        watchAd -> R.drawable.menu_watchad
        saveSlot -> R.drawable.menu_saves
        cemetery -> R.drawable.menu_coffin
        reportBug -> R.drawable.menu_bug
        settings -> R.drawable.settings_black
        leaderboard -> R.drawable.menu_leaderboard
        credit -> R.drawable.menu_credits
    }

    /**
     * Every row except watchAd is always enabled; watchAd needs an ad ready and the double-income
     * reward inactive. For example, ad ready but reward already active gives true && false, so the
     * row is disabled.
     */
    fun isEnabled(): Boolean {
        return ((this != watchAd) || (AdManager.isReadyToShow() && (GameStateManager.personState.miscState.isAdDoubleIncomeRewardActive().not())))
    }

    /**
     * The when has no else branch, so a new constant will not compile until it is placed on one
     * side here.
     */
    val hasChevron get() = when(this) {
        help, lifeGoal, badges, store, saveSlot, cemetery,  settings, credit -> true
        reportBug, restart, watchAd, leaderboard -> false
    }
}
