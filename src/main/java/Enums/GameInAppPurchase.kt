/*
 * Catalogues the in-app products the game sells and applies the effects of consumable ones to a
 * player. Each getter is a lookup that maps a constant to its store identifier, localized text,
 * image, fallback price, consumable flag or money amount. applyPurchase reads getConsumable and
 * getMoneyRewardAmount first, then applies any effect specific to the constant. For a revive it
 * changes the global GameStateManager state, then saves and refreshes the main game screen. The
 * companion object gives the list of products offered for sale, which leaves out revive and
 * TESTPRODUCT.
 */
package Enums

import Fragments.GenericListType

import Managers.GameStateManager
import Managers.Player

import Utils.Constants
import Utils.Utils

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

/**
 * Sixteen product constants; the getters below match on the constant itself, so adding one means
 * adding a branch to each getter that should not fall back to its initial value.
 */
enum class GameInAppPurchase {
    unlockAllPerks, moneyPack1, moneyPack2, moneyPack3,
    moneyPack4, moneyPack5, moneyPack6, youthPotion1,
    youthPotion2, youthPotion3, revive, unlockSandboxMode,
    unlockAllDestinations, unlockAllContent, unlockSaveSlots, TESTPRODUCT;

    /**
     * Returns the store identifier of the product; TESTPRODUCT takes its identifier from
     * Constants.Test instead of a fixed string.
     */
    fun getSku(): String {
        var sku = ""
        when (this) {
            GameInAppPurchase.unlockAllPerks -> sku = "2394875345"
            GameInAppPurchase.moneyPack1 -> sku = "6984753975"
            GameInAppPurchase.moneyPack2 -> sku = "428947540"
            GameInAppPurchase.moneyPack3 -> sku = "5764574934"
            GameInAppPurchase.moneyPack4 -> sku = "3987289473"
            GameInAppPurchase.moneyPack5 -> sku = "2364754957"
            GameInAppPurchase.moneyPack6 -> sku = "8473928374"
            GameInAppPurchase.youthPotion1 -> sku = "6509385205"
            GameInAppPurchase.youthPotion2 -> sku = "3892347220"
            GameInAppPurchase.youthPotion3 -> sku = "1287289347"
            GameInAppPurchase.revive -> sku = "8364574530"
            GameInAppPurchase.unlockSandboxMode -> sku = "7548578434"
            GameInAppPurchase.unlockAllDestinations -> sku = "3985789434"
            GameInAppPurchase.unlockAllContent -> sku = "4835789493"
            GameInAppPurchase.unlockSaveSlots -> sku = "6845784539"
            GameInAppPurchase.TESTPRODUCT -> sku = Constants.Test.fakeProductID
        }

        return sku
    }

    /**
     * Resolves the localized title through Utils.getString; revive and TESTPRODUCT have no title
     * and return an empty string.
     */
    fun getTitle(): String {
        var title = ""
        when (this) {
            GameInAppPurchase.unlockAllPerks -> title = Utils.getString(R.string.InAppPurchase_Item_AllPerks_Title)
            GameInAppPurchase.moneyPack1 -> title = Utils.getString(R.string.InAppPurchase_Item_MoneyPack1_Title)
            GameInAppPurchase.moneyPack2 -> title = Utils.getString(R.string.InAppPurchase_Item_MoneyPack2_Title)
            GameInAppPurchase.moneyPack3 -> title = Utils.getString(R.string.InAppPurchase_Item_MoneyPack3_Title)
            GameInAppPurchase.moneyPack4 -> title = Utils.getString(R.string.InAppPurchase_Item_MoneyPack4_Title)
            GameInAppPurchase.moneyPack5 -> title = Utils.getString(R.string.InAppPurchase_Item_MoneyPack5_Title)
            GameInAppPurchase.moneyPack6 -> title = Utils.getString(R.string.InAppPurchase_Item_MoneyPack6_Title)
            GameInAppPurchase.youthPotion1 -> title = Utils.getString(R.string.InAppPurchase_Item_YouthPotion1_Title)
            GameInAppPurchase.youthPotion2 -> title = Utils.getString(R.string.InAppPurchase_Item_YouthPotion2_Title)
            GameInAppPurchase.youthPotion3 -> title = Utils.getString(R.string.InAppPurchase_Item_YouthPotion3_Title)
            GameInAppPurchase.revive -> title = ""
            GameInAppPurchase.unlockSandboxMode -> title = Utils.getString(R.string.InAppPurchase_Item_UnlockSandboxMode_Title)
            GameInAppPurchase.unlockAllDestinations -> title = Utils.getString(R.string.InAppPurchase_Item_UnlockCountryAllTitle)
            GameInAppPurchase.unlockAllContent -> title = Utils.getString(R.string.InAppPurchase_Item_AllContent_Title)
            GameInAppPurchase.unlockSaveSlots -> title = Utils.getString(R.string.InAppPurchase_Item_UnlockSaveSlots_Title)
            GameInAppPurchase.TESTPRODUCT -> title = ""
        }

        return title
    }

