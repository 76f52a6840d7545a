/*
 * Models one member of the player's household (the player, a parent, a lover, a child or a pet) as
 * a serializable record whose week-by-week and year-by-year updates drive relationship decay,
 * child support charges, random deaths and life-stage alerts. The game loop is expected to call
 * collectWeeklyValuesForPerson and advanceWeek each week; advanceWeek in turn runs
 * triggerPossibleDeath and, on a year boundary, advanceYear. interactionEvent records the player's
 * last action type in shared player state, and the next advanceWeek reads it to decide whether
 * decay is skipped. Several derived values (titles, partner costs) read the global player state in
 * GameStateManager rather than anything stored on the person, and the view-model builders turn the
 * current state into list cells keyed by fullName.
 */
package Managers

import Enums.AgeGroup
import Enums.BenefitLevel
import Enums.ChildAgeGroup
import Enums.ChildEducation
import Enums.CompletableAction
import Enums.DebugFlag
import Enums.Gender
import Enums.LoverPersonality
import Enums.MoneyUpdateType
import Enums.PersonInteraction
import Enums.Pet
import Enums.PlayerActionType
import Enums.PregnancyOutcome
import Enums.Relationship
import Enums.RelationshipProgressStatus
import Enums.RomanticRelationshipStatus
import Enums.Sex
import Enums.Sexuality
import Enums.Species

import Models.BaseViewModel
import Models.LeftRightCellViewModel
import Models.ProgressBarCellViewModel
import Models.ProgressBarViewModel
import Models.TextLabelViewModel

import Utils.Constants
import Utils.Constants.Intent
import Utils.Constants.Time
import Utils.Utils
import Utils.Utils.Companion.broadcastIntent
import Utils.Utils.Companion.getString
import Utils.appendBold
import Utils.appendNormal
import Utils.keepWithinRange
import Utils.randomSimilarValue

import android.text.SpannableStringBuilder

import com.ralvarel.lifesimulator.R

import java.util.UUID

import kotlin.math.absoluteValue

import kotlinx.serialization.Serializable

@Serializable
class Person {

    /**
     * Random UUID assigned once per construction; the adoption flow removes a child by matching
     * this value, not by object identity.
     */
    var id: String

    var firstName: String
    var lastName: String
    var gender: Gender
    var sexuality: Sexuality
    var sex: Sex
    var relationship: Relationship
    /**
     * Always stored clamped through keepWithinRange with bounds 0 and
     * RelationshipProgressStatus.maxValue, so repeated deterioration can bottom out at 0 but never
     * go below it, which the child-removal check in advanceWeek relies on.
     */
    var relationshipProgress: Int
        set(value) {
            field = value.keepWithinRange(0, RelationshipProgressStatus.maxValue)
        }

    var isAlive: Boolean = true
    /**
     * Set only by the funeral interaction.
     */
    var isBuried: Boolean = false

    var ageInWeeks: Int
        set(value) {
            // Positive when the new age is lower than the stored one, e.g. stored 1040 and
            // requested 900 gives 140 weeks, which are added to trueAgeInWeeks so the real time
            // lived is kept; the increment is taken from the requested value, before the clamp
            // below.
            val agingIncrement = field - value
            var newAge = value
            // Only the player is held at the minimum age; other people may go below it, including
            // negative ages for unborn children.
            if (
                newAge < (Constants.Person.minAgeInYears * Time.weeksPerYear)
                && relationship == Relationship.self
            ) {
                newAge = (Constants.Person.minAgeInYears * Time.weeksPerYear)
            }
            // When age is reduced, add the removed weeks to the true age
            if (agingIncrement > 0) {
                trueAgeInWeeks += agingIncrement
            }
            field = newAge
        }

    /**
     * Weeks actually lived, including weeks removed from ageInWeeks by later age reductions; the
     * constructor sets it after ageInWeeks so that the setter's adjustment against the initial 0
     * is discarded.
     */
    var trueAgeInWeeks: Int

