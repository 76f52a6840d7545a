/*
 * Models buyable possessions, each with a localized title, an image chosen from a stored state
 * value, a price, a level cap and, for laptop, turntable and video equipment, a per-level revenue
 * boost tied to side hustles. Price and description read the person's current item state from
 * GameStateManager, so that state must exist before either is accessed. Prices come from
 * costForLevel, which checks maxLevel to decide whether doubling applies, and buying goes through
 * action to the player.
 */
package Enums

import Managers.GameStateManager
import Managers.ItemState
import Managers.Player

import Utils.Utils

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

enum class Possession : ActionDescriptor {
    gameConsole,
    campingEquipment,
    gun,
    passport,
    laptop,
    turntable,
    videoEquipment,
    car,
    privateJet,
    yacht,
    rocket;

    override val title: String
        get() = when(this){
            Possession.gameConsole -> Utils.getString(R.string.Possession_GameConsole)
            Possession.campingEquipment -> Utils.getString(R.string.Possession_CampingEquipment)
            Possession.car -> Utils.getString(R.string.Possession_Car)
            Possession.privateJet -> Utils.getString(R.string.Possession_PrivateJet)
            Possession.yacht -> Utils.getString(R.string.Possession_Yacht)
            Possession.rocket -> Utils.getString(R.string.Possession_Rocket)
            Possession.passport -> Utils.getString(R.string.Possession_Passport)
            Possession.videoEquipment -> Utils.getString(R.string.Item_VideoEquipment)
            Possession.turntable -> Utils.getString(R.string.Item_TurnTable)
            Possession.laptop -> Utils.getString(R.string.Item_Laptop)
            Possession.gun -> Utils.getString(R.string.Item_Gun)
        }

    /**
     * Gun is the only possession reported as unavailable; every other constant returns true.
     */
    fun isAvailable(): Boolean {
        return this != gun
    }

    /**
     * metadata must be an Int, because the unchecked cast throws for any other type; car matches
     * it against states 0 to 2, and the three levelled items use it to pick one of three tiers.
     */
    override fun overrideImageId(metadata: Any): Int? {
        val state = metadata as Int
        return when(this){
            gameConsole -> R.drawable.vacation_videogames
            campingEquipment -> R.drawable.possesion_campingtent
            // States 0 and 1 share the basic car image and state 2 shows the upgraded car; any
            // other value yields 0 instead of a drawable.
            car -> when(state){
                0,1 -> R.drawable.possession_car
                2 -> R.drawable.possesion_nicecar
                else -> 0
            }
            privateJet -> R.drawable.possession_jet
            yacht -> R.drawable.possession_yacht
            rocket -> R.drawable.possession_rocket
            passport -> R.drawable.possesion_passport
            // Tiers split as below 3 (negatives included), 3–6 and 7–10, so state 5 gives the
            // second image and 11 or more returns 0.
            videoEquipment -> when {
                state < 3 -> R.drawable.possesion_recordingequipment_1
                state < 7 -> R.drawable.possesion_recordingequipment_2
                state <= 10 -> R.drawable.possesion_recordingequipment_3
                else -> 0
            }
            turntable -> when {
                state < 3 -> R.drawable.possession_turntable_1
                state < 7 -> R.drawable.sidehustle_dj
                state <= 10 -> R.drawable.possession_turntable_3
                else -> 0
            }
            laptop -> when {
                state < 3 -> R.drawable.possesion_computer_1
                state < 7 -> R.drawable.possession_computer_2
                state <= 10 -> R.drawable.possession_computer_3
                else -> 0
            }
            gun -> R.drawable.possession_gun
        }
    }

    /**
     * Priced at the level currently stored for this item, read from the global person state on
     * every access.
     */
    override val cost: BigInteger
        get() = costForLevel(GameStateManager.personState.itemState.getState(this).level)

    /**
     * For single-level items the level is ignored; otherwise the base price doubles for each level
     * above 1.
     */
    fun costForLevel(level: Int): BigInteger {
        var baseCost : Int = when(this){
            gameConsole -> 500
            campingEquipment -> 2_000
            car -> 30_000
            privateJet -> 30_000_000
            yacht -> 100_000_000
            rocket -> 2_000_000_000
            passport -> 10_000
            videoEquipment -> 25_000
            turntable -> 10_000
            laptop -> 5_000
            gun -> 5_000
        }

        // Car level 2 skips the doubling formula and costs a flat 250,000 instead of 60,000.
        if(this == Possession.car && level == 2){
            return BigInteger.valueOf(250_000)
        }

        // Uses 2^(level−1): laptop level 3 costs 4 × 5,000 = 20,000, level 10 costs 512 × 5,000 =
        // 2,560,000, and level 0 gives half the base, 2,500.
        if(maxLevel > 1){
            baseCost = (Math.pow(2.0, (level- 1).toDouble()) * baseCost).toInt()
        }

        return BigInteger.valueOf(baseCost.toLong())
    }

