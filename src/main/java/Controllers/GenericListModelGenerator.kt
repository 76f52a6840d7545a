/*
 * Builds the rows, top bar and footer buttons that a generic list screen shows, choosing what to
 * build from a GenericListType and an optional key. One method reads state and turns it into view
 * models such as cells, labels, sliders, switches and buttons. The state can be the current
 * person's, the global game state or the player staged for a new game. It returns them together in
 * one GenericListFragmentViewModel, except for the settings and store types, which return another
 * builder's model as is. Buttons, editors and switches carry action objects that run later on tap;
 * building some screens also calls into state, such as adding unlocked perks to the staged player
 * or collecting and resetting weekly values. A per-player flag held in a weak map outlives the
 * rebuilds of the customize screen, so the first-name and sex actions can share it.
 */
package Controllers

import Enums.Achievement
import Enums.AchievementBadge
import Enums.BenefitLevel
import Enums.BusinessAction
import Enums.CompletableAction
import Enums.Gender
import Enums.PersonAttribute
import Enums.PersonInteraction
import Enums.Pet
import Enums.RelationshipProgressStatus
import Enums.Sex
import Enums.Sexuality
import Enums.SideHustle

import Fragments.GenericListFragmentViewModel
import Fragments.GenericListType

import Managers.GameStateManager
import Managers.InAppPurchaseManager
import Managers.Modifiers
import Managers.Player
import Managers.SettingsManager

import Models.ActionCellMultipleOptionsViewModel
import Models.ActionCellSingleViewModel
import Models.ActionProgressViewModel
import Models.BaseViewModel
import Models.ButtonViewModel
import Models.CustomizeOptionsViewModel
import Models.CustomizeSingleOptionViewModel
import Models.CustomizeSliderViewModel
import Models.CustomizeSwitchViewModel
import Models.CustomizeTextFieldViewModel
import Models.EditableTextFieldViewModel
import Models.HeaderTitleViewModel
import Models.ImageButtonViewModel
import Models.ImageCellViewModel
import Models.LeftRightCellViewModel
import Models.NavigationBarViewModel
import Models.SingleButtonViewModel
import Models.SliderViewModel
import Models.SwitchViewModel
import Models.TextLabelViewModel
import Models.TombstoneViewModel

import Utils.Constants
import Utils.Utils
import Utils.appendAttributeIcon
import Utils.appendAttributesString
import Utils.appendBold
import Utils.appendDoubleNewline
import Utils.appendFontAwesomeCharacter
import Utils.appendNewline
import Utils.appendNormal
import Utils.displayColorForMoney
import Utils.numberDisplayString
import Utils.stringWithExplicitPlusMinusSign
import Utils.toPercentString

import android.text.SpannableStringBuilder

import com.ralvarel.lifesimulator.R

import java.util.UUID
import java.util.WeakHashMap

import kotlin.jvm.internal.Ref

/**
 * Keeps nothing between screens except the typed-name flags below; every call to
 * genericListViewModels starts from empty lists and rebuilds its screen from the state it reads at
 * that moment.
 */
object GenericListModelGenerator {
    // One typed-name flag per staged player, kept across the rebuilds that a sex choice triggers.
    private val typedFirstNames = WeakHashMap<Player, Ref.BooleanRef>()

