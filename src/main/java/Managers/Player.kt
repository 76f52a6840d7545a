/*
 * Models one simulated life as a serializable object that holds identity, an age counted in weeks
 * and sub-state objects for attributes, money, housing, family, work, items and more. Action
 * methods charge costs, record attribute deltas and mostly end in applyWeekly. applyWeekly
 * collects every recurring weekly effect, applies it through the sub-states, adds one week of age,
 * refreshes the UI and then runs the year, death, bankruptcy, badge, warning, ad, averaging and
 * save checks. Preview methods run the same collection and then reset it. The initialize methods
 * build a new character, and for partners and parents the order they run in matters.
 */
package Managers

import Components.GameHUDViewModel

import Enums.AchievementBadge
import Enums.ActionDescriptor
import Enums.AgeGroup
import Enums.BankAction
import Enums.BankActionAmount
import Enums.BusinessAction
import Enums.CompletableAction
import Enums.CompletableActionType
import Enums.Country
import Enums.Diet
import Enums.Gender
import Enums.HealthEvent
import Enums.HealthStatus
import Enums.Housing
import Enums.Job
import Enums.Leisure
import Enums.LifeScenario
import Enums.LoveEvent
import Enums.LoverPersonality
import Enums.MoneyDestination
import Enums.MoneyUpdateType
import Enums.ParentInitialState
import Enums.Perk
import Enums.PersonAttribute
import Enums.PersonInteraction
import Enums.Pet
import Enums.PlayerActionType
import Enums.Possession
import Enums.RandomEvent
import Enums.Relationship
import Enums.RelationshipProgressStatus
import Enums.RomanticRelationshipStatus
import Enums.Sex
import Enums.Sexuality
import Enums.SideHustle
import Enums.Trait
import Enums.WorkType

import Fragments.GenericListType

import Utils.Constants
import Utils.Utils
import Utils.Utils.Companion.getString
import Utils.Utils.Random
import Utils.Utils.Strings
import Utils.appendBold
import Utils.appendNewline
import Utils.appendNormal
import Utils.numberDisplayString
import Utils.times

import android.text.Layout
import android.text.SpannableStringBuilder

import com.ralvarel.lifesimulator.R

import java.math.BigInteger
import java.text.DateFormatSymbols
import java.util.Locale
import java.util.UUID

import kotlinx.serialization.Serializable

/**
 * Marks the class for kotlinx.serialization, so properties with backing fields are what gets saved
 * and restored, while the getter-only computed properties below are recalculated on demand.
 */
@Serializable

class Player {
    /**
     * Set once in the constructor from a random UUID string.
     */
    var id: String
    // MARK: - Personal Info
    var firstName: String
    var lastName: String
    var gender: Gender
    var sexuality: Sexuality
    var sex: Sex
    /**
     * The visible age, which drives the calendar, age group, health status and yearly checks. It
     * can be moved backwards, while trueAgeInWeeks only ever grows through this setter.
     */
    var ageInWeeks: Int
        set(value) {
            // any increase of the age is also added to the true age

            val ageIncrement = value - field
            var effectiveValue = value

            // can't be younger than the minimum age of a person's life
            if (effectiveValue < Constants.Time.weeksPerYear * Constants.Person.minAgeInYears) {
                // Clamp to the minimum life age. For example, lowering the age below the floor
                // leaves it exactly at minAgeInYears years' worth of weeks.
                effectiveValue = Constants.Time.weeksPerYear * Constants.Person.minAgeInYears
            }

            // Only forward steps reach true age. Going from 1000 to 1001 weeks adds 1 to
            // trueAgeInWeeks, while going from 1000 to 500 adds nothing.
            if (ageIncrement > 0) {
                trueAgeInWeeks += ageIncrement
            }

            field = effectiveValue
        }
    /**
     * Total weeks actually lived, shown on the tombstone. It is assigned directly by the
     * constructor and the initializers and otherwise grows only through the ageInWeeks setter.
     */
    var trueAgeInWeeks: Int

    /**
     * Starts single. Partner-related warnings and weekly partner effects look at this together
     * with familyState.partner.
     */
    var romanticRelationshipStatus = RomanticRelationshipStatus.single


    // MARK: - States

    var country = Country.unitedStates
    /**
     * All three attributes start at 50.0.
     */
    val attributeState: AttributeState = AttributeState(50.0, 50.0, 50.0)
    /**
     * Declared var so the whole money state can be swapped out. It is built from two starting
     * BigInteger amounts.
     */
    var moneyState: MoneyState = MoneyState(250000.toBigInteger(), 1000.toBigInteger())
    val stockState: StockState = StockState()
    val housingState: HousingState = HousingState()
    val completableActionState: CompletableActionState = CompletableActionState()
    val jobState: JobState = JobState()
    val miscState: MiscState = MiscState()
    var diet: Diet = Diet.scavenge
    /**
     * Declared var like tempState and businessState, so these can be replaced as a whole.
     */
    var itemState: ItemState = ItemState()
    val familyState: FamilyState = FamilyState()
    val crimeState: CrimeState = CrimeState()
    val traitState: TraitState = TraitState()
    /**
     * Holds per-turn scratch data such as the previous action type, which applyWeekly resets every
     * week.
     */
    var tempState: TempState = TempState()
    val sideHustleState: SideHustleState = SideHustleState()
    val perkState: PlayerPerkState = PlayerPerkState()
    var lifeScenario: LifeScenario = LifeScenario.highSchoolDropout
    var businessState: BusinessState = BusinessState()


    /**
     * Creating a player runs the ageInWeeks setter, which clamps the age and adds to the default
     * true age. The next lines then give the player a fresh id.
     */
    constructor(firstName: String, lastName: String, gender: Gender, sexuality: Sexuality, sex: Sex, ageInWeeks: Int) {
        id = UUID.randomUUID().toString()
        this.firstName = firstName
        this.lastName = lastName
        this.gender = gender
        this.sexuality = sexuality
        this.sex = sex
        this.ageInWeeks = ageInWeeks
        // Overwrites whatever the setter added, so true age starts equal to the raw argument.
        trueAgeInWeeks = ageInWeeks
    }

    companion object {
        /**
         * Builds a random 18-year-old: the sex is random, the names are generated for it, the
         * gender follows from the sex, and the sexuality is fixed to straight.
         */
        fun newPerson(): Player {
            val sex = Sex.randomSex

            return Player(
                firstName = NameGenerator.generateFirstName(sex),
                lastName = NameGenerator.generateLastName(),
                gender = sex.correspondingGender,
                sexuality = Sexuality.straight,
                sex = sex,
                ageInWeeks = Constants.Time.weeksPerYear * 18
            )
        }
    }

    // Test code:

    fun testConfigure() {
        // Sets up a sample mid-life state: a 40-year-old male with all education done, a large
        // balance, a programmer job, items, an engaged soul-mate partner, a 12-year-old child, a
        // cat, side hustle projects and living parents.
        sex = Sex.male

        // Because updateHousing is true and the age is 18 or more, this moves the player to the
        // homeless housing, sets a cup-noodle diet and creates parents according to lifeScenario.
        initializeAge(ageInYears = 40, updateHousing = true)
        for (action in CompletableAction.getActions(CompletableActionType.education)) {
            completableActionState.completeAction(action)
        }
        moneyState.updateMoney(bigIntValue = BigInteger("50000000"), type = MoneyUpdateType.workIncome)
        jobState.switchJob(job = Job.programmer)
        // The safe call only sets progress if switchJob actually left a current job.
        jobState.currentJobState?.progress = 120
        // On a fresh item state each call buys the first level. On a maxed item the same call
        // would sell it instead (see buyItem).
        buyItem(possession = Possession.videoEquipment)
        buyItem(possession = Possession.laptop)
        buyItem(possession = Possession.turntable)
        // The partner gets exactly the player's current age in weeks.
        val partner = Person(relationship = Relationship.lover, sex = Sex.female, lastName = NameGenerator.generateLastName(), ageInWeeks = ageInWeeks)
        partner.loverPersonality = LoverPersonality.soulMate
        partner.relationshipProgress = 500
        familyState.familyMembers.add(partner)

        romanticRelationshipStatus = RomanticRelationshipStatus.engaged

        val child = Person.makeBabyForPlayer(player = this)
        // The baby's age is overwritten to 12 years right after it is created.
        child.ageInWeeks = Constants.Time.weeksPerYear * 12
        child.relationshipProgress = 55

        familyState.familyMembers.add(child)

        familyState.adoptPet(type = Pet.cat)

        sideHustleState.populateProject(hustle = SideHustle.appDeveloper, number = 10, quality = SideHustle.ProjectQuality.poor)
        sideHustleState.populateProject(hustle = SideHustle.actor, number = 10, quality = SideHustle.ProjectQuality.poor)
        sideHustleState.populateProject(hustle = SideHustle.DJ, number = 10, quality = SideHustle.ProjectQuality.poor)
        sideHustleState.populateProject(hustle = SideHustle.author, number = 10, quality = SideHustle.ProjectQuality.poor)
        sideHustleState.populateProject(hustle = SideHustle.youTubeStar, number = 10, quality = SideHustle.ProjectQuality.good)
        // Replaces the parents made by initializeAge with living ones, whatever the scenario
        // chose.
        populateParentsBasedOnAge(alive = true)
    }

    // MARK: - Computed Properties

    val fullName: String
        get() {
            // Also the exact string that applyNameEasterEgg matches against.
            return "$firstName $lastName"
        }

    val trueAgeInYears: Int
        get() {
            // Integer division, so partial years are dropped. For example, one week short of two
            // years still reads as 1.
            return trueAgeInWeeks / Constants.Time.weeksPerYear
        }

    val ageInYears: Int
        get() {
            // Uses the visible age, so an elixir lowers it while trueAgeInYears keeps counting.
            return ageInWeeks / Constants.Time.weeksPerYear
        }

    val ageGroup: AgeGroup
        get() {
            return AgeGroup.getAgeGroup(ageInYears)
        }

    val netWorth: BigInteger
        get() {
            return moneyState.totalAsset
        }

    val healthStatus: HealthStatus
        get() {
            // Uses the visible age, so lowering ageInWeeks also changes the age-based health
            // modifier collected each week.
            return HealthStatus.getStatus(ageInYears)
        }


    val tooOldForFamilySupport: Boolean
        get() {
            // Uses the visible age, so family support stops from the week the player turns 18.
            return ageInYears >= 18
        }

    val currentAllowance: Int
        get() {
            // Paid only while the player is under 18 and the parents are living. The amount comes
            // from the combined parent relationship status. Otherwise the result is 0, which
            // collectWeeklyValues still records as allowance income.
            if (canBeSupportedByFamily) {
                val relationshipStatus = familyState.combinedParentRelationshipProgressStatus
                return relationshipStatus.allowance
            }

            return 0
        }

    val canBeSupportedByFamily: Boolean
        get() {
            // Both conditions are needed: being under 18 and having living parents.
            return !tooOldForFamilySupport && familyState.parentsStillLiving
        }

    val hudViewModel: GameHUDViewModel
        get() {
            // The week of the year divided by weeks per month, plus one, gives a 1-based month.
            // With 4-week months, for instance, week-of-year 9 falls in month 3.
            val month = (ageInWeeks % Constants.Time.weeksPerYear) / Constants.Time.weeksPerMonth + 1
            // Month names come from the default locale's DateFormatSymbols. That array is
            // zero-based, hence month - 1.
            val monthString: String = DateFormatSymbols().months[month - 1]
            // The remainder within the month gives a 0-based week. With 4-week months,
            // week-of-year 9 gives week 1.
            val inGameWeek = (ageInWeeks % Constants.Time.weeksPerYear) % Constants.Time.weeksPerMonth

            return GameHUDViewModel(
                attr_health_progress = attributeState.health,
                attr_happiness_progress = attributeState.happiness,
                attr_sanity_progress = attributeState.sanity,
                cashAmount = moneyState.cash,
                bankAmount = moneyState.savings,
                ageInYears = ageInYears,
                monthString = monthString,
                weekProgress = inGameWeek
            )
        }

    /**
     * Builds the styled end-of-life text: the name and age in centered bold, a line of earned
     * badges, then label and value rows in a smaller grey style.
     */
    val deathTombstoneString: SpannableStringBuilder
        get() {
            val result = SpannableStringBuilder()
                .appendBold(fullName, R.color.tombstoneTextGrey, alignment = Layout.Alignment.ALIGN_CENTER)
                .appendNewline()
                .appendBold(
                    Strings.formatWithColon(
                        getString(R.string.identity_name_age),
                        ageInYears.toString()
                    ), R.color.tombstoneTextGrey, alignment = Layout.Alignment.ALIGN_CENTER
                )
                .appendNewline()
                .appendNewline()

            // Badges are worked out from this player's current state at the moment the text is
            // built.
            val badges = AchievementBadge.getBadges(player = this)

            // map is used only for its side effect of appending each badge plus two spaces to
            // result. The list it returns is not used.
            badges.map { badge ->
                result
                    .append(badge.getBadgeSpannableString)
                    .appendNormal("  ")
            }

            result.appendNewline().appendNewline()
            // Each pair is a localized label and a display value. The education count is the
            // number of completed education entries, not their names.
            val items: Array<Pair<String, String>> = arrayOf(
                Pair(
                    first = getString(R.string.identity_name_trueAge),
                    second = trueAgeInYears.toString()
                ),
                Pair(
                    first = getString(R.string.identity_name_networth),
                    second = netWorth.numberDisplayString()
                ),
                Pair(
                    first = getString(R.string.ProfileStatus_RelationshipStatus),
                    second = romanticRelationshipStatus.title
                ),
                Pair(
                    first = getString(R.string.SectionHeader_Education),
                    second = completableActionState.getStates(CompletableActionType.education)
                        .filter { state -> state.completed }.size.toString()
                ),
                Pair(
                    first = getString(R.string.SectionHeader_Work),
                    second = jobState.currentJobDisplayString
                ),
                Pair(
                    first = getString(R.string.Family_RelationshipLabel),
                    second = familyState.combinedParentRelationshipProgressStatus.title(Relationship.parent)
                ),
                Pair(
                    first = "${getString(R.string.Common_NumberOf)} ${getString(R.string.Common_Children)}",
                    second = familyState.children.size.toString()
                ),
                Pair(
                    first = "${getString(R.string.Common_NumberOf)} ${getString(R.string.Common_Pets)}",
                    second = familyState.pets.size.toString()
                ),
            )

            // Each row is a bold "label: " followed by the value in normal weight, both at size
            // 12, then a newline.
            items.forEach { item ->
                result
                    .appendBold("${item.first}: ", R.color.tombstoneTextGrey, 12)
                    .appendNormal(item.second, R.color.tombstoneTextGrey, 12)
                    .appendNewline()
            }

            return result
        }