    /**
     * Every constant has its own branch, so the initial drawable is never the one returned;
     * several money packs and both larger youth potions share an image.
     */
    fun getImageId(): Int {
        var id = R.drawable.health_youthelixir
        when (this) {
            GameInAppPurchase.unlockAllPerks -> id = R.drawable.iap_perk_all
            GameInAppPurchase.moneyPack1 -> id = R.drawable.iap_money1
            GameInAppPurchase.moneyPack2 -> id = R.drawable.iap_money2
            GameInAppPurchase.moneyPack3, GameInAppPurchase.moneyPack4, GameInAppPurchase.moneyPack5 -> id = R.drawable.iap_money3
            GameInAppPurchase.moneyPack6 -> id = R.drawable.iap_money4
            GameInAppPurchase.youthPotion1 -> id = R.drawable.iap_youthpill
            GameInAppPurchase.youthPotion2, GameInAppPurchase.youthPotion3 -> id = R.drawable.health_youthelixir
            GameInAppPurchase.revive -> id = R.drawable.iap_revive
            GameInAppPurchase.unlockSandboxMode -> id = R.drawable.iap_sandbox
            GameInAppPurchase.unlockAllDestinations -> id = R.drawable.iap_unlockdestinations
            GameInAppPurchase.unlockAllContent -> id = R.drawable.iap_allcontent
            GameInAppPurchase.unlockSaveSlots -> id = R.drawable.menu_saves
            GameInAppPurchase.TESTPRODUCT -> id = R.drawable.iap_money1
        }

        return id
    }

    /**
     * Resolves the localized description the same way as getTitle, with revive and TESTPRODUCT
     * again giving an empty string.
     */
    fun getDescription(): String {
        var description = ""
        when (this) {
            GameInAppPurchase.unlockAllPerks -> description = Utils.getString(R.string.InAppPurchase_Item_AllPerks_Description)
            GameInAppPurchase.moneyPack1 -> description = Utils.getString(R.string.InAppPurchase_Item_MoneyPack1_Description)
            GameInAppPurchase.moneyPack2 -> description = Utils.getString(R.string.InAppPurchase_Item_MoneyPack2_Description)
            GameInAppPurchase.moneyPack3 -> description = Utils.getString(R.string.InAppPurchase_Item_MoneyPack3_Description)
            GameInAppPurchase.moneyPack4 -> description = Utils.getString(R.string.InAppPurchase_Item_MoneyPack4_Description)
            GameInAppPurchase.moneyPack5 -> description = Utils.getString(R.string.InAppPurchase_Item_MoneyPack5_Description)
            GameInAppPurchase.moneyPack6 -> description = Utils.getString(R.string.InAppPurchase_Item_MoneyPack6_Description)
            GameInAppPurchase.youthPotion1 -> description = Utils.getString(R.string.InAppPurchase_Item_YouthPotion1_Description)
            GameInAppPurchase.youthPotion2 -> description = Utils.getString(R.string.InAppPurchase_Item_YouthPotion2_Description)
            GameInAppPurchase.youthPotion3 -> description = Utils.getString(R.string.InAppPurchase_Item_YouthPotion3_Description)
            GameInAppPurchase.revive -> description = ""
            GameInAppPurchase.unlockSandboxMode -> description = Utils.getString(R.string.InAppPurchase_Item_UnlockSandboxMode_Description)
            GameInAppPurchase.unlockAllDestinations -> description = Utils.getString(R.string.InAppPurchase_Item_UnlockCountryAllDescription)
            GameInAppPurchase.unlockAllContent -> description = Utils.getString(R.string.InAppPurchase_Item_AllContent_Description)
            GameInAppPurchase.unlockSaveSlots -> description = Utils.getString(R.string.InAppPurchase_Item_UnlockSaveSlots_Description)
            GameInAppPurchase.TESTPRODUCT -> description = ""
        }

        return description
    }

