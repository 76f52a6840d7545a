/*
 * Lists the diets a player can pick and gives each a localized title, a drawable, a weekly cost
 * and a health modifier for the ActionDescriptor interface. Cost and modifiers are recomputed on
 * every read from GameStateManager's person state, so they change as soon as a completable action
 * is finished or a trait is gained. isHomeCooked decides which diets get the frugalShopper
 * discount and the nutritionScience bonus. Choosing a diet through action switches the player's
 * diet and then closes the modal.
 */
package Enums

import Managers.GameStateManager
import Managers.Modifiers
import Managers.Player

import Utils.Constants
import Utils.Utils
import Utils.Utils.Companion.getString
import Utils.numberDisplayString

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

enum class Diet: ActionDescriptor {
    scavenge,
    cupnoodle,
    fastfood,
    basic,
    balanced,
    vegan,
    homeCooking,
    prisonFood,
    maplePancakes,
    poutine,
    onigri,
    ramen,
    sushi,
    baguette,
    quiche,
    escargot,
    churro,
    croquette,
    chorizo,
    paella,
    fullEnglish,
    fishAndChips,
    tikkaMasala,
    noodles,
    hotpot,
    seafood;

    /**
     * Each `when` in this enum is exhaustive without an else branch, so a new constant must get a
     * branch here and in imageId, cost and modifiers or the code will not compile.
     */
    override val title: String
    get() { return when (this) {
        scavenge -> getString(R.string.Diet_Scavenge)
        cupnoodle -> getString(R.string.Diet_CupNoodle)
        fastfood -> getString(R.string.Diet_FastFood)
        basic -> getString(R.string.Diet_BasicDiet)
        balanced -> getString(R.string.Diet_BalancedDiet)
        vegan -> getString(R.string.Diet_VeganDiet)
        homeCooking -> getString(R.string.Diet_HomeCooking)
        prisonFood -> getString(R.string.Diet_PrisonFood)
        maplePancakes -> getString(R.string.Diet_MaplePancakes)
        poutine -> getString(R.string.Diet_Poutine)
        onigri -> getString(R.string.Diet_Onigri)
        ramen -> getString(R.string.Diet_Ramen)
        sushi -> getString(R.string.Diet_Sushi)
        baguette -> getString(R.string.Diet_Baguette)
        quiche -> getString(R.string.Diet_Quiche)
        escargot -> getString(R.string.Diet_Escargot)
        churro -> getString(R.string.Diet_Churros)
        croquette -> getString(R.string.Diet_Croquettes)
        chorizo -> getString(R.string.Diet_Chorizo)
        paella -> getString(R.string.Diet_Paella)
        fullEnglish -> getString(R.string.Diet_FullEnglish)
        fishAndChips -> getString(R.string.Diet_FishAndChips)
        tikkaMasala -> getString(R.string.Diet_TikkaMasala)

        noodles -> getString(R.string.Diet_Noodles)
        hotpot -> getString(R.string.Diet_Hotpot)
        seafood -> getString(R.string.Diet_Seafood)
    } }

    override val imageId: Int
        get() { return when (this) {
            scavenge -> R.drawable.diet_scavenge
            cupnoodle -> R.drawable.diet_cupnoodles
            fastfood -> R.drawable.diet_fastfood
            basic -> R.drawable.diet_basic
            // These three diets share one drawable, so they look the same in the UI.
            balanced, homeCooking, fullEnglish -> R.drawable.diet_balanced
            vegan -> R.drawable.diet_vegan
            prisonFood -> R.drawable.diet_prisonfood
            maplePancakes -> R.drawable.diet_maplepancakes
            poutine -> R.drawable.diet_poutine
            onigri -> R.drawable.diet_onigiri
            ramen -> R.drawable.diet_ramen
            sushi -> R.drawable.diet_sushi
            baguette -> R.drawable.diet_baguette
            quiche -> R.drawable.diet_quiche
            escargot -> R.drawable.diet_escargot
            churro -> R.drawable.diet_churros
            croquette -> R.drawable.diet_croquette
            chorizo -> R.drawable.diet_chorizo
            paella -> R.drawable.diet_paella
            fishAndChips -> R.drawable.diet_fishnchips
            tikkaMasala -> R.drawable.diet_tikkamasala
            noodles -> R.drawable.noodles
            hotpot -> R.drawable.diet_hotpot
            seafood -> R.drawable.diet_seafood
        } }