    /**
     * Returns the view models for one screen. key picks the subject where a screen needs one: a
     * family member or company id, a SideHustle constant name, a past-life id or the tombstone
     * death mode value; the other screens ignore it. canNavigateBack is used only for the title
     * bar built from type.navBarTitle.
     */
    fun genericListViewModels(
        type: GenericListType,
        key: String,
        canNavigateBack: Boolean
    ): GenericListFragmentViewModel {
        // A var because the game summary branch swaps in a past life's state, so the tombstone
        // text there comes from that life instead of the current person.
        var state = GameStateManager.personState
        // list fills the scrolling body, navigationBar the top bar and footerViewModels the bottom
        // buttons; all three are passed to the result at the end.
        val list = arrayListOf<BaseViewModel>()
        val navigationBar = arrayListOf<BaseViewModel>()
        val footerViewModels = arrayListOf<BaseViewModel>()

        // A type with a title gets its bar first; branches below that add a NavigationBarViewModel
        // of their own append it after this one.
        val navBarTitle = type.navBarTitle
        if (navBarTitle != null) {
            navigationBar.add(NavigationBarViewModel(navBarTitle, canNavigateBack))
        }
        when (type) {
            GenericListType.weeklyModifiers -> {
                // The per-attribute totals are collected once, before the loop, and read by each
                // Total line; the single rows come from getDeltaThisWeek inside the loop.
                val perAttributeWeeklyTotals = state.collectWeeklyAttributeDeltas()

                // Each attribute gets a bold header row, then one row per named non-zero
                // contribution, then a Total line when at least one such row exists; an attribute
                // with no contributions shows only its header.
                PersonAttribute.values().forEach { attribute ->
                    val title = attribute.getTitle()
                    val titleString = SpannableStringBuilder().appendBold(attribute.getTitle())
                    list += LeftRightCellViewModel(title, titleString)

                    // collectWeeklyValues runs before this attribute's deltas are read and
                    // resetValuesThisWeek after its rows are built, so each attribute pass reads
                    // between its own collect and reset; moving either call out of the loop
                    // changes that order.
                    state.collectWeeklyValues()
                    // Entries with a null title or a value of exactly 0.0 are dropped, which is
                    // what keeps the deltaTitle!! below from throwing. For example, [(Job, 2.0),
                    // (null, 1.0), (Diet, 0.0)] leaves only the Job row.
                    val delta = state.attributeState.getDeltaThisWeek(attribute)
                        .filter { it.first != null && it.second != 0.0 }

                    delta.forEach { (deltaTitle, value) ->
                        val left = TextLabelViewModel(deltaTitle!!)
                        val right = TextLabelViewModel(SpannableStringBuilder().appendAttributesString(
                            Modifiers.modifier(attribute, value)
                        ))
                        list += LeftRightCellViewModel(deltaTitle, left, right)
                    }

                    // Added only when a row survived the filter. The figure comes from
                    // perAttributeWeeklyTotals, not from summing the rows shown above it.
                    if (delta.size > 0) {
                        val left = TextLabelViewModel(Utils.getString(R.string.Common_Total) + ":", bold = true)
                        val right = TextLabelViewModel(SpannableStringBuilder().appendAttributesString(
                            Modifiers.modifier(attribute, perAttributeWeeklyTotals[attribute]),
                            forceShowAttribute = attribute
                        ))
                        list += LeftRightCellViewModel("TotalLine", left, right)
                    }

                    state.resetValuesThisWeek()
                }

            }
            // Rows are sorted with PairSecondComparator and then stripped of null titles, so
            // title!! cannot throw. Each amount is colored by displayColorForMoney.
            GenericListType.cashFlow -> {
                val cashFlows = state.collectWeeklyCashFlow()
                    .sortedWith(PairSecondComparator())
                    .filter { it.first != null }

                cashFlows.forEach { (title, amount) ->
                    val left = TextLabelViewModel(title!!)

                    val rightAttributedString = SpannableStringBuilder()
                        .appendNormal(amount.numberDisplayString(), color = amount.displayColorForMoney())
                    val right = TextLabelViewModel(rightAttributedString)
                    list += LeftRightCellViewModel(title, left, right)
                }
                // The bold total comes from totalCashFlowPerWeek, not from adding up the rows, and
                // is appended even when no rows were shown.
                val total = state.totalCashFlowPerWeek
                val left = TextLabelViewModel(Utils.getString(R.string.Common_Total) + ":", bold = true)
                val rightAttrString = SpannableStringBuilder()
                    .appendBold(total.numberDisplayString(), color = total.displayColorForMoney())
                val right = TextLabelViewModel(rightAttrString)
                list += LeftRightCellViewModel("TotalCash", left, right)
            }
            // filter followed by first() throws NoSuchElementException when no family member has
            // this id, so the caller must pass the id of an existing member.
            GenericListType.childDetails -> {
                val person = state
                    .familyState
                    .familyMembers
                    .filter { it.id == key }
                    .first()

                navigationBar.add(NavigationBarViewModel(person.fullName))

                // The profile picture is chosen by the child's age group and sex.
                list += ImageCellViewModel("ChildProfileImage", imageId = person.ageGroup.imageId(person.sex))

                val details = listOf(
                    Pair(Utils.getString(R.string.identity_name_name), person.fullName),
                    Pair(Utils.getString(R.string.identity_name_relation), person.title.toString()),
                    Pair(Utils.getString(R.string.identity_name_age), person.ageInYears.toString()),
                    Pair(Utils.getString(R.string.identity_name_gender), person.gender.title.toString()),
                    Pair(Utils.getString(R.string.Common_Status), person.childStatus.toString())
                )

                // The five label/value pairs become one property list view model; the relation
                // descriptor and progress bar rows follow it.
                list += Utils.ViewModel.getPropertyListViewModel(details.toTypedArray())
                list.addAll(person.getRelationDescriptorAndProgressBarViewModels())
                // Child support details are added only for a child the parent supports.
                if (person.supportedByParent) {
                    list.add(person.childSupport.getViewModelForChildSupport(person))
                }

                // Each action from actionWithChild becomes one action cell built from its
                // descriptor.
                val childActions = PersonInteraction.actionWithChild(person)
                childActions.forEach { list += ActionCellSingleViewModel.initWithActionDescriptor(it) }
            }
            // Same id lookup as the child screen, with the same NoSuchElementException on an
            // unknown id.
            GenericListType.petDetails -> {
                val person = state
                    .familyState
                    .familyMembers
                    .filter { it.id == key }
                    .first()

                // A member without a petType is shown as a dog throughout this screen: image,
                // animal name and benefits all come from Pet.dog.
                val petType = person.petType ?: Pet.dog
                navigationBar.add(NavigationBarViewModel(person.fullName))

                // easterEggImage may return a special picture for the pet's first name; when it
                // returns null the type's regular image is used.
                val petImage = petType.easterEggImage(person.firstName) ?: petType.imageId
                list += ImageCellViewModel("PetProfileImage", imageId = petImage)

                val details = listOf(
                    Pair(Utils.getString(R.string.identity_name_name), person.firstName),
                    Pair(Utils.getString(R.string.identity_name_age), person.ageInYears.toString()),
                    Pair(Utils.getString(R.string.Common_Animal), petType.title.toString())
                )

                list += Utils.ViewModel.getPropertyListViewModel(details.toTypedArray())
                // The benefit row lists the pet type's modifiers after a bold Benefits label.
                list += LeftRightCellViewModel("PetBenefit",
                    SpannableStringBuilder()
                        .appendBold(Utils.getString(R.string.Common_Benefits) + ": ")
                        .appendAttributesString(petType.modifiers)
                )
                list.addAll(person.getRelationDescriptorAndProgressBarViewModels())

                val petActions = PersonInteraction.getPetActions()
                // The entries are nullable and !! throws on a null one; each cell is also bound to
                // this pet through the person argument.
                petActions.forEach { list += ActionCellSingleViewModel.initWithActionDescriptor(it!!, person) }
            }
            GenericListType.choosePet -> {
                // One action cell per entry of Pet.allPurchasable, in that list's order.
                Pet.allPurchasable.forEach { pet ->
                    list += ActionCellSingleViewModel.initWithActionDescriptor(pet)
                }
            }
            GenericListType.chooseDiet -> {
                // The diet in effect gets a disabled button; other diets are enabled unless their
                // button shows a lock, in which case the enabled value set by
                // initWithActionDescriptor is kept.
                state.country.dietOptions.forEach { diet ->
                    val model = ActionCellSingleViewModel.initWithActionDescriptor(diet)
                    if (state.diet == diet) {
                        model.actionButton.enabled = false
                    } else if (!model.actionButton.showLock) {
                        model.actionButton.enabled = true
                    }
                    list += model
                }
            }
            GenericListType.sideHustleProjects -> {
                // This local type shadows the function's type parameter inside the branch. valueOf
                // throws IllegalArgumentException when key is not the exact name of a SideHustle
                // constant.
                val type = SideHustle.valueOf(key)
                val sideHustle = state.sideHustleState.getState(type)
                val title = type.projectNamePlural.capitalize()
                navigationBar.add(NavigationBarViewModel(title))

                // The project with the highest quality, and so the highest weekly income, is listed first.
                sideHustle.completedProjects.sortedWith(QualityDescendingComparator()).forEach { project ->
                    val leftString = SpannableStringBuilder()
                        .appendBold(project.quality.title, color = project.quality.color)
                        .appendNewline()
                        .appendNormal(project.name)

                    // Right side: the quality's weekly income for this hustle type in green with a
                    // per-week suffix, then the project's total units with its type's consumption
                    // unit name.
                    val rightString = SpannableStringBuilder()
                        .appendNormal(project.quality.weeklyIncome(type).numberDisplayString(), color = R.color.flatGreen)
                        .appendNormal("/" + Utils.getString(R.string.Common_Week))
                        .appendNewline()
                        .appendNormal(project.totalUnits.numberDisplayString(false) + " " + project.type.consumptionUnitName)

                    list += LeftRightCellViewModel(
                        "ProjectRow",
                        TextLabelViewModel(leftString),
                        TextLabelViewModel(rightString)
                    )
                }

                // The total shows sideHustle.weeklyRevenue as stored, not a sum of the rows above,
                // and is added even when there are no completed projects.
                val totalRevenue = SpannableStringBuilder()
                    .appendBold(sideHustle.weeklyRevenue.numberDisplayString(), color = R.color.flatGreen)
                    .appendNormal("/" + Utils.getString(R.string.Common_Week))

                list += LeftRightCellViewModel(
                    "ProjectTotal",
                    TextLabelViewModel(Utils.getString(R.string.Common_Total)),
                    TextLabelViewModel(totalRevenue)
                )
            }
            // Returns the settings builder's model directly, so the title bar built above for this
            // type is dropped.
            GenericListType.settingsMenu -> {
                return SettingsManager.getSettingsViewModel()
            }
            // Same layout as the child screen without status, child support or the child actions;
            // the id lookup throws on an unknown key in the same way.
            GenericListType.parentDetails -> {
                val person = state
                    .familyState
                    .familyMembers
                    .filter { it.id == key }
                    .first()

                navigationBar.add(NavigationBarViewModel(person.fullName))

                list += ImageCellViewModel("ParentProfileImage", imageId = person.ageGroup.imageId(person.sex))

                val details = listOf(
                    Pair(Utils.getString(R.string.identity_name_name), person.fullName),
                    Pair(Utils.getString(R.string.identity_name_relation), person.title.toString()),
                    Pair(Utils.getString(R.string.identity_name_age), person.ageInYears.toString()),
                    Pair(Utils.getString(R.string.identity_name_gender), person.gender.title.toString())
                )

                list += Utils.ViewModel.getPropertyListViewModel(details.toTypedArray())
                list.addAll(person.getRelationDescriptorAndProgressBarViewModels())

                val parentActions = PersonInteraction.getParentActions()
                parentActions.forEach { list += ActionCellSingleViewModel.initWithActionDescriptor(it) }
            }
            GenericListType.store -> {
                // Returned as is, bypassing the lists built in this method.
                return InAppPurchaseManager.getInAppPurchaseViewModel()
            }
            GenericListType.scenarioSelection -> {
                val title = Utils.getString(R.string.NewGame_HeaderTitle)
                // The header is the first body row, above every scenario cell.
                list += HeaderTitleViewModel(title)

                // A scenario is listed if it has been unlocked or starts unlocked. The list is
                // ordered by the raw value of difficulty.
                val lifeScenarios = GameStateManager.globalStateManager.lifeScenarioState.states
                    .filter { it.unlocked || it.type.getInitiallyUnlocked() }
                    .sortedWith(DifficultyRawComparator())

                // Each cell shows the difficulty title in its color at size 17, a yellow trophy
                // when the scenario was completed, then its description. The Choose button shows a
                // lock when the scenario is not purchased, and it carries a ChooseScenarioAction
                // for the type either way.
                lifeScenarios.forEach { lifeScenarioState ->
                    val type = lifeScenarioState.type
                    val titleString = SpannableStringBuilder()
                        .appendBold(type.getDifficulty().title, color = type.getDifficulty().color, fontSize = 17)
                        .apply {
                            if (lifeScenarioState.completed) {
                                this.appendFontAwesomeCharacter(
                                    "  " + Utils.getString(info.androidhive.fontawesome.R.string.fa_trophy_solid),
                                    R.color.flatYellow,
                                    15
                                )
                            }
                        }
                        .appendNewline()
                        .appendNormal(type.getDescription())

                    val actionButton = ButtonViewModel(
                        Utils.getString(R.string.Common_Choose),
                        showLock = !lifeScenarioState.purchased,
                        action = ChooseScenarioAction(type)
                    )

                    list += ActionCellSingleViewModel(
                        null,
                        type.getTitle(),
                        TextLabelViewModel(titleString),
                        actionButton
                    )
                }
            }
            GenericListType.customizeGame -> {
                // !! throws when no player has been staged for a new game, so this screen must be
                // reached after one is set up.
                val newGamePlayerState = GameStateManager.newGamePlayerState!!

                // Set once the first name has been typed, shared with the sex options
                val didCustomizeFirstName = typedFirstNames.getOrPut(newGamePlayerState) { Ref.BooleanRef() }

                // The actions share didCustomizeFirstName as one reference. The sex options
                // therefore see the value at tap time, not the value at build time.
                list += CustomizeTextFieldViewModel(
                    title = Utils.getString(R.string.CustomGame_FirstName),
                    editTextModel = EditableTextFieldViewModel(
                        placeholderText = Utils.getString(R.string.CustomGame_TapToCustomize),
                        textChangedHandler = SetFirstNameAction(newGamePlayerState, didCustomizeFirstName)
                    )
                )

                // The last-name editor gets no flag; only the first name is tracked.
                list += CustomizeTextFieldViewModel(
                    title = Utils.getString(R.string.CustomGame_LastName),
                    editTextModel = EditableTextFieldViewModel(
                        placeholderText = Utils.getString(R.string.CustomGame_TapToCustomize),
                        textChangedHandler = SetLastNameAction(newGamePlayerState)
                    )
                )

                // The default title shows the chosen sex once isSexExplicitlySet is true, and
                // Random before that. All three options, Random included, get the shared
                // first-name flag.
                list += CustomizeOptionsViewModel(
                    Utils.getString(R.string.Common_Sex),
                    defaultOptionTitle = if (newGamePlayerState.miscState.isSexExplicitlySet) {
                        newGamePlayerState.sex.title
                    } else {
                        Utils.getString(R.string.Common_Random)
                    },
                    options = arrayOf(
                        CustomizeSingleOptionViewModel(
                            Sex.male.title, Sex.male.imageId,
                            SetSexMaleAction(newGamePlayerState, didCustomizeFirstName)
                        ),
                        CustomizeSingleOptionViewModel(
                            Sex.female.title, Sex.female.imageId,
                            SetSexFemaleAction(newGamePlayerState, didCustomizeFirstName)
                        ),
                        CustomizeSingleOptionViewModel(
                            Utils.getString(R.string.Common_Random), R.drawable.random,
                            SetSexRandomAction(newGamePlayerState, didCustomizeFirstName)
                        )
                    )
                )

                // Gender options appear only after a sex has been set explicitly; while sex is
                // still random the gender row is left out.
                if (newGamePlayerState.miscState.isSexExplicitlySet) {
                    list += CustomizeOptionsViewModel(
                        Utils.getString(R.string.Common_Gender),
                        defaultOptionTitle = newGamePlayerState.gender.title,
                        options = arrayOf(
                            CustomizeSingleOptionViewModel(
                                Gender.male.title, Gender.male.imageId,
                                SetGenderMaleAction(newGamePlayerState)
                            ),
                            CustomizeSingleOptionViewModel(
                                Gender.female.title, Gender.female.imageId,
                                SetGenderFemaleAction(newGamePlayerState)
                            ),
                            CustomizeSingleOptionViewModel(
                                Gender.nonbinary.title, Gender.nonbinary.imageId,
                                SetGenderNonbinaryAction(newGamePlayerState)
                            )
                        )
                    )
                }

                list += CustomizeOptionsViewModel(
                    Utils.getString(R.string.Common_Sexuality),
                    defaultOptionTitle = newGamePlayerState.sexuality.title,
                    options = arrayOf(
                        CustomizeSingleOptionViewModel(
                            Sexuality.straight.title, Sexuality.straight.imageId,
                            SetSexualityStraightAction(newGamePlayerState)
                        ),
                        CustomizeSingleOptionViewModel(
                            Sexuality.gay.title, Sexuality.gay.imageId,
                            SetSexualityGayAction(newGamePlayerState)
                        ),
                        CustomizeSingleOptionViewModel(
                            Sexuality.bisexual.title, Sexuality.bisexual.imageId,
                            SetSexualityBisexualAction(newGamePlayerState)
                        )
                    )
                )

                // Age, money and education controls are built only for a customizable scenario;
                // otherwise the body ends after the sexuality row.
                if (newGamePlayerState.lifeScenario.isCustomizable()) {
                    // The age slider runs from Constants.Person.minAgeInYears to 80 and starts at
                    // the staged player's current age.
                    list += CustomizeSliderViewModel(
                        title = Utils.getString(R.string.identity_name_age),
                        sliderViewModel = SliderViewModel(
                            Constants.Person.minAgeInYears,
                            80,
                            newGamePlayerState.ageInYears,
                            false,
                            SetAgeAction(newGamePlayerState)
                        )
                    )

                    // The money slider moves over indexes 0 to 10 of this table, which is also
                    // handed to the SliderViewModel. indexOf searches for cash converted with
                    // toInt, so cash of 50,000 gives index 3, while a value missing from the
                    // table, such as 75,000, gives -1.
                    val moneyNumbers = arrayOf(-250_000, -100_000, 0, 50_000, 200_000, 500_000, 1_000_000, 2_000_000, 5_000_000, 20_000_000, 50_000_000)
                    val currentMoneyIndex = moneyNumbers.indexOf(newGamePlayerState.moneyState.cash.toInt())

                    list += CustomizeSliderViewModel(
                        title = Utils.getString(R.string.CustomGame_StartingMoney),
                        sliderViewModel = SliderViewModel(
                            0,
                            moneyNumbers.size - 1,
                            currentMoneyIndex,
                            true,
                            SetMoneyAction(newGamePlayerState),
                            moneyNumbers
                        )
                    )

                    // One switch per sandbox education entry, starting from whether the staged
                    // player has already completed it; each toggle goes to a
                    // CompletableActionSwitchAction for that entry.
                    CompletableAction.getSandboxCustomizableEducation.forEach { completableAction ->
                        val currentValue = newGamePlayerState.completableActionState.isCompleted(completableAction)
                        list += CustomizeSwitchViewModel(
                            title = completableAction.title,
                            switchViewModel = SwitchViewModel(
                                initialValue = currentValue,
                                onValueChangedHandler = CompletableActionSwitchAction(newGamePlayerState, completableAction)
                            )
                        )
                    }
                }

                // The Next button is added to the footer whether or not the scenario is
                // customizable.
                footerViewModels += SingleButtonViewModel(
                    ButtonViewModel(
                        title = Utils.getString(R.string.Common_Next),
                        action = NextButtonAction
                    )
                )

            }
            GenericListType.perkSelection -> {
                // Same !! on the staged player as the customize screen.
                val newGamePlayerState = GameStateManager.newGamePlayerState!!

                val title = Utils.getString(R.string.Perk_HeaderTitle)
                list += HeaderTitleViewModel(title)

                val perkDetails = GameStateManager.globalStateManager.perkState.states

                // Building this screen also writes state: every perk the global state reports as
                // unlocked is added to the staged player, matching its switch, which starts on.
                // This runs on every rebuild, so addPerk is called again for the same perks each
                // time. Locked perks show lockedString, a lock and no switch.
                perkDetails.forEach { perkState ->
                    val type = perkState.type

                    val unlocked = GameStateManager.globalStateManager.perkState.isPerkUnlocked(type)

                    if (unlocked) {
                        newGamePlayerState.perkState.addPerk(type)
                    }

                    val rightString = if (unlocked) type.description else type.lockedString
                    val lock = if (unlocked) ButtonViewModel.hidden else ButtonViewModel.locked
                    val switch = if (unlocked) {
                        SwitchViewModel(true, false, PerkSwitchAction(newGamePlayerState, type))
                    } else {
                        SwitchViewModel.hidden
                    }
                    list += ActionCellSingleViewModel(
                        type.imageId,
                        type.title,
                        TextLabelViewModel(rightString),
                        lock,
                        switch
                    )
                }

                // StartGameButtonAction receives the same staged player the perks were added to.
                footerViewModels += SingleButtonViewModel(
                    ButtonViewModel(
                        Utils.getString(R.string.Perk_StartGameButton),
                        action = StartGameButtonAction(newGamePlayerState)
                    )
                )
            }
            GenericListType.perkList -> {
                // Perks are listed in the order perkState.perks holds them, and the title doubles
                // as the row id.
                state.perkState.perks.forEach { perk ->
                    list += LeftRightCellViewModel(
                        perk.title,
                        TextLabelViewModel(SpannableStringBuilder().appendBold(perk.title)),
                        TextLabelViewModel(perk.description)
                    )
                }
            }
            GenericListType.traitList -> {
                // Sorted with PositiveTraitDescendingComparator; positive traits get a green
                // title, all others an orange one.
                state.traitState.traits
                    .sortedWith(PositiveTraitDescendingComparator())
                    .forEach { trait ->
                        list += LeftRightCellViewModel(
                            trait.title,
                            TextLabelViewModel(SpannableStringBuilder().appendBold(trait.title, color = if (trait.isPositiveTrait) R.color.flatGreen else R.color.flatOrange)),
                            TextLabelViewModel(trait.description)
                        )
                    }
            }
            GenericListType.badgeList -> {
                // Badge rows are built entirely by AchievementBadge from the current person's
                // state.
                list.addAll(AchievementBadge.getBadgeViewModels(state))
            }
            GenericListType.achivementList -> {
                // The Complete label is set only for achievements the global state records as
                // complete, while progress comes from the current person's state.
                Achievement.availableAchievements.forEach { achievement ->
                    val completeLabel = if (GameStateManager.globalStateManager.achievementState.isAchievementComplete(achievement)) Utils.getString(R.string.Common_Complete) else null
                    list += ActionProgressViewModel(
                        achievement.imageId,
                        achievement.title,
                        TextLabelViewModel(achievement.description),
                        completeLabel,
                        achievement.getProgressState(state),
                        ImageButtonViewModel.hidden,
                        ButtonViewModel.hidden
                    )
                }
            }
            GenericListType.saveSlots -> {
                // One view model per save slot, each built by the slot itself.
                val saveState = GameStateManager.globalStateManager.saveState
                saveState.slots.forEach { slotState ->
                    list += slotState.getViewModel()
                }
            }
            // Each of the three switches starts from the matching global setting. Music and
            // haptics pass the same action objects on every build, while sound passes a new
            // SoundEffectSwitchAction each time.
            GenericListType.gameSettings -> {
                list += CustomizeSwitchViewModel(
                    Utils.getString(R.string.Switch_MusicEnabled),
                    SwitchViewModel(
                        GameStateManager.globalStateManager.gameSettings.musicEnabled,
                        false,
                        MusicSwitchAction
                    )
                )

                list += CustomizeSwitchViewModel(
                    Utils.getString(R.string.Switch_SoundEnabled),
                    SwitchViewModel(
                        GameStateManager.globalStateManager.gameSettings.soundEffectEnabled,
                        false,
                        SoundEffectSwitchAction()
                    )
                )

                list += CustomizeSwitchViewModel(
                    Utils.getString(R.string.Haptics_Enabled),
                    SwitchViewModel(
                        GameStateManager.globalStateManager.gameSettings.hapticsEnabled,
                        false,
                        HapticsSwitchAction
                    )
                )

            }
            GenericListType.gameSummary -> {
                // key is either the tombstone death mode value, meaning the person who just died,
                // or a past life's id. For an id, UUID.fromString throws IllegalArgumentException
                // on a malformed key before the lookup, and first() throws NoSuchElementException
                // when no past life has that id.
                if (key != Constants.ViewModel.tombstoneModeDeath) {
                    // Throws if the key is not a valid UUID
                    UUID.fromString(key)
                    state = GameStateManager.globalStateManager.cemetaryState.pastLives.filter { it.id == key }.first()
                }
                val tombStoneText = state.deathTombstoneString
                list += TombstoneViewModel(tombStoneText)

                val shareButton = SingleButtonViewModel(
                    ButtonViewModel(
                        titleStringBuilder = SpannableStringBuilder()
                            .appendFontAwesomeCharacter(
                                Utils.getString(info.androidhive.fontawesome.R.string.fa_star_solid),
                                color = R.color.flatYellow
                            )
                            .appendBold(
                                "  " + Utils.getString(R.string.DeathLifeSummaryButtonShare) + "  ",
                                color = R.color.flatWhite
                            )
                            .appendFontAwesomeCharacter(
                                Utils.getString(info.androidhive.fontawesome.R.string.fa_star_solid),
                                color = R.color.flatYellow
                            ),
                        action = ShareMyLifeButtonAction()
                    )
                )

                val secondChance = SingleButtonViewModel(
                    ButtonViewModel(
                        title = Utils.getString(R.string.Alert_DeathAction_SecondChance), action = ReviveButtonAction()
                    )
                )

                val newGame = SingleButtonViewModel(
                    ButtonViewModel(
                        title = Utils.getString(R.string.Common_NewGame), action = NewGameButtonAction
                    )
                )

                // A death offers share and new game; a past life opened by id offers share and
                // second chance. All three buttons are built, but only two are added.
                if (key == Constants.ViewModel.tombstoneModeDeath) {
                    footerViewModels.add(shareButton)
                    footerViewModels.add(newGame)
                } else {
                    footerViewModels.add(shareButton)
                    footerViewModels.add(secondChance)
                }
            }
            GenericListType.cemetery -> {
                val cemetery = GameStateManager.globalStateManager.cemetaryState

                // With no past lives, a single placeholder cell takes the place of the list.
                if (cemetery.pastLives.size == 0) {
                    list += LeftRightCellViewModel(
                        "EmptyCell",
                        Utils.getString(R.string.Cemetery_Empty_String)
                    )
                } else {
                    // Each row shows age and badge count and carries a PastLifeViewModelAction for
                    // that life, with its full name as the row id.
                    cemetery.pastLives.forEach { pastLife ->
                        val rightString = SpannableStringBuilder()
                            .appendNormal(
                                Utils.Strings.formatWithColon(
                                    Utils.getString(R.string.identity_name_age),
                                    pastLife.ageInYears.toString()
                                )
                            )
                            .appendNewline()
                            .appendBold(
                                AchievementBadge.getBadges(pastLife).size.toString() + " " + Utils.getString(R.string.Menu_Leaderboard_Badges),
                                color = R.color.flatGreen,
                                fontSize = 14
                            )

                        val leftModel = TextLabelViewModel(pastLife.fullName)
                        val rightModel = TextLabelViewModel(rightString)

                        list += LeftRightCellViewModel(pastLife.fullName, leftModel, rightModel, PastLifeViewModelAction(pastLife))
                    }
                }
            }
            GenericListType.help -> {
                // The whole help page is one spannable text in one cell, with five bold 22pt
                // section headers. Each entry under them is a bold name, a dash and its text,
                // followed by a blank line.
                val helpText = SpannableStringBuilder()
                    .appendBold(Utils.getString(R.string.HelpPage_Attributes), fontSize = 22)
                    .appendDoubleNewline()

                // Attribute entries also start with the attribute's icon and two spaces.
                PersonAttribute.values().forEach { attribute ->
                    helpText
                        .appendAttributeIcon(attribute)
                        .appendNormal("  ")
                        .appendBold(attribute.getTitle())
                        .appendNormal(" - " + attribute.getHelpText())
                        .appendDoubleNewline()
                }

                helpText
                    .appendBold(Utils.getString(R.string.HelpPage_Finance), fontSize = 22)
                    .appendDoubleNewline()

                listOf(
                    Pair(Utils.getString(R.string.Common_Wallet), Utils.getString(R.string.HelpPage_Wallet)),
                    Pair(Utils.getString(R.string.Common_Bank), Utils.getString(R.string.HelpPage_Bank)),
                    Pair(Utils.getString(R.string.Common_Bankruptcy), Utils.getString(R.string.HelpPage_Bankruptcy)),
                    Pair(Utils.getString(R.string.Bank_Label_LoanLimit), Utils.getString(R.string.HelpPage_CreditLimit)),
                    Pair(Utils.getString(R.string.SectionHeader_WeeklyCash), Utils.getString(R.string.HelpPage_CashFlow))
                ).forEach {
                    helpText
                        .appendBold(it.first)
                        .appendNormal(" - " + it.second)
                        .appendDoubleNewline()
                }

                helpText.appendBold(Utils.getString(R.string.HelpSection_Relationship), fontSize = 22).appendDoubleNewline()

                listOf(
                    Pair(Utils.getString(R.string.SectionHeader_Love), Utils.getString(R.string.HelpPage_Love)),
                    Pair(Utils.getString(R.string.Common_Children), Utils.getString(R.string.HelpPage_Children)),
                    Pair(Utils.getString(R.string.HelpSection_Parents), Utils.getString(R.string.HelpPage_Family))
                ).forEach {
                    helpText
                        .appendBold(it.first)
                        .appendNormal(" - " + it.second)
                        .appendDoubleNewline()
                }

                helpText.appendBold(Utils.getString(R.string.Job_Action_Work1), fontSize = 22).appendDoubleNewline()

                listOf(
                    Pair(Utils.getString(R.string.Common_Career), Utils.getString(R.string.HelpSection_Career)),
                    Pair(Utils.getString(R.string.SectionHeader_SideHustle), Utils.getString(R.string.HelpSection_SideHustle))
                ).forEach {
                    helpText
                        .appendBold(it.first)
                        .appendNormal(" - " + it.second)
                        .appendDoubleNewline()
                }

                helpText.appendBold(Utils.getString(R.string.HelpPage_Goals), fontSize = 22).appendDoubleNewline()

                listOf(
                    Pair(Utils.getString(R.string.HelpPage_Achievement), Utils.getString(R.string.HelpPage_AchievementDescription)),
                    Pair(Utils.getString(R.string.Common_Perks), Utils.getString(R.string.HelpPage_PerksDescription)),
                    Pair(Utils.getString(R.string.Common_Traits), Utils.getString(R.string.Traits_HelpText))
                ).forEach {
                    helpText
                        .appendBold(it.first)
                        .appendNormal(" - " + it.second)
                        .appendDoubleNewline()
                }

                // The right label is hidden, leaving the help text alone in the row.
                list += LeftRightCellViewModel(
                    "HelpText",
                    TextLabelViewModel(helpText),
                    TextLabelViewModel.hidden
                )
            }
            GenericListType.credits -> {
                // Credits are built the same way as help: one text in one cell with a hidden right
                // label.
                val creditText = SpannableStringBuilder()
                    .appendBold(Utils.getString(R.string.CreditText_Music))
                    .appendNewline()
                    .appendNormal("bensound.com")
                    .appendDoubleNewline()
                    .appendBold(Utils.getString(R.string.CreditText_Icons))
                    .appendNewline()
                    .appendNormal("flaticon.com")
                    .appendNewline()
                list += LeftRightCellViewModel(
                    "CreditText",
                    TextLabelViewModel(creditText),
                    TextLabelViewModel.hidden
                )
            }
            GenericListType.businessDetails -> {
                // Looked up in GameStateManager.personState, which equals state here since only
                // the game summary branch reassigns state; first() throws NoSuchElementException
                // for an unknown id.
                val company = GameStateManager.personState.businessState.states
                    .filter { it.id == key }
                    .first()

                val type = company.type

                navigationBar.add(NavigationBarViewModel(type.companyTitle(company.level)))

                // The easter egg logo is looked up by company name only after incorporation;
                // before that null is passed and only the level image is given.
                var easterEggImage: Int? = null
                if (company.hasIncorporated) {
                    easterEggImage = type.companyLogoImageEasterEgg(company.name)
                }

                list += ImageCellViewModel("CompanyLogo", type.imageId(company.level), easterEggImage)

                val details = arrayListOf<Pair<String, String>>()

                // An incorporated company lists eight properties, while one that has not
                // incorporated lists only its type.
                if (company.hasIncorporated) {
                    details.add(Pair(Utils.getString(R.string.Common_Type), type.baseBusinessName))
                    details.add(Pair(Utils.getString(R.string.Common_Name), company.name))
                    details.add(Pair(Utils.getString(R.string.Common_Level), company.level.toString() + " - " + company.businessName))
                    details.add(Pair(type.businessUnitTitle.capitalize(), company.numberOfBusinessUnits.numberDisplayString(false)))
                    details.add(Pair(Utils.getString(R.string.BusinessAttribute_RevenuePer).format(type.businessUnitSingularTitle.toLowerCase()), company.revenuePerEmployee.numberDisplayString()))
                    details.add(Pair(Utils.getString(R.string.BusinessAttribute_SalarayPer).format(type.upkeepName, type.businessUnitSingularTitle.toLowerCase()), company.salaryPerEmployeePerWeek.numberDisplayString()))
                    details.add(Pair(Utils.getString(R.string.BusinessAttribute_ProfitPer).format(type.businessUnitSingularTitle.toLowerCase()), company.profitPerEmployee.numberDisplayString()))
                    details.add(Pair(Utils.getString(R.string.BusinessAttribute_ProfitTotal), company.totalProfit.numberDisplayString()))
                } else {
                    details.add(Pair(Utils.getString(R.string.Common_Type), type.baseBusinessName))
                }

                val helpText = SpannableStringBuilder()

                // count puts a newline between entries but not after the last: with 8 details,
                // entries 0 to 6 get one, giving 7 newlines; with 1 detail there is none.
                var count = 0
                details.forEach {
                    helpText
                        .appendBold(it.first)
                        .appendNormal(": " + it.second)

                    if (count < details.size - 1) {
                        helpText.appendNewline()
                    }

                    count += 1
                }

                list += LeftRightCellViewModel(
                    "HelpText",
                    TextLabelViewModel(helpText),
                    TextLabelViewModel.hidden
                )

                // The morale row, progress bar and benefit level buttons exist only for an
                // incorporated company.
                if (company.hasIncorporated) {
                    val moraleInfo = SpannableStringBuilder()
                        .appendBold(type.moraleTitle + ": ")
                        .appendNormal(type.moraleText(company.moraleProgressStatus), color = company.moraleProgressStatus.color)
                        .appendNormal(" • " + company.moraleRevenueModifier.toPercentString() + " " + Utils.getString(R.string.Common_Revenue), color = company.moraleProgressStatus.color)

                    list += LeftRightCellViewModel("BusinessMorale", moraleInfo)

                    // The morale progress bar uses the same builder as relationship progress.
                    list += RelationshipProgressStatus.getProgressBarViewModel(company.moraleProgress)
                    val moraleLevel = company.moraleLevel

                    // The blurb shows the current benefit level, its upkeep increase per unit and
                    // its weekly morale change with an explicit sign.
                    val moraleBlurb = SpannableStringBuilder()
                        .appendNormal(Utils.getString(R.string.Common_Current) + ": ")
                        .appendBold(moraleLevel.title, color = moraleLevel.color)
                        .appendNewline()
                        .appendNormal("+" + moraleLevel.costSalaryModifier.toPercentString() + " " + type.businessUnitSingularTitle + " " + type.upkeepName)
                        .appendNewline()
                        .appendNormal(moraleLevel.weeklyMoraleModifier.stringWithExplicitPlusMinusSign() + " " + type.moraleTitle + "/" + Utils.getString(R.string.Common_Week))

                    val moraleButtons = mutableListOf<ButtonViewModel>()
                    // One button per BenefitLevel, with the level already in effect disabled; each
                    // button carries a SetBusinessMoraleAction for its own level.
                    BenefitLevel.values().forEach { level ->
                        moraleButtons.add(ButtonViewModel(
                            level.title,
                            enabled = level != moraleLevel,
                            action = SetBusinessMoraleAction(company, level)
                        ))
                    }

                    list += ActionCellMultipleOptionsViewModel(
                        type.benefitsImageId,
                        type.upkeepTitle,
                        TextLabelViewModel(moraleBlurb),
                        TextLabelViewModel.hidden,
                        moraleButtons.toTypedArray()
                    )
                }

                // An incorporated company gets every business action; one that has not
                // incorporated gets only incorporate.
                val availableActions = if (company.hasIncorporated) {
                    BusinessAction.getAllValues()
                } else {
                    arrayOf(BusinessAction.incorporate)
                }

                availableActions.forEach { action ->
                    val additionalDescription = SpannableStringBuilder()
                    val requirementsString = action.requirementNotMetString(company)
                    // When requirementNotMetString returns null, the description holds the
                    // action's additionalDescription, if it has one; when it returns text, that
                    // text is appended to the description.
                    if (requirementsString == null || additionalDescription.appendNormal(requirementsString) == null) {
                        action.additionalDescription(company)?.let {
                            additionalDescription.appendNormal(it)
                        }
                    }

                    // Enabled needs both cash >= cost and met requirements, but the lock shows
                    // only for unmet requirements: with cash 10,000 and cost 15,000 the button is
                    // disabled and has no lock.
                    val cost = action.cost(company)
                    val requirementsMet = requirementsString == null
                    val enabled = state.moneyState.cash >= cost && requirementsMet

                    val costString = cost.numberDisplayString()
                    // An action without its own button title shows its cost as the title.
                    val buttonString = action.getButtonTitle() ?: costString
                    val actionButton = ButtonViewModel(
                        title = buttonString,
                        showLock = !requirementsMet,
                        action = BusinessActionButtonAction(action, company),
                        enabled = enabled
                    )

                    list += ActionCellSingleViewModel(
                        action.imageId(type),
                        action.title(type),
                        TextLabelViewModel(additionalDescription),
                        actionButton
                    )
                }
            }
            else -> {
            }
        }
        // A type not handled above reaches here with only the title bar, if it has one, and an
        // empty body and footer.
        return GenericListFragmentViewModel(list, navigationBar, footerViewModels)
    }
}