    val workButtonType: WorkType
        get() {
            // Reads the global GameStateManager.personState rather than this, so the answer
            // describes whichever player is current.
            val state = GameStateManager.personState
            // A current job takes precedence over a current side hustle. With neither, the result
            // is none.
            var type = WorkType.none

            if (state.jobState.currentJob != null) {
                type = WorkType.job
            } else if (state.sideHustleState.currentSideHustleState() != null) {
                type = WorkType.sideHustle
            }

            return type
        }

    val totalCashFlowPerWeek: BigInteger
        get() {
            // Sums every named entry returned by collectWeeklyCashFlow. That call collects the
            // week's values and resets them again, so the sum is a forecast of the net weekly cash
            // change.
            var delta: BigInteger = 0.toBigInteger()
            val deltaData = collectWeeklyCashFlow()
            deltaData.forEach { pair -> delta += pair.second }
            return delta
        }
    // MARK: - Actions

    fun leisureAction(action: Leisure) {
        // A vacation-type action: telemetry, the counter, cost and modifiers, an optional move to
        // another country, a random event, and then one week passes.
        TelemetryManager.logEvent("Take_Vacation", parameters = mapOf("event" to action.title))
        miscState.lifeTracker.vacationAction += 1

        applyAttributeAndMoneyFromEvent(event = action)

        // Only these two leisure kinds count toward tripsTaken.
        if (action == Leisure.luxury_vacation || action == Leisure.international_vacation) {
            miscState.tripsTaken += 1
        }

        action.travelCountry?.let { travelCountry ->
            country = travelCountry
            // Moving to another country resets the diet to the scavenge option.
            diet = Diet.scavenge
            AlertManager.showAlert(
                AlertViewModel(
                    title = getString(R.string.Alert_MovedToCountry_Title),
                    message = String.format(
                        getString(R.string.Alert_MovedToCountry_Message),
                        travelCountry.title
                    ),
                    imageId = travelCountry.imageId
                )
            )
        }

        AlertManager.showRandomEvent(
            event = RandomEvent.randomEventForLeisure(action)
        )

        // Ending the turn here applies the modifiers recorded by applyAttributeAndMoneyFromEvent
        // together with everything else collected for the week.
        applyWeekly()
    }

    /**
     * One study week: the weekly cost is spent, progress moves forward one tick, a random event
     * may follow, and the week advances.
     */
    fun learnSkillOrEducation(action: CompletableAction) {
        TelemetryManager.logEvent("SkillOrEducationEvent", parameters = mapOf("Type" to action.title))
        miscState.lifeTracker.educationAction += 1

        moneyState.updateMoney(bigIntValue = action.costPerWeek, type = MoneyUpdateType.directSpend)
        completableActionState.tickCompletionProgress(type = action)

        AlertManager.showRandomEvent(
            event = RandomEvent.randomEventForCompletableAction(type = action.type, skillOrEducation = action)
        )

        applyWeekly()
    }

    /**
     * The cost and modifiers are recorded before the branch, so even chooseMenu charges its cost.
     */
    fun healthAction(action: HealthEvent) {
        TelemetryManager.logEvent("HealthEvent", parameters = mapOf("Type" to action.title))
        miscState.lifeTracker.healthAction += 1
        applyAttributeAndMoneyFromEvent(event = action)

        if (action == HealthEvent.chooseMenu) {
            // Opens the diet list and returns without a random event or a week passing. The
            // recorded deltas wait for the next applyWeekly.
            Utils.navigateTo(GenericListType.chooseDiet) // update diet elsewhere
            return
        } else if (action == HealthEvent.elixirOfYouth) {
            // Takes 10 years off the visible age. A player at 40 years becomes 30, trueAgeInWeeks
            // is left unchanged because this is a decrease, and the setter clamps at the minimum
            // age.
            ageInWeeks -= Constants.Time.weeksPerYear * 10
            // The counter is bumped on GameStateManager.personState, not through this.
            GameStateManager.personState.miscState.numberOfLifeElixirsBought += 1
        }

        AlertManager.showRandomEvent(
            event = RandomEvent.randomEventForHealth(action)
        )

        applyWeekly()

        return
    }

    /**
     * Switching diet does not advance time. The new diet's cost and modifiers take effect in the
     * next weekly collection.
     */
    fun changeDiet(diet: Diet) {
        TelemetryManager.logEvent("ChangeDiet", parameters = mapOf("Type" to diet.title))
        this.diet = diet
    }

    /**
     * Makes this side hustle the only current work. An existing active project is kept, and in
     * that case the effort argument is ignored.
     */
    fun startProject(hustle: SideHustle, effort: SideHustle.ProjectEffort) {
        val state = sideHustleState.getState(hustle)

        if (state.activeProject == null) {
            state.startProject(effort)
        }

        // Clearing every other hustle's flag and the current job keeps exactly one work source
        // current, which is what workButtonType reports.
        sideHustleState.states.forEach { it.isCurrent = false }
        jobState.currentJob = null

        state.isCurrent = true
    }

