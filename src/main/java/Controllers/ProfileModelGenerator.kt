/*
 * Builds the Profile tab's list of cell view models from the current GameStateManager.personState.
 * The list has an identity section, a housing section and an items section, joined in that order
 * into one GenericListFragmentViewModel. Values are read when the list is built, while each button
 * or cell lambda reads GameStateManager.personState again when it is tapped. Housing actions then
 * call mainGameFragment?.updateUI(gameTab) so the tab is rebuilt with new values, while item
 * buttons only call the item's action. Labels are SpannableStringBuilder text built with the bold,
 * normal, colored and attribute append helpers.
 */
package Controllers

import Enums.Housing
import Enums.MainGameTab

import Fragments.GenericListFragmentViewModel
import Fragments.GenericListType

import Managers.AlertManager
import Managers.GameStateManager

import Models.ActionCellMultipleOptionsViewModel
import Models.ActionCellSingleViewModel
import Models.BaseViewModel
import Models.ButtonViewModel
import Models.HeaderTitleViewModel
import Models.ImageCellViewModel
import Models.LeftRightCellViewModel
import Models.TextLabelViewModel

import Utils.Utils.Companion.getString
import Utils.Utils.Companion.navigateTo
import Utils.Utils.Strings.Companion.getRequiresString
import Utils.Utils.ViewModel
import Utils.appendAttributesString
import Utils.appendBold
import Utils.appendNewline
import Utils.appendNormal
import Utils.displayColorForMoney
import Utils.numberDisplayString

import android.text.SpannableStringBuilder

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

/**
 * Holds no state besides gameTab, so each call to generateViewModels rebuilds the whole list from
 * the game state as it is at that moment.
 */
class ProfileModelGenerator : IViewModelGenerator {
    /**
     * Passed to updateUI after every housing action so that the Profile tab is the one redrawn.
     */
    val gameTab: MainGameTab = MainGameTab.Profile

    /**
     * The three sections are added in a fixed order, so identity rows always come before housing
     * and housing before items.
     */
    override fun generateViewModels(): GenericListFragmentViewModel {
        val viewModels = arrayListOf<BaseViewModel>()
        viewModels.addAll(getIdentityViewModels())
        viewModels.addAll(getHousingViewModels())
        viewModels.addAll(getItemsViewModels())
        return GenericListFragmentViewModel(viewModels)
    }