    /**
     * Fixed fallback price per product; every constant is listed, so the initial 9.99 is always
     * overwritten, and TESTPRODUCT costs 0.0.
     */
    fun getDefaultPrice(): Double {
        var price = 9.99
        when (this) {
            GameInAppPurchase.unlockAllPerks -> price = 2.99
            GameInAppPurchase.moneyPack1 -> price = 0.99
            GameInAppPurchase.moneyPack2 -> price = 2.99
            GameInAppPurchase.moneyPack3 -> price = 4.99
            GameInAppPurchase.moneyPack4 -> price = 9.99
            GameInAppPurchase.moneyPack5 -> price = 19.99
            GameInAppPurchase.moneyPack6 -> price = 49.99
            GameInAppPurchase.youthPotion1 -> price = 0.99
            GameInAppPurchase.youthPotion2 -> price = 2.99
            GameInAppPurchase.youthPotion3 -> price = 4.99
            GameInAppPurchase.revive -> price = 0.99
            GameInAppPurchase.unlockSandboxMode -> price = 2.99
            GameInAppPurchase.unlockAllDestinations -> price = 2.99
            GameInAppPurchase.unlockAllContent -> price = 9.99
            GameInAppPurchase.unlockSaveSlots -> price = 2.99
            GameInAppPurchase.TESTPRODUCT -> price = 0.0
        }

        return price
    }

    /**
     * Money packs, youth potions and revive count as consumable; every unlock product and
     * TESTPRODUCT do not, and applyPurchase does nothing for those.
     */
    fun getConsumable(): Boolean {
        var bool = false
        when (this) {
            GameInAppPurchase.unlockAllPerks -> bool = false
            GameInAppPurchase.moneyPack1, GameInAppPurchase.moneyPack2, GameInAppPurchase.moneyPack3, GameInAppPurchase.moneyPack4, GameInAppPurchase.moneyPack5, GameInAppPurchase.moneyPack6 -> bool = true
            GameInAppPurchase.youthPotion1, GameInAppPurchase.youthPotion2, GameInAppPurchase.youthPotion3 -> bool = true
            GameInAppPurchase.revive -> bool = true
            GameInAppPurchase.unlockSandboxMode -> bool = false
            GameInAppPurchase.unlockAllDestinations -> bool = false
            GameInAppPurchase.unlockAllContent -> bool = false
            GameInAppPurchase.unlockSaveSlots -> bool = false
            GameInAppPurchase.TESTPRODUCT -> bool = false
        }

        return bool
    }

    /**
     * In-game money granted per pack; any constant that is not a money pack falls to the else
     * branch and gives 0. The largest pack, 1,000,000,000, still fits in an Int.
     */
    fun getMoneyRewardAmount(): Int {
        var amount = 0
        when (this) {
            GameInAppPurchase.moneyPack1 -> amount = 50000
            GameInAppPurchase.moneyPack2 -> amount = 250000
            GameInAppPurchase.moneyPack3 -> amount = 2000000
            GameInAppPurchase.moneyPack4 -> amount = 10000000
            GameInAppPurchase.moneyPack5 -> amount = 50000000
            GameInAppPurchase.moneyPack6 -> amount = 1000000000
            else -> {}
        }

        return amount
    }