    /**
     * Every branch except the lottery turns the chosen amount option into a fraction via
     * amountForAction / 100. No bank action advances the week.
     */
    fun bankAction(bankAction: BankAction, amount: BankActionAmount) {
        TelemetryManager.logEvent("BankAction", parameters = mapOf("Type" to bankAction.getTitle(), "Amount" to amount.toString()))

        when (bankAction) {
            BankAction.withdrawal -> {
                val percentage = amount.amountForAction(action = bankAction) / 100.0
                // Moves the chosen fraction of savings into cash: the same amount is taken from
                // savings and added to cash.
                val amount = moneyState.savings.times(percentage)

                moneyState.updateMoney(
                    bigIntValue = amount.negate(),
                    type = MoneyUpdateType.misc,
                    destination = MoneyDestination.savings
                )

                moneyState.updateMoney(bigIntValue = amount, type = MoneyUpdateType.misc, destination = MoneyDestination.cash)
            }
            BankAction.deposit -> {
                val percentage = amount.amountForAction(action = bankAction) / 100.0
                val amount = moneyState.cash.times(percentage)

                // A deposit first reduces the loan balance used by min(amount, loanLimitUsed),
                // floored at 0. The full amount still moves from cash to savings. For example,
                // depositing 300 against 200 used sets loanLimitUsed to 0.
                if (moneyState.loanLimitUsed > 0.toBigInteger()) {
                    val paidOffLoanAmount = Utils.min(amount, moneyState.loanLimitUsed)
                    moneyState.loanLimitUsed -= paidOffLoanAmount
                    moneyState.loanLimitUsed = Utils.max(0.toBigInteger(), moneyState.loanLimitUsed)
                }

                moneyState.updateMoney(bigIntValue = amount, type = MoneyUpdateType.misc, destination = MoneyDestination.savings)
                moneyState.updateMoney(
                    bigIntValue = amount.negate(),
                    type = MoneyUpdateType.misc,
                    destination = MoneyDestination.cash
                )
                SoundManager.playSound(SoundEffect.Coin)
            }
            BankAction.takeLoan -> {
                val percentage = amount.amountForAction(action = bankAction) / 100.0
                // A loan adds the chosen fraction of the remaining loan capacity to cash and
                // subtracts it from savings, which can push savings below zero. For example, 50%
                // of 1000 remaining gives cash +500, savings -500 and loanLimitUsed +500.
                val amount = moneyState.loanAmountRemaining.times(percentage)

                moneyState.updateMoney(bigIntValue = amount, type = MoneyUpdateType.misc, destination = MoneyDestination.cash)
                moneyState.updateMoney(
                    bigIntValue = amount.negate(),
                    type = MoneyUpdateType.misc,
                    destination = MoneyDestination.savings
                )

                moneyState.loanLimitUsed += amount
            }
            BankAction.buyStock -> {
                val percentage = amount.amountForAction(action = bankAction) / 100.0
                val amount = moneyState.cash.times(percentage)
                // The share price is cut to a whole number and BigInteger division truncates. With
                // 1000 cash at 100% and a price of 300.7, the price becomes 300, giving 3 shares,
                // and the full 1000 is deducted from cash.
                val shares = amount / stockState.costPerShare.toInt().toBigInteger()

                stockState.sharesOwned += shares
                moneyState.updateMoney(bigIntValue = amount.negate(), type = MoneyUpdateType.misc, destination = MoneyDestination.cash)
            }
            BankAction.sellStock -> {
                val percentage = amount.amountForAction(action = bankAction) / 100.0
                val shares = stockState.sharesOwned.times(percentage)
                // The chosen fraction of owned shares is sold at the truncated whole-number price,
                // and the proceeds go to cash.
                val amount = shares * stockState.costPerShare.toInt().toBigInteger()

                stockState.sharesOwned -= shares
                moneyState.updateMoney(bigIntValue = amount, type = MoneyUpdateType.misc, destination = MoneyDestination.cash)
            }
            BankAction.buyLottery -> {
                // Here amountForAction is a ticket count rather than a percentage. The spend is
                // ticket price × count, and the alert is given that same count.
                val amountForAction = amount.amountForAction(action = bankAction)

                val amount = Constants.Money.lotteryTicketPrice * amountForAction
                moneyState.updateMoney(bigIntValue = amount.toBigInteger(), type = MoneyUpdateType.directSpend)

                AlertManager.showLotteryAlert(ticketCount = amountForAction)
            }
            else -> {}
        }

        // Refreshes the UI directly because no weekly step runs after a bank action.
        GameStateManager.mainGameFragment?.updateUI()

    }

    fun buyItem(possession: Possession) {
        TelemetryManager.logEvent("BuyInGameItem", parameters = mapOf("Type" to possession.title))

        // Works as a toggle: each call upgrades the item one level until it is maxed, and the call
        // after that sells it.
        val state = itemState.getState(possession)

        // Sells when the item is owned and either has a single level or sits at its top level. For
        // a maxLevel of 3, calls take it from level 1 to 2 to 3, and the fourth call sells it.
        if (state.owned && (state.type.maxLevel == 1 || state.type.maxLevel == state.level)) {
            state.owned = false

            // The sale is credited at the cost of the current level only. Money goes through
            // GameStateManager.personState, not this player.
            GameStateManager.personState.moneyState.updateMoney(bigIntValue =
                state.type.costForLevel(level = state.level),
                type = MoneyUpdateType.sell)

            state.level = 0
        } else {
            // Pays the cost of the next level. On a fresh item that is level 1.
            GameStateManager.personState.moneyState.updateMoney(
                bigIntValue =
                    state.type.costForLevel(level = state.level + 1),
                type = MoneyUpdateType.directSpend
            )

            itemState.acquireItem(possession)
        }

        GameStateManager.mainGameFragment?.updateUI()
    }

    /**
     * Telemetry and counters come first. prevActionState stays love until applyWeekly resets it at
     * the end of the turn.
     */
    fun loveEvent(event: LoveEvent) {
        TelemetryManager.logEvent("LoveEvent", parameters = mapOf("Type" to event.title))
        miscState.lifeTracker.relationshipAction += 1
        tempState.prevActionState = PlayerActionType.love

        applyAttributeAndMoneyFromEvent(event = event)

        val partner = familyState.partner
        // The partner's progress changes by the event's date value before any branch runs,
        // including break-ups.
        partner?.let { it.relationshipProgress = it.relationshipProgress + event.dateProgressValue }

        when (event) {
            LoveEvent.breakUp, LoveEvent.divorce -> {
                // Ending the relationship needs confirmation: the break-up and the week advance
                // happen only in the confirm action.
                AlertManager.showConfirmationAlert(
                    alert = AlertViewModel(
                        title = String.format(getString(R.string.Alert_ConfirmDivorceTitle),
                            event.title.lowercase(Locale.getDefault())),
                        message = getString(R.string.Alert_ConfirmDivorceMessage),
                        imageId = event.imageId
                    ),
                    action = {
                        familyState.breakUp()
                        applyWeekly()
                    })

                // Returns early, so no random event is shown and no week passes unless the alert
                // is confirmed.
                return
            }

            LoveEvent.propose, LoveEvent.marry -> {
                val verb = Utils.returnFirstIfTrue(
                    event == LoveEvent.propose,
                    getString(R.string.AlertVerb_Engaged),
                    getString(R.string.AlertVerb_Married)
                )

                AlertManager.showAlert(AlertViewModel(
                    title = String.format(getString(R.string.AlertTitleMarriedToPerson), verb),
                    message = String.format(getString(R.string.AlertMarriedToPerson), verb, familyState.partner?.fullName),
                    imageId = event.imageId
                ) {
                    // Engagement or marriage is applied in the alert's action, when that action
                    // runs, not here.
                    familyState.advanceRomanticRelationship(event = event)
                    GameStateManager.mainGameFragment?.updateUI()
                })
            }

            LoveEvent.makeBaby -> {
                val body = if (gender == Gender.male) {
                    // Uses the !! operator on the partner, so this branch expects a partner to
                    // exist when the player is male.
                    String.format(getString(R.string.PregnantMessageWife), familyState.partner!!.title.lowercase(Locale.getDefault()))
                } else {
                    getString(R.string.PregnantMessageYou)
                }

                AlertManager.showAlert(AlertViewModel(
                    title = getString(R.string.PregnantYouAreNowPregnantTitle),
                    message = String.format(getString(R.string.PregnantYouAreNowPregnantMessage), body, Constants.Time.pregnancyTimeInWeeks),
                    imageId = R.drawable.alert_pregnant
                ) {
                    // The pregnancy itself is started only when the alert's action runs.
                    familyState.makeBaby()
                    GameStateManager.mainGameFragment?.updateUI()
                })
            }

            LoveEvent.adoptBaby -> {
                val baby = Person.adoptChildForPlayer(player = GameStateManager.personState)
                // An adoption adds the baby right away, without any confirmation.
                familyState.familyMembers.add(baby)
                AlertManager.showBabyBornAlert(baby = baby, isAdopted = true)
            }

            LoveEvent.abortChild -> {
                AlertManager.showAlert(
                    AlertViewModel(
                        title = getString(R.string.Abortion_Title),
                        message = getString(R.string.Abortion_Message),
                        imageId = R.drawable.love_abortion,
                        action = {
                            familyState.abortBaby()
                            GameStateManager.mainGameFragment?.updateUI()
                        }
                    )
                )
            }

            LoveEvent.attendFuneral -> {
                // Removes the partner entry from the family and sets the status back to single.
                familyState.familyMembers.remove(familyState.partner)
                romanticRelationshipStatus = RomanticRelationshipStatus.single
            }

            else -> {
                // Any other love event with a positive chance of finding a date rolls that chance.
                // On success a random personality is offered through the met-partner alert.
                if (event.chanceOfFindingDate > 0.0 &&
                    Random.rollWithProbability(probability = event.chanceOfFindingDate)
                ) {
                    val personality = Random.chooseFromPool(
                        pool =
                            LoverPersonality.values().toCollection(ArrayList())
                    )
                    // chooseFromPool's result is cast back to LoverPersonality.
                    AlertManager.showMetPartnerAlert(personality as LoverPersonality)
                }
            }
        }

        AlertManager.showRandomEvent(event = RandomEvent.randomEventForLoveEvent(event))
        applyWeekly()
    }

