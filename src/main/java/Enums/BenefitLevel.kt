/*
 * Defines four child-support tiers and gives each a label, colour, weekly cost and weekly
 * relationship and morale modifiers, each picked by a when over the tier.
 * getViewModelForChildSupport builds the child-details cell from the current tier: a styled
 * summary of its label, cost and relationship modifier, plus one button per tier. Pressing a
 * button stores that tier on the child and reloads the child details list, so the cell is rebuilt
 * from the new value. The relationship modifier also reads the player's perks from the global game
 * state each time it is accessed.
 */
package Enums

import Fragments.GenericListType
import Managers.GameStateManager
import Managers.Person
import Models.ActionCellMultipleOptionsViewModel
import Models.BaseViewModel
import Models.ButtonViewModel
import Models.TextLabelViewModel
import Utils.Utils
import Utils.appendBold
import Utils.appendNewline
import Utils.appendNormal
import Utils.numberDisplayString
import Utils.stringWithExplicitPlusMinusSign
import android.text.SpannableStringBuilder
import com.ralvarel.lifesimulator.R

/**
 * Declaration order runs from minimum to high, and the button row below follows it.
 */
enum class BenefitLevel {
    minimum,
    low,
    medium,
    high;

    val title: String get () {
        val id = when (this) {
            BenefitLevel.minimum -> R.string.ChildSupport_Minimum
            BenefitLevel.low -> R.string.ChildSupport_Low
            BenefitLevel.medium -> R.string.ChildSupport_Medium
            BenefitLevel.high -> R.string.ChildSupport_High
        }

        // Resolved on each access, so the label follows the current string resources.
        return Utils.getString (id)
    }

    val color: Int get () = when (this) {
        BenefitLevel.minimum -> R.color.flatRed
        BenefitLevel.low -> R.color.flatOrange
        BenefitLevel.medium -> R.color.flatGreen
        BenefitLevel.high -> R.color.flatPurple
    }

    /**
     * Flat weekly amount, shown in the cell as a per-week figure.
     */
    val childSupport_cost: Int get () = when (this) {
        BenefitLevel.minimum -> 50
        BenefitLevel.low -> 200
        BenefitLevel.medium -> 500
        BenefitLevel.high -> 2000
    }

    /**
     * Computed fresh on each access: the tier's base value plus the perk boost, so medium with
     * goodParenting gives 1 + the boost, and minimum without it gives -2.
     */
    val weeklyRelationshipModifier: Int get () {
        var boost = 0
        boost += when (this) {
            BenefitLevel.minimum -> -2
            BenefitLevel.low -> 0
            BenefitLevel.medium -> 1
            BenefitLevel.high -> 2
        }

        // If player has perk "good parenting" increase the boost.
        val player = GameStateManager.personState

        if (player.hasPerk(Perk.goodParenting))
            boost += Perk.goodParentingChildSupportBoost.toInt()

        return boost
    }

    /**
     * Same base values as the relationship modifier, but no perk boost is added.
     */
    val weeklyMoraleModifier: Int get () = when (this) {
        BenefitLevel.minimum -> -2
        BenefitLevel.low -> 0
        BenefitLevel.medium -> 1
        BenefitLevel.high -> 2
    }

    /**
     * Rises with the tier, from 0.1 at minimum to 0.5 at high.
     */
    val costSalaryModifier: Double get () = when (this) {
        BenefitLevel.minimum -> 0.1
        BenefitLevel.low -> 0.2
        BenefitLevel.medium -> 0.3
        BenefitLevel.high -> 0.5
    }

    fun getViewModelForChildSupport (child: Person): BaseViewModel {
        val title = Utils.getString (R.string.ChildSupport_Title)
        val text = SpannableStringBuilder ()

        // Add current child support level, its weekly cost and relationship modifier to text.
        text
            .appendNormal(Utils.getString(R.string.Common_Current) + ": ")
            .appendBold(this.title, this.color)
            .appendNewline()
            .appendNormal(Utils.Strings.formatWithPerWeek (this.childSupport_cost.numberDisplayString()))
            .appendNewline()
            .appendNormal(Utils.Strings.formatWithPerWeek (this.weeklyRelationshipModifier.stringWithExplicitPlusMinusSign() + " " + Utils.getString (R.string.ChildEvent_EventModifier)))

        // Add buttons.
        val buttons = mutableListOf<ButtonViewModel>()

        // One button per tier, so the count always matches the enum.
        for (type in BenefitLevel.values())
            // Every level except the current one is enabled. Choosing a level writes it to
            // the child, then reloads the child details list so this cell is rebuilt with the new
            // level.
            ButtonViewModel(type.title, enabled = (type != this), action = {
                child.childSupport = type

                // Refresh list.
                Utils.reloadGenericList (GenericListType.childDetails)
            }).also {
                buttons += it
            }

        // The hidden decorator leaves the subtitle text and the buttons as the cell's only
        // content.
        return ActionCellMultipleOptionsViewModel (R.drawable.childsupport, title = title, subtitle = TextLabelViewModel (text), decorator = TextLabelViewModel.hidden, buttons = buttons.toTypedArray())
    }
}
