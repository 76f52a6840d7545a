/*
 * Keeps six save slots, each of which may hold one Player, and builds the list cell shown for each
 * slot. A slot is unlocked either from the start, by the highAchiever achievement, or by either of
 * two in-app purchases. Unlocking is checked against globalStateManager each time and never
 * stored. The cell buttons change shared state through globalStateManager.saveState: they switch
 * the current slot, clear a slot's person, or start a new life. After Resume or Delete they reload
 * the saveSlots list. currentSlotId picks which slot's person is current, and switchSlot makes
 * sure that slot holds a person.
 */
package Managers

import Enums.Achievement
import Enums.GameInAppPurchase

import Fragments.GenericListType

import Managers.AlertManager.showConfirmationAlert
import Managers.GameStateManager.globalStateManager
import Managers.TelemetryManager.logEvent

import Models.ActionCellMultipleOptionsViewModel
import Models.ActionCellSingleViewModel
import Models.BaseViewModel
import Models.ButtonViewModel
import Models.TextLabelViewModel

import Utils.Utils.Companion.getString
import Utils.Utils.Companion.reloadGenericList
import Utils.Utils.Companion.triggerNewGameStart
import Utils.Utils.Strings.Companion.formatWithColon
import Utils.appendNewline
import Utils.appendNormal
import Utils.numberDisplayString

import android.text.SpannableStringBuilder

import com.ralvarel.lifesimulator.R

import kotlinx.serialization.Serializable

@Serializable
class GameSaveSlotState {
    /**
     * Each slot's index in this array equals its slotId, and getSlot depends on that by indexing
     * with the id directly. Ids 0 and 1 start unlocked, 2 needs the achievement, and 3 to 5 need a
     * purchase.
     */
    val slots = arrayOf(
        SingleSaveSlotState(slotId = 0, unlockType = SaveSlotUnlockType.initiallyUnlocked),
        SingleSaveSlotState(slotId = 1, unlockType = SaveSlotUnlockType.initiallyUnlocked),
        SingleSaveSlotState(slotId = 2, unlockType = SaveSlotUnlockType.achievement_highAchiever),
        SingleSaveSlotState(slotId = 3, unlockType = SaveSlotUnlockType.inappPurchase),
        SingleSaveSlotState(slotId = 4, unlockType = SaveSlotUnlockType.inappPurchase),
        SingleSaveSlotState(slotId = 5, unlockType = SaveSlotUnlockType.inappPurchase)
    )
    /**
     * Index into slots, so it must stay within 0..5 or currentSlot() throws
     * ArrayIndexOutOfBoundsException.
     */
    var currentSlotId: Int = 0
    /**
     * The New Life action sets this to false right before triggerNewGameStart.
     */
    var hasGameStarted = false

    enum class SaveSlotUnlockType {
        initiallyUnlocked,
        achievement_highAchiever,
        inappPurchase
    }