    /**
     * Most actions change the given business in place. Only upgrade and moraleAction advance the
     * week.
     */
    fun businessAction(action: BusinessAction, state: BusinessState.SingleBusinessState) {
        // The cost is read before the state changes, so an upgrade costs what the current level
        // asks for, not the next one.
        val cost = action.cost(state)

        when (action) {
            BusinessAction.incorporate -> {
                state.level = state.level + 1
                AlertManager.showCompanyIncorporated(state = state)
            }

            BusinessAction.upgrade -> {
                state.level = state.level + 1
                applyWeekly()
            }

            BusinessAction.hire -> {
                // Adds exactly one unit. hireMax instead adds maxEmployeeHirable in one step.
                state.numberOfBusinessUnits = state.numberOfBusinessUnits + 1.toBigInteger()
            }

            BusinessAction.hireMax -> {
                state.numberOfBusinessUnits = state.numberOfBusinessUnits + state.maxEmployeeHirable
            }

            BusinessAction.moraleAction -> {
                state.moraleProgress = state.moraleProgress + action.getMoraleBoost()
                applyWeekly()
            }

            BusinessAction.sellBusiness -> {
                // The sale runs only if the confirmation is accepted, and then the business
                // details list is reloaded.
                AlertManager.showConfirmationAlert(
                    alert = AlertViewModel(
                        title = getString(R.string.Common_AreYouSure),
                        message = String.format(getString(R.string.Alert_Message_SellBusiness), state.name, state.totalCompanyValue.numberDisplayString()),
                        imageId = state.type.imageId(state.level)
                    ),
                    action = {
                        state.sell(player = this)
                        Utils.reloadGenericList(GenericListType.businessDetails)
                    })
            }

            else -> {}
        }

        // The cost computed at the top is spent for every action, including sellBusiness, while
        // its confirmation is still pending.
        moneyState.updateMoney(bigIntValue = cost, type = MoneyUpdateType.directSpend)

    }

    /**
     * Family interactions do not advance the week. Their cost and modifiers wait for the next
     * applyWeekly.
     */
    fun personInteractionEvent(action: PersonInteraction) {
        TelemetryManager.logEvent("PersonInteraction", parameters = mapOf("Type" to action.title))

        when (action) {
            PersonInteraction.familyVacation -> {
                applyAttributeAndMoneyFromEvent(event = action)

                // Only living children and the lover gain the vacation's relationship modifier.
                familyState.familyMembers.filter { person ->
                    person.isAlive && (person.relationship == Relationship.child || person.relationship == Relationship.lover)
                }.forEach { person: Person ->
                    person.relationshipProgress = person.relationshipProgress + action.getRelationshipModifier()
                }

                miscState.lifeTracker.relationshipAction += 1
            }

            PersonInteraction.adoptPet -> {
                // Adopting a pet only opens the pet list. The adoption happens from that screen.
                Utils.navigateTo(
                    GenericListType.choosePet
                )
            }

            PersonInteraction.roadTrip -> {
                applyAttributeAndMoneyFromEvent(event = action)

                // A road trip raises relationship progress with every living parent.
                familyState.aliveParents.forEach { person: Person ->
                    person.relationshipProgress = person.relationshipProgress + action.getRelationshipModifier()
                }

                miscState.lifeTracker.relationshipAction += 1
            }

            else -> {
            }
        }
    }
    // MARK: - Weekly time progress and calculations

    fun applyWeekly() {
        // The week's effects are collected and applied before the age increment, so age-based
        // modifiers use the age from before this week.
        collectWeeklyValues()
        applyWeeklyValues()

        // Goes through the setter, so true age also grows by one.
        ageInWeeks += 1
        miscState.totalWeekInLife += 1
        // Decremented every week with no floor here.
        miscState.adRewardDoubleIncomeWeeksLeft -= 1
        tempState.prevActionState = PlayerActionType.none

        // The UI refreshes before the post-week alerts, so they appear over the new values.
        GameStateManager.mainGameFragment?.updateUI()

        executePostWeekEndLogic()
    }

    private fun executePostWeekEndLogic() {
        // Year boundaries follow the visible age, so an elixir moves when the next new year falls.
        if (ageInWeeks % Constants.Time.weeksPerYear == 0) {
            newYearReached()
        }

        // Death or bankruptcy ends this method early, skipping badges, warnings, ads, the running
        // averages and the periodic save.
        if (showDeathAlertsIfRequired()) {
            return
        }

        updateAchievementAndBadge()
        showWarningAlerts()
        showAdAlerts()

        // Calculate currentAverageHappiness:

        miscState.currentAverageHappiness =
            (miscState.currentAverageHappiness * (ageInWeeks - 1).toDouble() +
                    attributeState.happiness / 100.0) / ageInWeeks.toDouble()

        // Calculate currentParentRelationship:
        if (familyState.parentsStillLiving) {
            // The same running average for the combined parent progress scaled by its maximum. It
            // is only updated while the parents are living.
            miscState.currentParentRelationship =
                (miscState.currentParentRelationship *
                        (ageInWeeks - 1).toDouble() +
                        familyState.combinedParentRelationshipProgress.toDouble() / RelationshipProgressStatus.maxValue.toDouble()) /
                        ageInWeeks.toDouble()
        }

        // Autosaves whenever total weeks lived hits a multiple of saveGameEveryXWeeks.
        if (miscState.totalWeekInLife % Constants.App.saveGameEveryXWeeks == 0) {
            GameStateManager.saveData()
        }
    }

    private fun showDeathAlertsIfRequired(): Boolean {
        // Attribute deaths are checked before bankruptcy, and the first one found stops the
        // checks.
        if (showAttributeDeathAlertIfRequired()) {
            return true
        }

        if (showBankruptcyAlertIfRequired()) {
            return true
        }

        return false
    }

    private fun showAdAlerts() {
        // show ads alert
        if (miscState.totalWeekInLife % Constants.Ad.frequencyToPromptIncomeReward == 0) {
            if (AdManager.isReadyToShow()) {
                AlertManager.showDoubleIncomeAlert()
            }
        }
    }