    // Children instance variables
    var childJobState: JobState? = null
    /**
     * Support level whose childSupport_cost is charged every week while the child is
     * supportedByParent.
     */
    var childSupport: BenefitLevel = BenefitLevel.low

    // Relationship instance variables
    var loverPersonality: LoverPersonality?

    // Pet instance variable
    var petType: Pet? = null

    /**
     * Negative ageInWeeks means unborn, counting the weeks until birth; relationshipProgress
     * starts from the relationship's own starting value, which callers such as getPartnerForPlayer
     * may overwrite afterwards.
     */
    constructor(firstName: String, lastName: String, gender: Gender, sexuality: Sexuality, sex: Sex, relationship: Relationship, ageInWeeks: Int, loverPersonality: LoverPersonality? = null) {
        id = UUID.randomUUID().toString()
        this.firstName = firstName
        this.lastName = lastName
        this.gender = gender
        this.sexuality = sexuality
        this.sex = sex
        this.relationship = relationship
        this.ageInWeeks = ageInWeeks
        // Must follow the ageInWeeks assignment: for an unborn child, e.g. -40, the setter sees 0
        // - (-40) = 40 as a reduction and adds 40 here, so this line resets trueAgeInWeeks to
        // match.
        trueAgeInWeeks = ageInWeeks
        this.loverPersonality = loverPersonality
        relationshipProgress = relationship.startingRelationshipProgress
    }

    // Convenience Initializers
    constructor(
        relationship: Relationship,
        sex: Sex,
        lastName: String,
        ageInWeeks: Int
    ) : this(
        firstName = NameGenerator.generateFirstName(sex),
        lastName = lastName,
        gender = sex.correspondingGender,
        sexuality = Sexuality.straight,
        sex = sex,
        relationship = relationship,
        ageInWeeks = ageInWeeks
    )

    // Computed Properties
    val fullName: String
        get() {
            val petEnum = petType
            // A pet without a petType falls back to the plain first and last name format.
            if (relationship == Relationship.pet && petEnum != null) {
                return getString(R.string.PetTitleFormat).format(firstName, petEnum.title)
            } else {
                return "$firstName $lastName"
            }
        }

    val species: Species
        get() {
            // Exhaustive over Relationship, so adding a relationship case will force an update
            // here.
            return when (relationship) {
                Relationship.pet -> Species.pet
                Relationship.self, Relationship.lover, Relationship.parent, Relationship.child -> Species.person
            }
        }

    val ageInYears: Int
        get() {
            // Integer division truncating toward zero, so an unborn child at -10 weeks also
            // reports 0 years.
            return ageInWeeks / Time.weeksPerYear
        }

    val ageGroup: AgeGroup
        get() {
            return AgeGroup.getAgeGroup(ageInYears)
        }

    val trueAgeInYears: Int
        get() {
            return trueAgeInWeeks / Time.weeksPerYear
        }

    val chanceOfDeathThisWeek: Double
        get() {
            val petEnum = petType
            // Pets use their own type's life expectancy; a pet with no petType is treated with the
            // person life expectancy.
            if (relationship == Relationship.pet && petEnum != null) {
                return Constants.Person.chanceOfDeathAtAgePerWeek(ageInYears, petEnum.ageExpectancy)
            }

            return Constants.Person.chanceOfDeathAtAgePerWeek(ageInYears, Constants.Person.personLifeExpectancy)
        }

    val childAgeGroup: ChildAgeGroup
        get() {
            return ChildAgeGroup.stateWithAge(ageInYears)
        }

    val notYetBorn: Boolean
        get() {
            // Babies created by makeBabyForPlayer start at minus the pregnancy length and become
            // born when advanceWeek brings them to 0.
            return ageInWeeks < 0
        }