    private fun getIdentityViewModels(): List<BaseViewModel> {
        val identityModels = mutableListOf<BaseViewModel>()

        // Header
        identityModels.add(HeaderTitleViewModel(getString(R.string.section_header_identity)))

        // Image
        val personState = GameStateManager.personState
        // The portrait depends on both age group and sex, and the country image is passed as a
        // second image for the same cell.
        val imageId = personState.ageGroup.imageId(personState.sex)
        val countryImageId = personState.country.imageId
        val imageModel = ImageCellViewModel("PersonProfileImage", imageId, countryImageId)
        identityModels.add(imageModel)

        // Property List
        val lifeScenarioTitle = getString(R.string.ProfileStatus_LifeScenario)
        // Every value is turned into a plain String because the property list takes pairs of
        // strings.
        val lifeScenarioValue = personState.lifeScenario.getTitle().toString()
        val ageTitle = getString(R.string.identity_name_age)
        val ageValue = personState.ageInYears.toString()
        val trueAgeTitle = getString(R.string.identity_name_trueAge)
        val trueAgeValue = personState.trueAgeInYears.toString()
        val nameTitle = getString(R.string.identity_name_name)
        val nameValue = personState.fullName.toString()
        val sexTitle = getString(R.string.identity_name_sex)
        val sexValue = personState.sex.title.toString()
        val genderTitle = getString(R.string.identity_name_gender)
        val genderValue = personState.gender.title.toString()
        val sexualityTitle = getString(R.string.identity_name_sexuality)
        val sexualityValue = personState.sexuality.title.toString()
        val countryTitle = getString(R.string.Attribute_Country)
        val countryValue = personState.country.title.toString()
        val networthTitle = getString(R.string.identity_name_networth)
        val networthValue = personState.netWorth.numberDisplayString().toString()

        // The order of these pairs is the order in which the rows appear in the property list
        // cell.
        val propertyList = arrayOf(
            Pair(lifeScenarioTitle,lifeScenarioValue),
            Pair(ageTitle,ageValue),
            Pair(trueAgeTitle,trueAgeValue),
            Pair(nameTitle,nameValue),
            Pair(sexTitle,sexValue),
            Pair(genderTitle,genderValue),
            Pair(sexualityTitle,sexualityValue),
            Pair(countryTitle,countryValue),
            Pair(networthTitle,networthValue)
        )
        val propertyListModel = ViewModel.getPropertyListViewModel(propertyList)
        identityModels.add(propertyListModel)

        // LeftRightCell Views
        val totalCashFlowPerWeek = GameStateManager.personState.totalCashFlowPerWeek

        // Gives the bold title, two spaces, then the bold weekly total in the color that
        // displayColorForMoney picks for that amount.
        val weeklyCashLabel = SpannableStringBuilder().appendBold(
            getString(R.string.SectionHeader_WeeklyCash)
        ).append("  ")
            .appendBold(totalCashFlowPerWeek.numberDisplayString(), totalCashFlowPerWeek.displayColorForMoney())

        // The trailing lambda runs when the cell is tapped and opens the cash flow list.
        val cashFlowModel = LeftRightCellViewModel("WeeklyCashFlow", TextLabelViewModel(weeklyCashLabel)) {
            navigateTo(GenericListType.cashFlow)
        }

        // The modifiers text comes from collectWeeklyAttributeDeltas and is rendered by
        // appendAttributesString after the bold title.
        val weeklyModifiersLabel = SpannableStringBuilder().appendBold(
            getString(R.string.ProfileSection_WeeklyModifiers)
        ).append("  ")
            .appendAttributesString(GameStateManager.personState.collectWeeklyAttributeDeltas())

        val weeklyModifiersModel = LeftRightCellViewModel("WeeklyModifiers",
            TextLabelViewModel(weeklyModifiersLabel)) {
            navigateTo(GenericListType.weeklyModifiers)
        }

        // With perks, the label is bold and the cell opens the perk list. With none, the label is
        // grey and the cell is built from the spannable with no tap lambda. For example, 3 perks
        // gives "3 " followed by the Perks string.
        val perkCount = personState.perkState.perks.size
        val perksLabel: SpannableStringBuilder
        val perksModel: LeftRightCellViewModel
        if (perkCount > 0) {
            perksLabel = SpannableStringBuilder().appendBold(
                perkCount.toString() + " " + getString(R.string.Common_Perks)
            )
            perksModel = LeftRightCellViewModel("PerkList", TextLabelViewModel(perksLabel)) {
                navigateTo(GenericListType.perkList)
            }
        } else {
            perksLabel = SpannableStringBuilder().appendBold(perkCount.toString() + " " + getString(R.string.Common_Perks),R.color.flatGrey)
            perksModel = LeftRightCellViewModel("PerkList",
                perksLabel)
        }

        // Same pattern as perks: a tappable cell that opens the trait list when traitCount is
        // above zero, otherwise a grey label with no tap lambda.
        val traitCount = personState.traitState.traits.size
        val traitsLabel: SpannableStringBuilder
        val traitModel: LeftRightCellViewModel
        if (traitCount > 0) {
            traitsLabel = SpannableStringBuilder().appendBold(
                traitCount.toString() + " " + getString(R.string.Common_Traits)
            )
            traitModel = LeftRightCellViewModel("TraitList", TextLabelViewModel(traitsLabel)) {
                navigateTo(GenericListType.traitList)
            }
        } else {
            traitsLabel = SpannableStringBuilder().appendBold(traitCount.toString() + " " + getString(R.string.Common_Traits),R.color.flatGrey)
            traitModel = LeftRightCellViewModel("TraitList",
                traitsLabel)
        }

        // The four summary cells go after the property list in this order: cash flow, weekly
        // modifiers, perks, traits.
        identityModels.add(cashFlowModel)
        identityModels.add(weeklyModifiersModel)
        identityModels.add(perksModel)
        identityModels.add(traitModel)

        return identityModels

    }