    private fun showWarningAlerts() {

        // Each alert receives how long its attribute has been low. AlertManager decides whether to
        // show it.
        AlertManager.showAttributeLowAlertIfRequired(
            attribute = PersonAttribute.happiness,
            weeksZero = attributeState.lowAttributeCountdown_happiness
        )
        AlertManager.showAttributeLowAlertIfRequired(
            attribute = PersonAttribute.sanity,
            weeksZero = attributeState.lowAttributeCountdown_sanity
        )
        AlertManager.showAttributeLowAlertIfRequired(
            attribute = PersonAttribute.health,
            weeksZero = attributeState.lowAttributeCountdown_health
        )

        // MARK: - Love Event warnings
        val partner = familyState.partner

        if (partner != null) {
            // Outside single status, partner progress at or below 0 triggers the break-up alert.
            if (romanticRelationshipStatus != RomanticRelationshipStatus.single && partner.relationshipProgress <= 0) {
                AlertManager.showRelationshipBreakUp(partner = partner)
            } else {
                val threshold = romanticRelationshipStatus.warningForBreakupThreshold

                // The warning fires once, the first time progress drops below the status's
                // threshold. Nothing in this class clears the flag again.
                if (threshold != null && (partner.relationshipProgress < threshold && !miscState.hasReceivedRelationshipWarning)) {
                    AlertManager.showRelationshipWarning(partner = partner)
                    miscState.hasReceivedRelationshipWarning = true
                }
            }
        }
    }

    private fun showAttributeDeathAlertIfRequired(): Boolean {
        // Checked in the order happiness, sanity, health. Only the first countdown to reach
        // weeksTillZeroAttributeDeath shows its death alert.
        if (attributeState.lowAttributeCountdown_happiness >= Constants.Person.weeksTillZeroAttributeDeath) {
            AlertManager.showDeathAlert(attribute = PersonAttribute.happiness)
            return true
        }
        if (attributeState.lowAttributeCountdown_sanity >= Constants.Person.weeksTillZeroAttributeDeath) {
            AlertManager.showDeathAlert(attribute = PersonAttribute.sanity)
            return true
        }
        if (attributeState.lowAttributeCountdown_health >= Constants.Person.weeksTillZeroAttributeDeath) {
            AlertManager.showDeathAlert(attribute = PersonAttribute.health)
            return true
        }

        return false
    }

    private fun showBankruptcyAlertIfRequired(): Boolean {
        // The weeks left before bankruptcy: the limit minus the weeks spent with low money.
        val countdownRemaining = Constants.Person.weeksTillZeroAttributeDeath - moneyState.lowMoneyCountDown

        // A zero countdown means money is fine, so nothing is shown.
        if (moneyState.lowMoneyCountDown == 0) {
            return false
        } else if (countdownRemaining == 1 || countdownRemaining == Constants.Person.weeksTillZeroAttributeDeath - 1) {
            AlertManager.showBankNoticeAlert(
                bankruptcyAmount = moneyState.bankruptcyLimit,
                weeksToBankruptcy = countdownRemaining
            )
            return false
        } else if (countdownRemaining <= 0) {
            // Only this branch returns true, which stops the rest of the post-week logic.
            AlertManager.showBankruptAlert()
            return true
        }

        return false
    }

    private fun updateAchievementAndBadge() {
        // Check if we have completed any Achievement/badge:
        GameStateManager.globalStateManager.achievementBadgeState.incompletedBadges().forEach { state ->
            if (!state.type.onlyAchievedOnDeath && state.type.achieved(player = this)) {
                // Marked complete before the alert, so the same badge is not offered again.
                state.completed = true
                AlertManager.showBadgeEarnedAlert(badge = state.type)
            }
        }

        // Achievements are only checked in non-customizable scenarios.
        if (!lifeScenario.isCustomizable()) {
            GameStateManager.globalStateManager.achievementState.states.forEach { state ->
                if (!state.completed && state.type.isAchievementConditionMet(player = this)) {
                    state.completed = true
                    AlertManager.showAchievementAlert(achievement = state.type)
                }
            }

        }
    }
    //MARK: - Year progress

    fun newYearReached() {
        // Each new year, an adult still in the parents' house with living parents gets the alert.
        // Since it is checked every year, it repeats until the player moves out.
        if (ageInYears >= 18 && familyState.parentsStillLiving &&
            housingState.currentHousing().type == Housing.parentsHouse
        ) {
            AlertManager.showAlert(
                AlertViewModel(
                    title = getString(R.string.AlertYouAreAdultNowTitle),
                    message = getString(R.string.AlertYouAreAdultNowMessage),
                    imageId = R.drawable.waving_hand,
                    actionButton = getString(R.string.Common_Jeez),
                    action = {
                        housingState.moveHere(housing = Housing.shared_room)
                        diet = Diet.cupnoodle
                        GameStateManager.mainGameFragment?.updateUI()
                    }
                )
            )
        }
    }

    //MARK: - Collect weekly delta