    val supportedByParent: Boolean
        get() {
            // True for living, born children that have not reached the adult age group; controls
            // both the weekly support charge and the low-relationship alerts.
            return (
                childAgeGroup != ChildAgeGroup.adult
                && isAlive
                && !notYetBorn
            )
        }

    val childStatus: String
        get() {
            // Checks run in priority order: deceased, infant, employed (only up to retirement
            // age), retired, student, and finally unemployed.
            if (!isAlive) {
                return getString(R.string.Common_Deceased)
            }

            if (childAgeGroup == ChildAgeGroup.infant) {
                return getString(R.string.ChildLifeStage_Infant)
            }

            // If adult and working, return employed with job name
            if (childJobState != null && ageInYears <= Time.retirementAge) {
                val formatEmployedString = getString(R.string.ChildLifeStage_Employed)
                // Shows the first entry of the current job's title list next to the employed
                // label.
                return Utils.Strings.formatWithDash(formatEmployedString, childJobState!!.currentJob!!.jobTitles[0])
            }

            // If adult and retired, return retired
            if (ageInYears > Time.retirementAge) {
                return getString(R.string.ChildLifeStage_Retired)
            }

            // If in college/student, return student with college title if applicable
            if (ChildEducation.educationWithAge(ageInYears) != null) {
                val foundEducationEnum = ChildEducation.educationWithAge(ageInYears)
                if (foundEducationEnum != null) {
                    val formattedEducationString = getString(R.string.ChildLifeStage_Student)
                    return Utils.Strings.formatWithDash(formattedEducationString, foundEducationEnum.title)
                }
            }
            // Return unemployed
            return getString(R.string.ChildEducation_Unemployed)
        }

    val partnerModifiers: Modifiers?
        get() {
            val partnerPersonalityEnum = loverPersonality
            // Doubled when the player is married; the check reads the player's global romantic
            // status, not anything stored on this person, and a person with no loverPersonality
            // has no modifiers.
            if (partnerPersonalityEnum != null) {
                return if (GameStateManager.personState.romanticRelationshipStatus == RomanticRelationshipStatus.married) {
                    partnerPersonalityEnum.getModifiers().multiplyBy(2.0)
                } else {
                    partnerPersonalityEnum.getModifiers()
                }
            }
            return null
        }

    val partnerCost: Int?
        get() {
            val partnerPersonalityEnum = loverPersonality
            if (partnerPersonalityEnum != null) {
                // Same doubling rule as partnerModifiers: a married partner costs twice the
                // personality's base cost, e.g. a base of 50 becomes 100.
                return if (GameStateManager.personState.romanticRelationshipStatus == RomanticRelationshipStatus.married) {
                    partnerPersonalityEnum.getCost() * 2
                } else {
                    partnerPersonalityEnum.getCost()
                }
            }
            return null
        }

    val relationshipStatus: RelationshipProgressStatus
        get() {
            // Return status based on progress
            return RelationshipProgressStatus.statusFromValue(relationshipProgress)
        }

    val title: String
        get() {
            return when (relationship) {
                Relationship.self -> {
                    ""
                }
                Relationship.parent -> {
                    when (sex) {
                        Sex.male -> getString(R.string.Parent_Name_Dad)
                        Sex.female -> getString(R.string.Parent_Name_Mom)
                    }
                }
                Relationship.lover -> {
                    // A lover's title depends on the player's current romance status; statuses
                    // outside the four handled ones produce an empty title.
                    when (GameStateManager.personState.romanticRelationshipStatus) {
                        RomanticRelationshipStatus.inRelationship -> {
                            when (sex) {
                                Sex.male -> getString(R.string.Relation_InRelationship_Male)
                                Sex.female -> getString(R.string.Relation_InRelationship_Female)
                            }
                        }
                        RomanticRelationshipStatus.engaged -> {
                            getString(R.string.Relation_InEngaged)
                        }
                        RomanticRelationshipStatus.married -> {
                            when (sex) {
                                Sex.male -> getString(R.string.Relation_Married_Male)
                                Sex.female -> getString(R.string.Relation_Married_Female)
                            }
                        }
                        RomanticRelationshipStatus.widowed -> {
                            getString(R.string.Relation_Widowed_ExLover)
                        }
                        else -> {
                            ""
                        }
                    }
                }
                Relationship.child -> {
                    when (sex) {
                        Sex.male -> getString(R.string.Common_Son)
                        Sex.female -> getString(R.string.Common_Daughter)
                    }
                }
                Relationship.pet -> {
                    // Assumes every person with the pet relationship has a petType set.
                    petType!!.title
                }
            }
        }

