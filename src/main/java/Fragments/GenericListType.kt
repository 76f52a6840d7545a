/*
 * Enumerates the kinds of generic list screen and maps each kind to its localized navigation-bar
 * title.
 */
package Fragments

import Utils.Utils

import com.ralvarel.lifesimulator.R

/**
 * Constant names are used as written; adding one means deciding in navBarTitle whether it gets a
 * title or falls to null.
 */
enum class GenericListType {
    weeklyModifiers, cashFlow, traits, childDetails, petDetails, choosePet, chooseDiet,
    sideHustleProjects, settingsMenu, parentDetails, store, scenarioSelection, customizeGame,
    perkSelection, perkList, traitList, badgeList, achivementList, saveSlots, gameSettings,
    gameSummary, cemetery, help, credits, businessDetails;

    /**
     * Looked up through Utils.getString on every read rather than stored; childDetails,
     * petDetails, sideHustleProjects, settingsMenu, parentDetails, store and businessDetails reach
     * else and yield null.
     */
    val navBarTitle: String?
        get() {
            return when (this) {
                weeklyModifiers -> Utils.getString(R.string.ProfileSection_WeeklyModifiers)
                traits -> Utils.getString(R.string.Common_Traits)
                cashFlow -> Utils.getString(R.string.SectionHeader_WeeklyCash)
                choosePet -> Utils.getString(R.string.ChoosePet_Title)
                chooseDiet -> Utils.getString(R.string.ChooseDiet_Title)
                scenarioSelection -> Utils.getString(R.string.Common_NewGame)
                customizeGame -> Utils.getString(R.string.ControllerTitle_CustomGame)
                // Both perk kinds share one title string, while traitList below takes Common_Trait
                // rather than the Common_Traits used by traits.
                perkSelection, perkList -> Utils.getString(R.string.Common_Perks)
                traitList -> Utils.getString(R.string.Common_Trait)
                badgeList -> Utils.getString(R.string.Menu_Leaderboard_Badges)
                achivementList -> Utils.getString(R.string.Menu_Help_Achievements)
                saveSlots -> Utils.getString(R.string.Common_SaveSlots)
                gameSettings -> Utils.getString(R.string.Common_GameSettings)
                gameSummary -> Utils.getString(R.string.DeathLifeSummaryTitle)
                cemetery -> Utils.getString(R.string.Menu_Cemetery)
                help -> Utils.getString(R.string.Menu_Help_Title)
                credits -> Utils.getString(R.string.Menu_Help_Credits)
                else -> null
            }
        }
}