    fun collectWeeklyValues() {
        // MARK: Housing

        housingState.states.forEach { state ->
            if (state.currentlyLivingHere) {
                // Only the home the player lives in contributes attribute modifiers, keyed by
                // "housing - home name".
                attributeState.setDeltaValue(
                    modifiers = state.type.modifiers,
                    key = Strings.formatWithDash(
                        getString(R.string.section_header_housing),
                        state.type.title
                    )
                )

                // Rent applies only to the home being lived in, and only when it isn't owned.
                // Owned units not lived in earn rental income, also in the home being lived in.
                if (state.type.getRentalCost() > 0.toBigInteger() && !state.owned) {
                    // Rent is recorded as a named expense so it shows up in the cash-flow list.
                    moneyState.updateMoney(
                        bigIntValue = state.type.getRentalCost(),
                        type = MoneyUpdateType.expense,
                        name = Strings.formatWithDash(
                            getString(R.string.Bank_CashFlow_Rent),
                            state.type.title
                        )
                    )
                }
            }
                // The rental income label includes the number of rentable units.
                if (state.getTotalRentalIncome() > 0.toBigInteger()) {
                    moneyState.updateMoney(
                        bigIntValue = state.getTotalRentalIncome(),
                        type = MoneyUpdateType.passiveIncome,
                        name =
                            getString(R.string.Bank_CashFlow_RentalIncome) + " - " + state.type.title + " x" + state.getTotalRentableUnits().numberDisplayString(false)
                    )
                }
        }

        // MARK: - Person age and health

        attributeState.setDeltaValue(
            attribute = PersonAttribute.health,
            key = getString(R.string.identity_name_age),
            value = healthStatus.getHealthModifier()
        )

        // MARK: - Bank savings

        val weeklySavingsIncome =
            moneyState.savings.times(moneyState.effectiveInterestRate / Constants.Time.weeksPerYear.toDouble() / 100.0)
        if (weeklySavingsIncome > 0.toBigInteger()) {
            moneyState.updateMoney(
                bigIntValue = weeklySavingsIncome,
                type = MoneyUpdateType.passiveIncome,
                name = getString(R.string.Bank_CashFlow_InterestingEarning),
                destination = MoneyDestination.savings
            )
        }

        // The loan rate is turned into a weekly fraction the same way as savings interest.
        val weeklyLoanInterestCut =
            moneyState.effectiveLoanInterestRate / Constants.Time.weeksPerYear.toDouble() / 100.0
        // Only applies when savings are below zero. The amount passed is savings × cut, which is
        // negative here.
        if (moneyState.savings < 0.toBigInteger()) {
            moneyState.updateMoney(
                bigIntValue = moneyState.savings.times(weeklyLoanInterestCut),
                type = MoneyUpdateType.expense,
                name = getString(R.string.Bank_CashFlow_InterestingPayment),
                destination = MoneyDestination.savings
            )
        }

        // MARK: - Partner cost and effects

        val partner = familyState.partner

        if (partner != null) {
            // Partner modifiers and partner cost are each optional, so a partner may bring
            // neither.
            val partnerModifiers = partner.partnerModifiers

            if (partnerModifiers != null) {
                attributeState.setDeltaValue(
                    modifiers = partnerModifiers,
                    key = getString(R.string.Love_Status_Partner)
                )
            }

            partner.partnerCost?.let { partnerCost ->
                moneyState.updateMoney(bigIntValue = partnerCost.toBigInteger(), type = MoneyUpdateType.expense, name = getString(R.string.Love_Status_Partner))
            }
        }

        // MARK: - Family cost and benefits

        familyState.collectWeeklyValues()

        familyState.alivePets.forEach { pet: Person ->
            // Calculate pets:
            pet.petType?.let { petType ->
                moneyState.updateMoney(bigIntValue = petType.maintenanceCost.toBigInteger(),
                    type = MoneyUpdateType.expense, name = pet.fullName)
                // Each living pet with a type adds its upkeep cost and modifiers, both keyed by
                // the pet's name.
                attributeState.setDeltaValue(modifiers = petType.modifiers, key = pet.fullName)
            }
        }

        // MARK: - Diet

        moneyState.updateMoney(
            bigIntValue = diet.cost,
            type = MoneyUpdateType.expense,
            name = Strings.formatWithDash(
                getString(R.string.Common_Diet),
                diet.title
            )
        )
        // The diet always costs money and applies its modifiers, under the same "diet - title"
        // key.
        attributeState.setDeltaValue(
            modifiers = diet.modifiers,
            key = Strings.formatWithDash(
                getString(R.string.Common_Diet),
                diet.title
            )
        )

        // MARK: - Side hustles and business

        sideHustleState.states.forEach { state ->
            if (state.weeklyRevenue > 0) {
                // Only hustles with positive weekly revenue are paid.
                moneyState.updateMoney(bigIntValue = state.weeklyRevenue.toBigInteger(),
                    type = MoneyUpdateType.passiveIncome,
                    name = state.type.projectName.replaceFirstChar {
                        // Capitalises the first letter of the project name in the default locale
                        // for the cash-flow label.
                        if (it.isLowerCase()) it.toString().uppercase(Locale.getDefault()) else it.toString()
                    } + " " + getString(R.string.Common_Revenue)
                )
            }
        }

        // The business state records its own weekly values against this player.
        businessState.applyWeeklyValues(player = this)

        // MARK: - Allowance

        moneyState.updateMoney(bigIntValue = currentAllowance.toBigInteger(),
            type = MoneyUpdateType.passiveIncome, name = getString(R.string.Family_AllowanceLabel))

        // MARK: - Traits

        traitState.traits.forEach { trait: Trait ->
            trait.modifiers?.let { traitModifier ->
                attributeState.setDeltaValue(
                    modifiers = traitModifier,
                    key = getString(R.string.Common_Trait) + " - " + trait.title
                )
            }
        }

    }

    fun resetValuesThisWeek() {
        // Clears what a collection pass recorded, for callers that only wanted to preview the
        // week.
        attributeState.clearWeeklyValues()
        moneyState.resetWeekValues()
    }

    /**
     * Previews the week's net attribute change: it runs the full collection, sums each attribute's
     * entries, then resets, so no attribute or money value is applied.
     */
    fun collectWeeklyAttributeDeltas(): Modifiers {
        var modifiers = Modifiers(0.0, 0.0, 0.0)
        collectWeeklyValues()

        PersonAttribute.values().forEach { attribute: PersonAttribute ->
            var attributeDelta = 0.0
            attributeState.getDeltaThisWeek(attribute = attribute).forEach { data ->
                if (data.first != null && data.second != 0.0) {
                    attributeDelta += data.second
                }
            }

            // Each attribute gets its own summed delta in the returned modifiers.
            modifiers.update(attribute = attribute, value = attributeDelta)
        }

        resetValuesThisWeek()

        return modifiers
    }

    fun collectWeeklyCashFlow(): ArrayList<Pair<String?, BigInteger>> {
        collectWeeklyValues()
        // The weekly delta is read between the collection and the reset.
        val cashFlow = moneyState.getWeeklyDelta()
        // reset these values afterwards, so it wont affect our actual calculation that will happen throughout the week
        resetValuesThisWeek()
        return cashFlow
    }

    // MARK: - Weekly data delta application

    private fun applyWeeklyValues() {
        // The recorded deltas are applied first, then stocks, family and side hustles step forward
        // one week.
        attributeState.applyThisWeeksValues()
        moneyState.applyThisWeekValues()
        stockState.incrementWeek()
        familyState.advanceWeek()
        sideHustleState.advanceWeek()
    }

    fun initializeParents(initialState: ParentInitialState) {
        // Only alive and dead create parents. Any other initial state leaves the family unchanged.
        when (initialState) {
            ParentInitialState.alive -> {
                populateParentsBasedOnAge(alive = true)
            }

            ParentInitialState.dead -> {
                populateParentsBasedOnAge(alive = false)
            }
            else -> {}

        }
    }

    /**
     * Certain exact full names grant a matching college degree or specific traits and force a male
     * sex while keeping the first name. The first name that matches returns at once.
     */
    fun applyNameEasterEgg() {
        // well-known names get a matching degree or traits
        when (fullName) {
            "Ludwig Beethoven" -> {
                completableActionState.completeAction(CompletableAction.college_music)
                initializeSex(sex = Sex.male, shouldUpdateFirstName = false)
                return
            }

            "Alan Turing" -> {
                completableActionState.completeAction(CompletableAction.college_computerScience)
                initializeSex(sex = Sex.male, shouldUpdateFirstName = false)
                return
            }

            "Pablo Picasso" -> {
                completableActionState.completeAction(CompletableAction.college_art)
                initializeSex(sex = Sex.male, shouldUpdateFirstName = false)
                return
            }

            "Albert Einstein" -> {
                completableActionState.completeAction(CompletableAction.college_science)
                initializeSex(sex = Sex.male, shouldUpdateFirstName = false)
                return
            }

            "William Shakespeare" -> {
                completableActionState.completeAction(CompletableAction.college_literature)
                initializeSex(sex = Sex.male, shouldUpdateFirstName = false)
                return
            }

            "Elon Musk" -> {
                traitState.addTrait(trait = Trait.intellectualCuriosity)
                traitState.addTrait(trait = Trait.logical)
                initializeSex(sex = Sex.male, shouldUpdateFirstName = false)
                return
            }

            "Donald Trump" -> {
                traitState.addTrait(trait = Trait.buttUgly)
                traitState.addTrait(trait = Trait.stupid)
                traitState.addTrait(trait = Trait.closeMinded)
                initializeSex(sex = Sex.male, shouldUpdateFirstName = false)
                return
            }
            else -> {}
        }

        // A single first-name match grants the philosophy degree and leaves the sex unchanged.
        if (firstName == "Confucius") {
            completableActionState.completeAction(CompletableAction.college_philosophy)
            return
        }
    }