    /**
     * Keeps gender consistent with sex; a new first name is drawn only when asked, so an existing
     * name can be kept.
     */
    fun initializeSex(sex: Sex, shouldUpdateFirstName: Boolean) {
        this.sex = sex
        gender = sex.correspondingGender
        if (shouldUpdateFirstName) {
            firstName = NameGenerator.generateFirstName(sex)
        }
    }

    /**
     * Dead and unborn people cost nothing; only children are charged for, and only while
     * supportedByParent.
     */
    fun collectWeeklyValuesForPerson() {
        // Don't collect from dead people
        if (!isAlive) {
            return
        }

        if (notYetBorn) {
            return
        }

        val playerState = GameStateManager.personState

        when (relationship) {
            Relationship.child -> {
                // Charge child support only while the child depends on the parent
                if (supportedByParent) {
                    // Charged as an expense on the player's money state, labelled with this
                    // child's fullName.
                    val childSupportAmount = childSupport.childSupport_cost
                    playerState.moneyState.updateMoney(
                        childSupportAmount.toBigInteger(),
                        MoneyUpdateType.expense,
                        getString(R.string.ChildSupportFor).format(fullName)
                    )
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * The age is advanced even for multi-week jumps, but decay, the death roll and the yearly step
     * run only for single-week advances; a jump that crosses a year boundary does not call
     * advanceYear.
     */
    fun advanceWeek(weeksToAdvance: Int) {
        if (!isAlive) {
            return
        }

        // Add to age
        ageInWeeks += weeksToAdvance

        // Not yet born, nothing else to do
        if (notYetBorn) {
            return
        }

        // Skip the weekly checks when advancing several weeks at once
        if (weeksToAdvance > 1) {
            return
        }

        val playerState = GameStateManager.personState

        when (relationship) {
            Relationship.child -> {
                // The old value is kept so the alert below can fire only on the week the progress
                // drops across the threshold, not every week it stays below.
                val oldRelProgress = relationshipProgress
                // Decay is skipped when the player's previous action was a child interaction,
                // which applies to every child, not just the one interacted with.
                if (playerState.tempState.prevActionState != PlayerActionType.child) {
                    relationshipProgress += RelationshipProgressStatus.weeklyDeteriorationRate
                }
                if (supportedByParent) {
                    // Threshold is a quarter of the lacking status start value; for example, with
                    // a start value of 40 the threshold is 10, so going from 12 to 9 triggers the
                    // warning while going from 9 to 7 does not.
                    val letterGradeChange = oldRelProgress > (RelationshipProgressStatus.lacking.startProgressValue / 4)
                        && (relationshipProgress <= (RelationshipProgressStatus.lacking.startProgressValue / 4))

                    if (letterGradeChange) {
                        AlertManager.showAlert(
                            AlertViewModel(
                                getString(R.string.Alert_ChildRelationshipLow_Title),
                                getString(R.string.Alert_ChildRelationshipLow_Message).format(fullName, gender.pronoun),
                                R.drawable.angry
                            )
                        )
                    } else {
                        // Because progress is clamped at 0, this is reached once decay bottoms it
                        // out; the alert repeats each week while the child stays at 0 and is not
                        // removed.
                        if (relationshipProgress <= 0) {
                            AlertManager.showAlert(
                                AlertViewModel(
                                    getString(R.string.Alert_ChildRelationshipChildTaken_Title),
                                    getString(R.string.Alert_ChildRelationshipChildTaken_Message).format(fullName, gender.pronoun.toLowerCase()),
                                    R.drawable.police_badge,
                                    {
                                        // Take child away
                                        GameStateManager.personState.familyState.familyMembers.remove(this)
                                        // Reload
                                        GameStateManager.mainGameFragment?.updateUI()
                                        // Pop modal
                                        broadcastIntent(Intent.popModal)
                                    }
                                )
                            )
                        }
                    }
                }
            }
            Relationship.pet -> {
                // Pets keep their relationship only while the player's last action was a pet
                // action.
                if (playerState.tempState.prevActionState != PlayerActionType.pet) {
                    relationshipProgress += RelationshipProgressStatus.weeklyDeteriorationRate
                }
            }
            else -> {
                // Parents and lovers decay unless the previous action matched their relationship's
                // action type; the player's own entry is also run through this branch.
                if (playerState.tempState.prevActionState != relationship.correspondingActionType) {
                    relationshipProgress += RelationshipProgressStatus.weeklyDeteriorationRate
                }
            }
        }

        // Death Test
        triggerPossibleDeath()

        // Check to see if it is time to advance the year
        if ((ageInWeeks % Time.weeksPerYear) == 0) {
            advanceYear()
        }
    }

    /**
     * Pets draw from their type's own reasons; people draw uniformly from a fixed list of
     * localized reasons, plus cancer unless the player has completed cancer research.
     */
    fun getDeathReason(): String {
        // Get random death event from pool and associated death message
        val deathReasonPool = mutableListOf<String>()
        // Append general events
        when (species) {
            Species.pet -> {
                val petEnum = petType
                if (petEnum != null) {
                    return petEnum.randomDeathReason
                }
            }
            Species.person -> {
                deathReasonPool += listOf(
                    getString(R.string.FamilyAlert_DeathReasonCarAccident),
                    getString(R.string.FamilyAlert_DeathReasonMotorcycleAccident),
                    getString(R.string.FamilyAlert_DeathReasonStrokeByMeteor),
                    getString(R.string.FamilyAlert_DeathReasonOverdoseOnSleepingPills),
                    getString(R.string.FamilyAlert_DeathReasonFallingPiano),
                    getString(R.string.FamilyAlert_DeathReasonHitByTrain),
                    getString(R.string.FamilyAlert_DeathReasonKilledByBear),
                    getString(R.string.FamilyAlert_DeathReasonLandmineHopscotch),
                    getString(R.string.FamilyAlert_DeathReasonSkydiving),
                    getString(R.string.FamilyAlert_DeathReasonChokingOnABanana),
                    getString(R.string.FamilyAlert_DeathReasonSharkEncounter),
                    getString(R.string.FamilyAlert_DeathReasonSnowboardingAccident),
                    getString(R.string.FamilyAlert_DeathReasonPlayingPokemonGo),
                    getString(R.string.FamilyAlert_DeathReasonCliffJumping),
                    getString(R.string.FamilyAlert_DeathReasonFallingAC),
                    getString(R.string.FamilyAlert_DeathReasonFallInManhole),
                    getString(R.string.FamilyAlert_DeathReasonRanOverBy18Wheeler),
                    getString(R.string.FamilyAlert_DeathReasonPlaneCrash),
                    getString(R.string.FamilyAlert_DeathReasonStruckByLignting),
                    getString(R.string.FamilyAlert_DeathReasonTidePodChallenge),
                    getString(R.string.FamilyAlert_DeathReasonFallingIntoAMeatGrinder),
                    getString(R.string.FamilyAlert_DeathReasonDisease),
                    getString(R.string.FamilyAlert_DeathReasonHeartAttack),
                    getString(R.string.FamilyAlert_DeathReasonKidneyFailure),
                    getString(R.string.FamilyAlert_DeathReasonBadFall),
                    getString(R.string.FamilyAlert_DeathReasonYeastInfection),
                    getString(R.string.FamilyAlert_DeathReasonKitchenFire)
                )
                // Append cancer death event only if player has not done research
                if (!(GameStateManager.personState.completableActionState.isCompleted(CompletableAction.cancerResearch))) {
                    deathReasonPool += getString(R.string.FamilyAlert_DeathReasonCancer)
                }
            }
        }

        return deathReasonPool.random()
    }

    fun die() {
        // Cleared before the family checks below, so state queries made after this line see this
        // person as dead.
        isAlive = false

        val playerState = GameStateManager.personState

        // The inheritance alert is shown only when no parent is still living after this death,
        // weighted by the combined parent relationship status.
        if (relationship == Relationship.parent && playerState.familyState.parentsStillLiving == false) {
            AlertManager.showInheritanceAlert(playerState.familyState.combinedParentRelationshipProgressStatus)
        } else {
            if (relationship == Relationship.lover) {
                // If pregnant, remove the unborn child
                if (sex == Sex.female) {
                    // When a female lover dies, an unborn child in the family is removed with her.
                    val unbornChild = playerState.familyState.pregnantChild
                    if (unbornChild != null) {
                        playerState.familyState.familyMembers.remove(unbornChild)
                    }
                }

                // Update romance status
                playerState.romanticRelationshipStatus = RomanticRelationshipStatus.widowed
            }
        }
    }

    /**
     * Only children have yearly events; each year at most one alert is shown, chosen by the first
     * matching case in the chain below.
     */
    fun advanceYear() {
        // Child related activities
        if (relationship == Relationship.child) {
            // Comparing the education for last year and this year detects the exact year a stage
            // starts or ends.
            val oldAgeEducation = ChildEducation.educationWithAge(ageInYears - 1)
            val newAgeEducation = ChildEducation.educationWithAge(ageInYears)

            // Age 0 is reached at birth, so a random pregnancy outcome decides what the player is
            // told about the newborn.
            if (ageInYears == 0) {
                (Utils.Random.chooseFromPool(PregnancyOutcome.values().toCollection(ArrayList())) as PregnancyOutcome)
                    .showAlertForOutcome(this)
            } else {
                // Shown only in the year the child first enters the adult group.
                if (childAgeGroup == ChildAgeGroup.adult && ChildAgeGroup.stateWithAge(ageInYears - 1) != ChildAgeGroup.adult) {
                    AlertManager.showAlert(
                        AlertViewModel(
                            getString(R.string.ChildGrownUpTitle),
                            getString(R.string.ChildGrownUpMessage).format(fullName),
                            R.drawable.childsupport,
                            getString(R.string.Common_Finally)
                        )
                    )
                } else {
                    // Shown only in the first year of college, asking the player to pay for it.
                    if (newAgeEducation == ChildEducation.college && oldAgeEducation != ChildEducation.college) {
                        AlertManager.showChildPayForCollegeAlert(this)
                    } else {
                        // A job offer comes right after college, or in any year an adult below
                        // retirement age has no job and no education stage; a random degree that
                        // maps to no job gives no offer that year.
                        if (
                            (newAgeEducation == null && oldAgeEducation == ChildEducation.college) || // Just graduated
                            (newAgeEducation == null && ageInYears < Time.retirementAge && childAgeGroup == ChildAgeGroup.adult && childJobState == null)
                        ) {
                            val job = CompletableAction.collegeDegrees.random().jobForDegree
                            if (job != null) {
                                AlertManager.showChildStartNewJob(this, job)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts the action, applies its money and attribute effects, records the action type for next
     * week's decay check, then applies the relationship change and any special handling for the
     * event.
     */
    fun interactionEvent(event: PersonInteraction) {
        // Increment relationship action
        GameStateManager.personState.miscState.lifeTracker.relationshipAction += 1

        // Update money and attribute states if applicable
        val playerState = GameStateManager.personState
        playerState.applyAttributeAndMoneyFromEvent(event)

        // Read by advanceWeek, so interacting with one person of a relationship type also spares
        // every other person of that type from decay next week.
        playerState.tempState.prevActionState = relationship.correspondingActionType

        when (relationship) {
            Relationship.self -> {
                // do nothing
            }
            Relationship.parent -> {
                GameStateManager.personState.miscState.lifeTracker.familyAction += 1
            }
            Relationship.lover -> {
                // already counted above
            }
            Relationship.child -> {
                GameStateManager.personState.miscState.lifeTracker.childrenAction += 1
            }
            Relationship.pet -> {
                // No sound is played when the pet is being abandoned.
                if (event != PersonInteraction.abandonPet) {
                    val foundPet = petType
                    if (foundPet != null) {
                        SoundManager.playSound(foundPet.soundEffect)
                    }
                }
            }
        }

        // Apply relationship change
        relationshipProgress += event.getRelationshipModifier()

        // Handle special cases
        when (event) {
            PersonInteraction.putUpForAdoption -> {
                AlertManager.showConfirmationAlert(
                    AlertViewModel(
                        getString(R.string.Common_AreYouSure),
                        getString(R.string.Alert_PutBabyForAdoption_Message).format(fullName),
                        event.imageId
                    )
                ) {
                    val playerState = GameStateManager.personState
                    // Builds a new list without this child's id instead of removing in place, so
                    // every entry with that id is dropped.
                    playerState.familyState.familyMembers = playerState.familyState.familyMembers.filter { it.id != id }
                        .toCollection(ArrayList())
                    broadcastIntent(Intent.popModal)
                }
                // Returns early so the confirmation alert is the only follow-up to this event.
                return
            }
            PersonInteraction.funeral -> {
                // Marks the person buried and closes the open modal.
                isBuried = true
                broadcastIntent(Intent.popModal)
            }
            PersonInteraction.abandonPet -> {
                AlertManager.showAbandonPetAlert(this)
            }
            else -> {
                // Nothing
            }
        }
    }

    /**
     * Death itself is not applied here; the roll only raises the matching alert for family members
     * or pets, and the player's own entry is ignored.
     */
    fun triggerPossibleDeath() {
        if (!isAlive) {
            return
        }

        val deathTriggered = (
            Utils.Random.rollWithProbability(chanceOfDeathThisWeek)
            || (DebugFlag.simulateParentDeath.enabled && (relationship == Relationship.child || relationship == Relationship.parent))
        )

        if (deathTriggered) {
            when (relationship) {
                Relationship.self -> {
                    // do nothing
                }
                Relationship.parent, Relationship.child, Relationship.lover -> {
                    AlertManager.showFamilyMemberDeathAlert(this)
                }
                Relationship.pet -> {
                    AlertManager.showPetDeathAlert(this)
                }
            }
        }
    }

    /**
     * The identifier is built from fullName, so two people with the same name produce the same
     * identifier.
     */
    fun getProgressBarViewModel(): BaseViewModel {
        return ProgressBarCellViewModel(
            identifier = "PersonRelationshipProgress.$fullName",
            progressBar = ProgressBarViewModel(
                progressValue = relationshipProgress.toDouble(),
                maxProgressValue = RelationshipProgressStatus.maxValue.toDouble(),
                useColorScheme = true
            )
        )
    }

    /**
     * Pairs a bold label with the current status title, coloured by that status.
     */
    fun getRelationshipDescriptorViewModel(): BaseViewModel {
        return LeftRightCellViewModel(
            identifier = "RelationshipDescriptor.$fullName",
            leftLabelText = SpannableStringBuilder()
                .appendBold(string = "${getString(R.string.HelpSection_Relationship)}: ")
                .appendNormal(
                    string = relationshipStatus.title(relationship),
                    color = relationshipStatus.color
                )
        )
    }

    /**
     * Descriptor comes first, then the bar, matching the order the cells are shown.
     */
    fun getRelationDescriptorAndProgressBarViewModels(): Array<BaseViewModel> {
        return arrayOf(
            // Relationship descriptor
            getRelationshipDescriptorViewModel(),
            // Progress view
            getProgressBarViewModel()
        )
    }

    fun getPersonNameAndAgeInfoViewModel(): LeftRightCellViewModel {
        val playerState = GameStateManager.personState
        val playerStateFamilyState = playerState.familyState

        // Name and age info view
        val personNameAndTitle: SpannableStringBuilder
        val ageString: String

        // Unborn children are shown as a pregnancy: a male player with a partner sees the
        // partner's lowercased title, anyone else sees the message for themselves.
        if (notYetBorn) {
            val pregnantRef = if (playerState.gender == Gender.male && playerStateFamilyState.partner != null) {
                getString(R.string.PregnantMessageWife).format(playerStateFamilyState.partner?.title?.toLowerCase())
            } else {
                getString(R.string.PregnantMessageYou)
            }

            personNameAndTitle = SpannableStringBuilder()
                .appendBold(
                    string = "$pregnantRef ${getString(R.string.Common_Pregnant)}"
                )
            // Weeks until birth come from the negative age, e.g. -30 weeks reads as due in 30.
            ageString = getString(R.string.BabyDueIn).format(ageInWeeks.absoluteValue)
        } else {
            personNameAndTitle = SpannableStringBuilder()
                .appendBold(string = "$title - ")
                .appendNormal(string = fullName)
            // Living people show their age in years; dead ones show the deceased label in red
            // instead.
            ageString = Utils.returnFirstIfTrue(
                isAlive,
                Utils.Strings.formatWithColon(getString(R.string.Health_Header_Age), ageInYears.toString()),
                getString(R.string.Common_Deceased)
            )
        }

        return LeftRightCellViewModel(
            identifier = "PersonAgeInfo.$fullName",
            leftLabel = TextLabelViewModel(
                stringBuilder = personNameAndTitle
            ),
            rightLabel = TextLabelViewModel(
                title = ageString,
                textColor = Utils.returnFirstIfTrue(isAlive, R.color.flatBlack, R.color.flatRed)
            )
        )
    }

    companion object {
        fun getPartnerForPlayer(
            player: Player,
            personality: LoverPersonality
        ): Person {
            // The partner's sex comes from the player's sex and sexuality, while the partner's own
            // sexuality is always straight.
            val newSex = player.sex.randomPartnerSex(player.sexuality)
            val newPartner = Person(
                firstName = NameGenerator.generateFirstName(newSex),
                lastName = NameGenerator.generateLastName(),
                gender = newSex.correspondingGender,
                sexuality = Sexuality.straight,
                sex = newSex,
                relationship = Relationship.lover,
                ageInWeeks = player.ageInWeeks.randomSimilarValue(0.15),
                loverPersonality = personality
            )
            // Replaces the lover's starting progress from the constructor with half the lacking
            // status start value, so new partners start from that value instead.
            newPartner.relationshipProgress = RelationshipProgressStatus.lacking.startProgressValue / 2
            return newPartner
        }

        fun makeBabyForPlayer(player: Player): Person {
            // Starts at minus the pregnancy length, so the child counts up to birth one week at a
            // time.
            return Person(
                relationship = Relationship.child,
                sex = Sex.randomSex,
                lastName = player.lastName,
                ageInWeeks = -Time.pregnancyTimeInWeeks
            )
        }

        fun adoptChildForPlayer(player: Player): Person {
            return Person(
                relationship = Relationship.child,
                sex = Sex.randomSex,
                lastName = player.lastName,
                ageInWeeks = Utils.Random.randomValueWithinRange(5, Time.weeksPerYear * 3)
            )
        }
    }

}