    @Serializable
    class SingleSaveSlotState(
        val slotId: Int,
        val unlockType: SaveSlotUnlockType,
        var personState: Player? = null
    ) {
        /**
         * The result is read live from global achievement and purchase state, so slots unlock as
         * soon as that state changes. For inappPurchase, owning either unlockAllContent or
         * unlockSaveSlots is enough.
         */
        fun isUnlocked(): Boolean {
            return when (unlockType) {
                SaveSlotUnlockType.initiallyUnlocked -> true
                SaveSlotUnlockType.achievement_highAchiever -> globalStateManager.achievementState.isAchievementComplete(Achievement.highAchiever)
                SaveSlotUnlockType.inappPurchase -> globalStateManager.inappPurchaseState.isPurchased(GameInAppPurchase.unlockAllContent) || globalStateManager.inappPurchaseState.isPurchased(GameInAppPurchase.unlockSaveSlots)
            }
        }

        /**
         * Returns one of three cells: a locked cell with a hidden button, an occupied cell with
         * the person's summary, or an empty cell with a New Life button. The slotId string is the
         * identifier in every case.
         */
        fun getViewModel(): BaseViewModel {
            val id = "$slotId"
            if (!isUnlocked()) {
                val lockedTitle = getString(R.string.Common_Locked)
                var lockedTextStr: String
                // Only the achievement slot names its requirement, filling the format string with
                // the achievement title. All other locked slots show the purchase message.
                if (unlockType == SaveSlotUnlockType.achievement_highAchiever) {
                    val s = getString(R.string.SaveSlots_UnlockAchievement)
                    lockedTextStr = s.format(Achievement.highAchiever.title)
                } else {
                    lockedTextStr = getString(R.string.Perks_Unlock_InAppPurchase)
                }
                return ActionCellSingleViewModel(R.drawable.locked, lockedTitle, TextLabelViewModel(lockedTextStr), ButtonViewModel.hidden, identifier = id)
            } else {
                val person = personState
                return if (person != null) {
                    val imageId = person.ageGroup.imageId(person.sex)
                    var title = person.fullName
                    // Compares against the global save state, not the instance that owns this
                    // slot.
                    val isCurrent = globalStateManager.saveState.currentSlotId == slotId
                    if (isCurrent) {
                        title += " (" + getString(R.string.Common_Current) + ")"
                    }
                    val textAttr = SpannableStringBuilder()
                        .appendNormal(formatWithColon(getString(R.string.identity_name_age), person.ageInYears.toString()))
                        .appendNewline()
                        .appendNormal(formatWithColon(getString(R.string.DeathSummaryNetWorth), person.netWorth.numberDisplayString()))
                        .appendNewline()
                        .appendNormal(formatWithColon(getString(R.string.ProfileStatus_LifeScenario), person.lifeScenario.getTitle()))
                    var buttons = mutableListOf<ButtonViewModel>()
                    // The current slot gets an empty button array, so the active life can be
                    // neither resumed nor deleted from here.
                    if (!isCurrent) {
                        buttons.add(ButtonViewModel(title = getString(R.string.Common_Resume), action = {
                            logEvent("SaveSlotAction", mapOf("Type" to "Resume"))
                            globalStateManager.saveState.switchSlot(slotId)
                            reloadGenericList(GenericListType.saveSlots)
                        }))
                        buttons.add(ButtonViewModel(title = getString(R.string.Common_Delete), action = {
                            showConfirmationAlert(AlertViewModel(getString(R.string.Common_AreYouSure), getString(R.string.Alert_DeleteSaveSlot_Message), R.drawable.redx), {
                                logEvent("SaveSlotAction", mapOf("Type" to "Delete"))
                                personState = null
                                reloadGenericList(GenericListType.saveSlots)
                            })
                        }))
                    }
                    ActionCellMultipleOptionsViewModel(imageId, title, TextLabelViewModel(textAttr), TextLabelViewModel.hidden, buttons.toTypedArray(), id)
                } else {
                    // The order matters here: switchSlot comes after triggerNewGameStart and finds
                    // personState null, so it stores Player.newPerson() in this slot.
                    ActionCellMultipleOptionsViewModel(R.drawable.sperm, getString(R.string.Common_EmptySlot), TextLabelViewModel(getString(R.string.SaveSlots_StartLifeToSwitchToSlot)), TextLabelViewModel.hidden, arrayOf(ButtonViewModel(title = getString(R.string.SaveSlotButtons_NewLife), action = {
                        logEvent("SaveSlotAction", mapOf("Type" to "New Life"))
                        globalStateManager.saveState.hasGameStarted = false
                        triggerNewGameStart()
                        globalStateManager.saveState.switchSlot(slotId)
                    })), id)
                }
            }
        }
    }

    /**
     * Throws for any id outside 0..5.
     */
    fun getSlot(id: Int): SingleSaveSlotState {
        return slots[id]
    }

    fun currentSlot() = getSlot(currentSlotId)

    fun switchSlot(slotId: Int) {
        // This assignment must come first, because currentSlot() reads currentSlotId. For example,
        // switchSlot(4) on an empty slot 4 fills it with a new person, while an occupied slot
        // keeps its existing person.
        this.currentSlotId = slotId
        val currentSlot = currentSlot()
        if (currentSlot.personState == null) {
            currentSlot.personState = Player.newPerson()
        }
    }
}