    /**
     * Replaces any existing parents with a new father and mother who are both alive or both dead.
     */
    fun populateParentsBasedOnAge(alive: Boolean = true) {
        // remove existing parents:
        with(familyState) {
            // Builds a new list without the parents and assigns it, instead of removing entries in
            // place.
            familyMembers = familyMembers.filter { it.relationship != Relationship.parent }.toCollection(ArrayList())

            // The father is drawn 18 to 30 years older than the player and the mother 20 to 30.
            val dadAge = Random.randomValueWithinRange(min = 18, max = 30)
            val momAge = Random.randomValueWithinRange(min = 20, max = 30)

            // Each parent's age is the player's weeks plus the year offset plus a random 1 to 47
            // extra weeks. An 18-year-old with a 25-year offset gets a father of 43 years plus
            // some weeks.
            val dadInWeeks = ageInWeeks + dadAge * Constants.Time.weeksPerYear + Random.randomValueWithinRange(1, 47)
            val momInWeeks = ageInWeeks + momAge * Constants.Time.weeksPerYear + Random.randomValueWithinRange(1, 47)

            // Both parents take the player's current last name.
            val dad = Person(relationship = Relationship.parent, sex = Sex.male, lastName = lastName, ageInWeeks = dadInWeeks)
            dad.isAlive = alive

            val mom = Person(relationship = Relationship.parent, sex = Sex.female, lastName = lastName,
                ageInWeeks = momInWeeks)
            mom.isAlive = alive

            familyState.familyMembers.add(dad)
            familyState.familyMembers.add(mom)
        }
    }

    fun initializeRandomTraits() {
        // Adds two random traits: one with the first flag true and one with it false.
        traitState.addRandomTrait(true, false)
        traitState.addRandomTrait(false, false)
    }

    fun initializeSex(sex: Sex, shouldUpdateFirstName: Boolean) {
        this.sex = sex
        // Gender always follows the chosen sex.
        this.gender = sex.correspondingGender

        if (shouldUpdateFirstName) {
            firstName = NameGenerator.generateFirstName(sex = sex)
        }

        val partner = familyState.partner

        if (partner != null) {
            // An existing partner's sex is rolled again for the player's new sex and sexuality.
            partner.sex = this.sex.randomPartnerSex(sexuality)
        }
    }

    fun initializeAge(ageInYears: Int, updateHousing: Boolean = false) {
        // Sets the visible and true ages to the same value. The setter's increment to true age is
        // overwritten on the next line.
        ageInWeeks = Constants.Time.weeksPerYear * ageInYears
        trueAgeInWeeks = ageInWeeks

        if (updateHousing) {
            // Under 18 the player lives in the parents' house with home cooking. Otherwise the
            // player is homeless on cup noodles.
            if (ageInYears < 18) {
                housingState.moveHere(housing = Housing.parentsHouse)
                diet = Diet.homeCooking
            } else {
                housingState.moveHere(housing = Housing.homeless)
                diet = Diet.cupnoodle
            }
        }

        // Every call recreates the parents according to the life scenario's initial state.
        initializeParents(initialState = lifeScenario.getParentsInitialState())
    }

    fun initializeSexuality(sexuality: Sexuality) {
        // Changing sexuality also rolls the partner's sex again.
        this.sexuality = sexuality

        val partner = familyState.partner
        partner?.sex = sex.randomPartnerSex(this.sexuality)
    }

    fun initializeLastName(lastName: String) {
        this.lastName = lastName

        // Parents and children always take the new last name.
        familyState.parents.forEach { it.lastName = lastName }
        familyState.children.forEach { it.lastName = lastName }

        val partner = familyState.partner

        // The partner takes it only if the player is married or widowed.
        if (
            partner != null &&
            (
                romanticRelationshipStatus == RomanticRelationshipStatus.married ||
                    romanticRelationshipStatus == RomanticRelationshipStatus.widowed
                )
        ) {
            partner.lastName = lastName
        }
    }

    fun initializeLover(personality: LoverPersonality, romanticRelationshipStatus: RomanticRelationshipStatus) {
        // create a partner for the player
        val loverAge = ageInWeeks + Random.randomValueWithinRange(-100, 100)
        // Uses sex.opposite. A later call to initializeSex or initializeSexuality rolls the
        // partner's sex again from sexuality, so the call order decides the result.
        val lover = Person(
            relationship = Relationship.lover,
            sex = sex.opposite,
            lastName = lastName,
            ageInWeeks =
                loverAge
        )

        lover.loverPersonality = personality
        // The lover starts at the starting progress value of the lacking status.
        lover.relationshipProgress = RelationshipProgressStatus.lacking.startProgressValue
        familyState.familyMembers.add(lover)
        this.romanticRelationshipStatus = romanticRelationshipStatus
    }

    fun initializeMidLevelJobForDegree(collegeDegree: CompletableAction) {
        // Does nothing when the degree has no job. Otherwise the drawn low level is used only to
        // find which education to complete, and switchJob receives just the job.
        collegeDegree.jobForDegree?.let { job ->
            job.educationRequirement(job.getRandomRelativelyLowLevel())?.let { jobEducationRequirement ->
                completableActionState.completeAction(jobEducationRequirement)
            }

            jobState.switchJob(job = job)
        }
    }

    fun initializeAgeInYears(ageInYears: Int) {
        // Like initializeAge, but without touching housing, diet or parents.
        this.ageInWeeks = ageInYears * Constants.Time.weeksPerYear
        trueAgeInWeeks = ageInWeeks
    }

    fun applyPerkStateEffects() {
        // Each perk's effect is applied independently, so a player with several perks gets all of
        // them.
        if (perkState.hasPerk(perk = Perk.trustFund)) { moneyState.updateMoney(bigIntValue =
            Perk.trustFundExtraMoney.toBigInteger(), type = MoneyUpdateType.misc) }
        if (perkState.hasPerk(perk = Perk.naturalGenius)) { completableActionState.completeAction(type =
            CompletableAction.collegeDegrees.random()) }
        if (perkState.hasPerk(perk = Perk.angelic)) {
            // The angelic perk adds four random traits, one for each index from 0 to 3.
            0.until(4).forEach { i: Int -> traitState.addRandomTrait(true, false) }
        }
    }

    // MARK: - Helpers

    fun applyAttributeAndMoneyFromEvent(event: ActionDescriptor) {
        // The cost is spent now, while the modifiers are only recorded for this week and take
        // effect when applyWeekly next applies the week's values.
        moneyState.updateMoney(bigIntValue = event.cost, type = MoneyUpdateType.directSpend)

        // just apply delta for this week, so this value will be shown in UI
        attributeState.setDeltaValue(modifiers = event.modifiers)
    }

    /**
     * A shortcut into traitState, next to the matching skill and perk checks below.
     */
    fun hasTrait(trait: Trait): Boolean {
        return traitState.hasTrait(trait = trait)
    }

    fun hasSkill(skill: CompletableAction): Boolean {
        // A skill counts as held once its completable action is complete.
        return completableActionState.isCompleted(type = skill)
    }

    fun hasPerk(perk: Perk): Boolean {
        return perkState.hasPerk(perk = perk)
    }
}