    private fun getHousingViewModels(): List<BaseViewModel> {
        val housingModels = mutableListOf<BaseViewModel>()

        housingModels.add(HeaderTitleViewModel(getString(R.string.section_header_housing)))
        val personState = GameStateManager.personState
        // Housing.housingOptions decides which housing rows exist for this person; one cell is
        // built per option.
        val housingOptions = Housing.housingOptions(personState)

        for (housing in housingOptions) {
            // Becomes true only when a required item is missing; it is then passed to every button
            // in this row.
            var disabledButton = false
            val state = personState.housingState.getState(housing)
            val bodySpannable = SpannableStringBuilder("")

            // When a required item is not owned, the body holds only the requirement text, and the
            // buy, rent, income and modifier parts are skipped.
            if (housing.requiredItem != null && !personState.itemState.isOwned(housing.requiredItem!!)) {
                disabledButton = true
                bodySpannable.appendNormal(getRequiresString(housing.requiredItem!!.title))

            } else {
                // Purchasable housing starts the body with "Buy: " and its price.
                if (state.type.purchasable) {
                    bodySpannable.appendNormal(
                        getString(R.string.Common_Buy) + ": " + state.type.purchasePrice.numberDisplayString()
                    )
                }

                // A rent entry with getRentalCost is added only when getRentalEarning is positive.
                // A newline follows it in both branches.
                if (state.type.getRentalEarning() > BigInteger.valueOf(0)) {
                    // The " · " separator joins rent to the buy text on one line, e.g. "Buy: X ·
                    // Rent: Y", and is used only when buy text is already there.
                    if (bodySpannable.toString().isNotEmpty()) {
                        bodySpannable.appendBold(" \u00b7 ")
                            .appendNormal(
                                getString(R.string.Bank_CashFlow_Rent) + ": " + state.type.getRentalCost().numberDisplayString()
                            )
                            .appendNewline()
                    } else {
                        bodySpannable.appendNormal(
                            getString(R.string.Bank_CashFlow_Rent) + ": " + state.type.getRentalCost().numberDisplayString()
                        )
                            .appendNewline()
                    }
                } else {
                    // Without rent, a newline is added only if buy text was written, so the
                    // modifiers never start after an empty first line.
                    if (bodySpannable.isNotEmpty()) {
                        bodySpannable.appendNewline()
                    }
                }

                // Total rental income is shown in green, and only when it is above zero.
                if (state.getTotalRentalIncome() > BigInteger.valueOf(0)) {
                    bodySpannable.appendNormal(
                        getString(R.string.Bank_CashFlow_RentalIncome) + ": "
                    ).appendNormal(state.getTotalRentalIncome().numberDisplayString().toString(),R.color.flatGreen).appendNewline()
                }
                // Attribute modifiers of the housing type always come last in the body.
                bodySpannable.appendAttributesString(state.type.modifiers)
            }

            // The description shows a blue bold "Current" line when the person lives here,
            // followed by the owned count when at least one is owned.
            val descriptionSpannable = SpannableStringBuilder("")
            if (state.currentlyLivingHere) {
                descriptionSpannable.appendBold(getString(R.string.Common_Current), R.color.flatBlue).appendNewline()
            }

            if (state.numberOwned > BigInteger.valueOf(0)) {
                descriptionSpannable.appendBold(
                    getString(R.string.Housing_Label_Owned) + ": " + state.numberOwned.numberDisplayString(false)
                )
            }
            // An empty description becomes TextLabelViewModel.hidden instead of an empty label.
            val descriptionModel = if (descriptionSpannable.isNotEmpty()) TextLabelViewModel("", stringBuilder = descriptionSpannable) else TextLabelViewModel.hidden

            // Buttons are added in this order: Move Here for livable types, then Purchase,
            // Purchase Max, Sell and Sell Max for purchasable ones.
            var buttonModels = arrayOf<ButtonViewModel>()
            if (state.type.livable) {
                // The third argument is !currentlyLivingHere, the same slot the item buttons fill
                // with their enabled flag, and disabledButton goes in the fifth slot as on every
                // housing button.
                buttonModels += ButtonViewModel(
                    getString(R.string.Housing_Action_MoveHere),
                    null,
                    !state.currentlyLivingHere,
                    false,
                    disabledButton,
                    false,
                    false,
                    {
                        // The pet check uses the alive pets at tap time. With 2 pets allowed, 3
                        // alive pets shows the alert and 2 lets the move go ahead.
                        if (housing.numberOfPetsAllowed < GameStateManager.personState.familyState.alivePets.size) {
                            AlertManager.showTooManyPetsAlert(housing)
                        } else {
                            GameStateManager.personState.housingState.moveHere(state.type)
                            GameStateManager.mainGameFragment?.updateUI(gameTab)
                        }
                    }
                )
            }

            if (state.type.purchasable) {
                // Both flags are fixed when the list is built. Purchase needs cash at least equal
                // to the price, and Sell needs at least one owned.
                val canPurchase = personState.moneyState.cash >= state.type.purchasePrice
                var canSell = state.numberOwned >= BigInteger.valueOf(1)
                buttonModels = buttonModels + ButtonViewModel(
                    getString(R.string.Housing_Action_Purchase),
                    null,
                    canPurchase,
                    false,
                    disabledButton,
                    false,
                    false,
                    {
                        // Each housing action changes housingState first and then redraws the tab,
                        // so the new list reflects the change.
                        GameStateManager.personState.housingState.purchase(state.type)
                        GameStateManager.mainGameFragment?.updateUI(gameTab)
                    }
                ) +
                ButtonViewModel(
                    getString(R.string.Housing_Action_Purchase) + " " + getString(R.string.Common_Max),
                    null,
                    canPurchase,
                    false,
                    disabledButton,
                    false,
                    false,
                    {
                        // Uses purchaseMax in place of purchase; otherwise the same as the single
                        // Purchase button.
                        GameStateManager.personState.housingState.purchaseMax(state.type)
                        GameStateManager.mainGameFragment?.updateUI(gameTab)
                    }
                ) +
                ButtonViewModel(
                    getString(R.string.Common_Sell),
                    null,
                    canSell,
                    false,
                    disabledButton,
                    false,
                    false,
                    {
                        // Uses sell; the Sell Max button below uses sellMax with the same canSell
                        // flag.
                        GameStateManager.personState.housingState.sell(state.type)
                        GameStateManager.mainGameFragment?.updateUI(gameTab)
                    }
                ) +
                ButtonViewModel(
                    getString(R.string.Common_Sell) + " " + getString(R.string.Common_Max),
                    null,
                    canSell,
                    false,
                    disabledButton,
                    false,
                    false,
                    {
                        GameStateManager.personState.housingState.sellMax(state.type)
                        GameStateManager.mainGameFragment?.updateUI(gameTab)
                    }
                )
            }

            // Each cell gets the type's image and title, the body built above, the description or
            // hidden label, and the buttons.
            housingModels.add(ActionCellMultipleOptionsViewModel(
                state.type.imageId,
                state.type.title,
                TextLabelViewModel("", stringBuilder = bodySpannable),
                descriptionModel,
                buttonModels
            ))
        }

        return housingModels
    }

