/*
 * Lists the personality and body traits with their localized text and how each is classified:
 * positive or negative, mental or not, an opposing trait, and a weekly modifier. Each
 * classification names only some traits and sends the rest to else. A new constant therefore lands
 * on the default side of each (positive, mental, no opposite, no modifier) unless it is named
 * there. The companion keeps the numeric effect sizes.
 */
package Enums

import Managers.Modifiers

import Utils.Utils.Companion.getString

import com.ralvarel.lifesimulator.R

enum class Trait {
    adventurous,
    articulate,
    buttUgly,
    charismatic,
    closeMinded,
    confident,
    creative,
    cunning,
    entertainer,
    frugal,
    highMaintenance,
    humble,
    infertile,
    intellectualCuriosity,
    lazy,
    logical,
    persuasive,
    pessimistic,
    sexy,
    sickly,
    strongImmuneSystem,
    stupid,
    unlucky;

    /**
     * Exhaustive when expression, so a new constant needs a branch here and in description before
     * the enum compiles.
     */
    val title: String
        get() { return when (this) {
            adventurous -> getString(R.string.Trait_Adventurous_Title)
            articulate -> getString(R.string.Trait_Articulate_Title)
            buttUgly -> getString(R.string.Trait_ButtUgly_Title)
            charismatic -> getString(R.string.Trait_Charismatic_Title)
            closeMinded -> getString(R.string.Trait_CloseMinded_Title)
            confident -> getString(R.string.Trait_Confident_Title)
            creative -> getString(R.string.Trait_Creative_Title)
            cunning -> getString(R.string.Trait_Cunning_Title)
            entertainer -> getString(R.string.Trait_Entertainer_Title)
            frugal -> getString(R.string.Trait_Frugal_Title)
            highMaintenance -> getString(R.string.Trait_HighMaintenance_Title)
            humble -> getString(R.string.Trait_Humble_Title)
            infertile -> getString(R.string.Trait_Infertile_Title)
            intellectualCuriosity -> getString(R.string.Trait_IntellectualCuriosity_Title)
            lazy -> getString(R.string.Trait_Lazy_Title)
            logical -> getString(R.string.Trait_Logical_Title)
            persuasive -> getString(R.string.Trait_Persuasive_Title)
            pessimistic -> getString(R.string.Trait_Pessimistic_Title)
            sexy -> getString(R.string.Trait_Sexy_Title)
            sickly -> getString(R.string.Trait_Sickly_Title)
            strongImmuneSystem -> getString(R.string.Trait_StrongImmuneSystem_Title)
            stupid -> getString(R.string.Trait_Stupid_Title)
            unlucky -> getString(R.string.Trait_Unlucky_Title)
        } }

    val description: String
        get() { return when (this) {
            adventurous -> getString(R.string.Trait_Adventurous_Description)
            articulate -> getString(R.string.Trait_Articulate_Description)
            buttUgly -> getString(R.string.Trait_ButtUgly_Description)
            charismatic -> getString(R.string.Trait_Charismatic_Description)
            closeMinded -> getString(R.string.Trait_CloseMinded_Description)
            confident -> getString(R.string.Trait_Confident_Description)
            creative -> getString(R.string.Trait_Creative_Description)
            cunning -> getString(R.string.Trait_Cunning_Description)
            entertainer -> getString(R.string.Trait_Entertainer_Description)
            frugal -> getString(R.string.Trait_Frugal_Description)
            highMaintenance -> getString(R.string.Trait_HighMaintenance_Description)
            humble -> getString(R.string.Trait_Humble_Description)
            infertile -> getString(R.string.Trait_Infertile_Description)
            intellectualCuriosity -> getString(R.string.Trait_IntellectualCuriosity_Description)
            lazy -> getString(R.string.Trait_Lazy_Description)
            logical -> getString(R.string.Trait_Logical_Description)
            persuasive -> getString(R.string.Trait_Persuasive_Description)
            pessimistic -> getString(R.string.Trait_Pessimistic_Description)
            sexy -> getString(R.string.Trait_Sexy_Description)
            sickly -> getString(R.string.Trait_Sickly_Description)
            strongImmuneSystem -> getString(R.string.Trait_StrongImmuneSystem_Description)
            stupid -> getString(R.string.Trait_Stupid_Description)
            unlucky -> getString(R.string.Trait_Unlucky_Description)
        } }

    val isPositiveTrait: Boolean
        get() = when (this) {
            // Nine traits are negative; every other trait, including any newly added one, counts
            // as positive through else.
            buttUgly, closeMinded, highMaintenance, infertile, lazy, pessimistic, sickly, stupid, unlucky -> false
            else -> true
        }

    /**
     * Body and luck traits are not mental; only mental traits can come from the self-help skills.
     */
    fun isMentalTrait(): Boolean {
        return when (this) {
            // Six of the twenty-three traits are not mental, so seventeen count as mental.
            // infertile and unlucky are both negative and not mental.
            buttUgly, infertile, sexy, sickly, strongImmuneSystem, unlucky -> false
            else -> true
        }
    }

    /**
     * A trait is never given while its opposite is held.
     */
    val opposite: Trait?
        get() = when (this) {
            // The twelve entries form six pairs, each listed both ways, so the opposite of an
            // opposite gives back the trait. Each pair joins one positive and one negative trait,
            // for example logical and stupid. A pair entered on one side only would lose that
            // symmetry.
            sexy -> buttUgly
            buttUgly -> sexy
            strongImmuneSystem -> sickly
            sickly -> strongImmuneSystem
            frugal -> highMaintenance
            highMaintenance -> frugal
            intellectualCuriosity -> closeMinded
            closeMinded -> intellectualCuriosity
            logical -> stupid
            stupid -> logical
            confident -> pessimistic
            pessimistic -> confident
            else -> null
        }

    /**
     * Applied every week; null for traits whose effect lives elsewhere.
     */
    val modifiers: Modifiers?
        get() = when (this) {
            // Only these two traits carry a weekly modifier: one point off happiness for
            // pessimistic, and one off health for sickly.
            pessimistic -> Modifiers.modifierWithHappiness(-1.0)
            sickly -> Modifiers.modifierWithHealth(-1.0)
            else -> null
        }

    companion object {
        /**
         * values() keeps declaration order, and a new list is built on every access.
         */
        val availableTraits: List<Trait>
            get() = values().toList()

        // Multipliers (below 1.0 lowers the value) and one addend (strongImmuneSystemModifier).
        val adventurousVacationBoost = 1.25
        val chooseCareerIncomeBoost = 1.2
        /**
         * As a factor, 1.5 turns 10 into 15.
         */
        val closeMindedSkillModifier = 1.5
        val frugalDietPriceModifier = 0.8
        /**
         * As a factor, 1.5 turns a rent of 200 into 300.
         */
        val highMaintenanceRentModifier = 1.5
        /**
         * As a factor, 0.8 turns 10 into 8.
         */
        val humblePromotionBoost = 0.8
        val intellectualCuriosityBoost = 0.8
        /**
         * 1.25 is the inverse of 0.8, so as a factor it turns 8 back into 10.
         */
        val lazyPromotionModifier = 1.25
        val persuasiveBusinessUpgradeCostModifier = 0.8
        /**
         * Unlike the factors around it, this 1.0 is added rather than multiplied, so a value of 3
         * becomes 4.
         */
        val strongImmuneSystemModifier = 1.0
        /**
         * As a factor, 1.5 turns 4 into 6.
         */
        val stupidEducationModifier = 1.5
    }
}