    /**
     * The result comes from a base price and two optional multipliers, applied in order. Each step
     * truncates to Int. Example: balanced starts at 500, drops to 250 once frugalShopper is
     * completed, then the frugal trait multiplies that by Trait.frugalDietPriceModifier.
     */
    override val cost: BigInteger
        get() {
            var cost = when (this) {
                // These stay at 0 through both multipliers, so they are always free.
                scavenge, prisonFood, homeCooking -> 0
                cupnoodle -> 25
                fastfood -> 100
                basic -> 250
                balanced -> 500
                vegan -> 1000
                maplePancakes -> 250
                poutine, onigri, baguette -> 100
                ramen -> 250
                sushi -> 1000
                quiche -> 250
                escargot -> 500
                churro -> 75
                croquette -> 200
                chorizo -> 400
                paella -> 800
                fullEnglish -> 250
                fishAndChips -> 350
                tikkaMasala -> 800
                noodles -> 120
                hotpot -> 300
                seafood -> 1500
            }

            // Only basic, balanced and vegan pass isHomeCooked. The homeCooking constant does not
            // pass, but it already costs 0.
            if (GameStateManager.personState.completableActionState.isCompleted(CompletableAction.frugalShopper) && isHomeCooked) {
                cost = (cost * 0.5).toInt() // 50% discount
            }

            // This runs after the frugalShopper discount, so a player with both gets the two
            // reductions multiplied together.
            if (GameStateManager.personState.hasTrait(Trait.frugal)) {
                cost = (cost * Trait.frugalDietPriceModifier).toInt()
            }

            return cost.toBigInteger()
        }

    /**
     * Both the cost discount and the nutritionScience health bonus read this list.
     */
    val isHomeCooked: Boolean get() {
        return when (this) {
            basic, balanced, vegan -> true
            else -> false
        }
    }

    /**
     * Reads cost at call time, so the text shows the price after any current discounts.
     */
    override val additionalDescription: String
    get() = "${Utils.Strings.formatWithPerWeek(cost.numberDisplayString())}\n"

    override val actionTitle: String
    get() = getString(R.string.Common_Eat)

    override val modifiers: Modifiers
        get() {
            // This is the raw health value, and the low-cost diets such as scavenge, cupnoodle and
            // fastfood get negative values. Example: vegan gives 2.0, and with nutritionScience
            // completed it becomes 2.5 before being passed to modifierWithHealth.
            var modifier = when (this) {
                scavenge -> (-1.0)
                cupnoodle -> -0.5
                fastfood -> -0.2
                poutine -> -0.3
                ramen -> 1.0
                basic -> 0.5
                balanced -> 1.0
                vegan -> 2.0
                homeCooking -> 0.5
                prisonFood -> -0.3
                fullEnglish -> 0.5
                tikkaMasala -> 1.5
                maplePancakes -> 0.75
                onigri -> 0.2
                escargot -> 1.2
                baguette -> 0.0
                quiche -> 0.5
                churro -> 0.1
                croquette -> 0.6
                chorizo -> 1.2
                paella -> 2.5
                fishAndChips -> 1.0
                noodles -> 0.7
                hotpot -> 1.5
                seafood -> 3.0
                sushi -> 3.0
            }

            // The bonus is added, not multiplied, so a negative base would also rise by 0.5. Only
            // the home-cooked diets, which are all positive, reach this line.
            if (GameStateManager.personState.completableActionState.isCompleted(CompletableAction.nutritionScience) && isHomeCooked) {
                modifier += 0.5
            }

            return Modifiers.modifierWithHealth(modifier)
        }

    /**
     * The diet is changed first and the popModal intent is broadcast second, so the modal closes
     * only after the new diet is set.
     */
    override fun action(player: Player) {
        player.changeDiet(this)
        Utils.broadcastIntent(Constants.Intent.popModal)
    }
}