    private fun getItemsViewModels(): List<BaseViewModel> {
        val viewModels = mutableListOf<BaseViewModel>()

        viewModels.add(HeaderTitleViewModel(getString(R.string.SectionHeader_Items)))
        val personState = GameStateManager.personState
        // Only item states whose type reports isAvailable are listed, in the order
        // itemState.states holds them.
        val availableItems = personState.itemState.states.filter { it.type.isAvailable() }

        for (item in availableItems) {
            // The cell's content comes from initWithActionDescriptor using the item type and its
            // current level; only its action button is set here.
            val model = ActionCellSingleViewModel.initWithActionDescriptor(item.type, item.level)
            var enabled = true
            var buttonTitle = ""
            val descriptorItem = item.type
            // An owned item at maxLevel shows Sell if it can be sold, else the owned label on a
            // disabled button. Otherwise the button shows the next level's cost, e.g. level 2
            // shows costForLevel(3).
            if (item.owned && item.level == descriptorItem.maxLevel) {
                enabled = descriptorItem.canBeSold
                buttonTitle = getString(if (enabled) R.string.Common_Sell else R.string.Housing_Label_Owned)
            } else {
                val cost = descriptorItem.costForLevel(item.level + 1)
                buttonTitle = cost.numberDisplayString().toString()
                // The button is disabled when cash is below the next level's cost, e.g. cash 50
                // and cost 100.
                if (personState.moneyState.cash < cost) {
                    enabled = false
                }
            }
            // This replaces the cell's action button. The third argument holds the enabled flag,
            // and unlike the housing buttons the fifth is always false.
            model.actionButton = ButtonViewModel(
                buttonTitle,
                null,
                enabled,
                false,
                false,
                false,
                false,
                {
                    // The tap calls the item type's action with the current person state. No
                    // updateUI call follows it here.
                    descriptorItem.action(GameStateManager.personState)
                }
            )
            viewModels.add(model)
        }

        return viewModels
    }
}
