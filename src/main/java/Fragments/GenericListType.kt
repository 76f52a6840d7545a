package Fragments

import Utils.Utils_2

import com.ralvarel.lifesimulator.R

enum class GenericListType {
    weeklyModifiers, cashFlow, traits, childDetails, petDetails, choosePet, chooseDiet,
    sideHustleProjects, settingsMenu, parentDetails, store, scenarioSelection, customizeGame,
    perkSelection, perkList, traitList, badgeList, achivementList, saveSlots, gameSettings,
    gameSummary, cemetery, help, credits, businessDetails;

    /**
     * The title is looked up on every read rather than stored. Types with no case here give null,
     * so callers must handle a missing title. Those types are childDetails, petDetails,
     * sideHustleProjects, settingsMenu, parentDetails, store and businessDetails.
     */
    val navBarTitle: String?
        get() {
            return when (this) {
                weeklyModifiers -> Utils_2.getString(R.string.ProfileSection_WeeklyModifiers)
                traits -> Utils_2.getString(R.string.Common_Traits)
                cashFlow -> Utils_2.getString(R.string.SectionHeader_WeeklyCash)
                choosePet -> Utils_2.getString(R.string.ChoosePet_Title)
                chooseDiet -> Utils_2.getString(R.string.ChooseDiet_Title)
                scenarioSelection -> Utils_2.getString(R.string.Common_NewGame)
                customizeGame -> Utils_2.getString(R.string.ControllerTitle_CustomGame)
                // Both perk screens share one title.
                perkSelection, perkList -> Utils_2.getString(R.string.Common_Perks)
                traitList -> Utils_2.getString(R.string.Common_Trait)
                badgeList -> Utils_2.getString(R.string.Menu_Leaderboard_Badges)
                achivementList -> Utils_2.getString(R.string.Menu_Help_Achievements)
                saveSlots -> Utils_2.getString(R.string.Common_SaveSlots)
                gameSettings -> Utils_2.getString(R.string.Common_GameSettings)
                gameSummary -> Utils_2.getString(R.string.DeathLifeSummaryTitle)
                cemetery -> Utils_2.getString(R.string.Menu_Cemetery)
                help -> Utils_2.getString(R.string.Menu_Help_Title)
                credits -> Utils_2.getString(R.string.Menu_Help_Credits)
                else -> null
            }
        }
}