    /**
     * Applies a purchase to the given player; callers can invoke it for any product, because
     * non-consumables return at once without changing anything.
     */
    fun applyPurchase(player: Player) {
        if (!this.getConsumable()) {
            return
        }
        // A positive amount only comes from a money pack; for example, moneyPack2 gives 250000,
        // which is widened to Long and then to BigInteger before updateMoney credits it as
        // workIncome.
        val moneyRewardAmount = this.getMoneyRewardAmount()
        if (moneyRewardAmount > 0) {
            player.moneyState.updateMoney(BigInteger.valueOf(moneyRewardAmount.toLong()), MoneyUpdateType.workIncome)
        }

        // Youth potions and revive carry effects other than money; the other consumables are fully
        // handled by the money step above.
        when (this) {
            // Takes ten years of weeks off the current age; a player aged 40 years becomes 30.
            GameInAppPurchase.youthPotion1 -> player.ageInWeeks = player.ageInWeeks - Constants.Time.weeksPerYear * 10
            GameInAppPurchase.youthPotion2 -> player.ageInWeeks = player.ageInWeeks - Constants.Time.weeksPerYear * 30
            // Unlike the first two potions, this one does not subtract: it sets the age to exactly
            // 18 years whatever the current age is.
            GameInAppPurchase.youthPotion3 -> player.ageInWeeks = Constants.Time.weeksPerYear * 18
            GameInAppPurchase.revive -> {
                // A game that has not started yet means the active person is the one being
                // revived, so the game is marked started and that person's attributes are maxed.
                if (!GameStateManager.globalStateManager.saveState.hasGameStarted) {
                    // revive playerState
                    GameStateManager.globalStateManager.saveState.hasGameStarted = true
                    GameStateManager.personState.attributeState.maxOutAttribute()
                } else {
                    // revive the player shown in the game summary list
                    val genericListFragment = GameStateManager.currentlyShowingGenericList
                    if (genericListFragment != null && genericListFragment.listType === GenericListType.gameSummary) {
                        // Past lives are matched by comparing their id with the list key of the
                        // open summary list.
                        val matchingSummaries = GameStateManager.globalStateManager.cemetaryState.pastLives.filter { summary -> summary.id == genericListFragment.listKey }
                        val playerState = matchingSummaries.first()
                        // The restored person replaces the person in the current save slot before
                        // its attributes are maxed, so the active slot holds the revived state.
                        GameStateManager.globalStateManager.saveState.currentSlot().personState = playerState
                        playerState.attributeState.maxOutAttribute()

                        // The life leaves the cemetery only after it is back in the slot, and
                        // navigation then returns to the main game to show it.
                        GameStateManager.globalStateManager.cemetaryState.removeLife(playerState.id)
                        Utils.navigationBackToMainGame()
                    }
                }

                // Runs after either revive branch so the change is persisted; it also runs when no
                // matching summary list was showing. The UI refresh is skipped if no main game
                // fragment is set.
                GameStateManager.saveData()
                GameStateManager.mainGameFragment?.updateUI()
            }
            else -> {}
        }
    }

    companion object {
        /**
         * Each access builds a new array of the fourteen purchasable products, with the unlocks
         * first, then the money packs, then the youth potions.
         */
        val getAllStoreProducts: Array<GameInAppPurchase>
            get() = arrayOf(GameInAppPurchase.unlockSandboxMode, GameInAppPurchase.unlockAllPerks, GameInAppPurchase.unlockAllDestinations, GameInAppPurchase.unlockSaveSlots, GameInAppPurchase.unlockAllContent, GameInAppPurchase.moneyPack1, GameInAppPurchase.moneyPack2, GameInAppPurchase.moneyPack3, GameInAppPurchase.moneyPack4, GameInAppPurchase.moneyPack5, GameInAppPurchase.moneyPack6, GameInAppPurchase.youthPotion1, GameInAppPurchase.youthPotion2, GameInAppPurchase.youthPotion3)
    }
}