    /**
     * Only the four vehicles can be sold.
     */
    val canBeSold: Boolean
        get() = when (this) {
            Possession.car, Possession.privateJet, Possession.yacht, Possession.rocket -> true
            else -> false
        }

    /**
     * Fraction of added revenue per level, shown in the description as a percentage, e.g. 0.25
     * becomes +25%.
     */
    val itemBoostModifier: Double
        get() = when (this) {
            Possession.laptop -> 0.25
            Possession.turntable -> 0.3
            Possession.videoEquipment -> 0.5
            else -> 0.0
        }

    /**
     * Side hustles whose projects the item boosts; null for items without a boost, which
     * additionalDescription checks before use.
     */
    val relevantSideHustle: Array<SideHustle>?
        get() = when (this) {
            laptop -> arrayOf<SideHustle>(SideHustle.appDeveloper, SideHustle.author)
            turntable -> arrayOf<SideHustle>(SideHustle.DJ)
            videoEquipment -> arrayOf<SideHustle>(SideHustle.youTubeStar, SideHustle.actor)
            else -> null
        }

    /**
     * Levelled items at level 0 fall through to null, and at their max level only the Level line
     * remains.
     */
    override val additionalDescription: String?
        get() {
            val state: ItemState.SingleItemState = GameStateManager.personState.itemState.getState(this)
            when (this) {
                gameConsole -> return Utils.getString(R.string.Possession_GameConsole_Description)
                campingEquipment -> return Utils.getString(R.string.Possession_CampingEquipment_Description)
                // At level 1 this yields the Level line, a newline, the Next level label, then the
                // luxury-car text; once level equals the state's maxLevel the label is dropped,
                // and level 0 shows the basic car text naming the local vacation.
                car -> {
                    val description = StringBuilder()
                    if (state.level > 0) {
                        description.append(Utils.getString(R.string.Common_Level) + ": " + state.level)
                        description.append("\n")
                        if (state.level != state.type.maxLevel) {
                            description.append(Utils.getString(R.string.Common_NextLevel) + ": ")
                        }
                    }
                    if (state.level == 0) {
                        description.append(String.format(Utils.getString(R.string.Possession_Car_Description), Leisure.local_vacation.title))
                    } else if (state.level >= 1) {
                        description.append(Utils.getString(R.string.Possession_LuxuryCar_Description))
                    }
                    return description.toString()
                }
                privateJet -> return String.format(Utils.getString(R.string.Possession_PrivateJet_Description), Leisure.international_vacation.title)
                yacht -> return String.format(Utils.getString(R.string.Possession_Yacht_Description), Leisure.luxury_vacation.title)
                rocket -> return Utils.getString(R.string.Possession_Rocket_Description)
                passport -> return Utils.getString(R.string.Possession_Passport_Description)
                gun -> return Utils.getString(R.string.Possession_Gun_Description)
                Possession.turntable, Possession.laptop, Possession.videoEquipment -> {
                    val sideHustles = this.relevantSideHustle
                    if (sideHustles != null && state.level > 0) {
                        val description = StringBuilder()
                        description.append(Utils.getString(R.string.Common_Level) + ": " + state.level)
                        description.append("\n")
                        if (state.level < state.type.maxLevel) {
                            // For a laptop below max level this appends +25%, then the app
                            // developer and author project names joined by a slash, then the
                            // revenue label.
                            description.append(Utils.getString(R.string.Common_NextLevel) + ": +" + (this.itemBoostModifier * 100).toInt() + "% ")
                            for (i in sideHustles.indices) {
                                val hustle = sideHustles[i]
                                if (i == 0) {
                                    description.append(hustle.projectName)
                                } else {
                                    description.append("/" + hustle.projectName)
                                }
                            }
                            description.append(" " + Utils.getString(R.string.Common_Revenue))
                        }
                        return description.toString()
                    }
                }
            }
            return null
        }

    /**
     * Always 0; per-state images come from overrideImageId.
     */
    override val imageId: Int
        get() = 0

    /**
     * Values above 1 enable price doubling in costForLevel and the Next level text in
     * additionalDescription.
     */
    val maxLevel: Int
        get() = when(this){
            Possession.gameConsole -> 1
            Possession.campingEquipment -> 1
            Possession.car -> 2
            Possession.privateJet -> 1
            Possession.yacht -> 1
            Possession.rocket -> 1
            Possession.passport -> 1
            Possession.videoEquipment -> 10
            Possession.turntable -> 10
            Possession.laptop -> 10
            Possession.gun -> 1
        }


    /**
     * Buying is delegated to the player.
     */
    override fun action(player: Player) {
        player.buyItem(this)
    }
}
