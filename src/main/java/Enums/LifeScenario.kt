/*
 * Defines the game's playable starting scenarios and turns each one into a ready-made Player. The
 * getters map every constant to its display text, unlock flag, difficulty, starting sex and the
 * state of the parents. getInitialState builds a fresh Player in a fixed order: random traits, the
 * scenario's sex, the globally unlocked perks, then one branch per scenario for age, money,
 * schooling, housing, diet, job, items, side projects, family or business. The parents come last,
 * from getParentsInitialState. Nothing is cached between calls, so each call yields a new,
 * independent Player.
 */
package Enums

import Managers.GameStateManager
import Managers.MoneyState
import Managers.Person
import Managers.Player

import Utils.Constants
import Utils.Utils

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

/**
 * Twenty-six constants, declared in this order, which is also the order of values() and ordinal.
 * Any code that looks scenarios up by name through valueOf depends on these exact identifiers,
 * spelling included.
 */
enum class LifeScenario {
    highSchoolDropout,
    youngChild,
    uberDriver,
    educatedAndInDebt,
    oldMan,
    brinkOfBankruptcy,
    sicklyChild,
    unluckiestGuy,
    uneducatedAndHomeless,
    youTubeStarWannable,
    starvingAppDeveloper,
    risingDJ,
    abusiveMarriage,
    orphanChild,
    sandboxMode,
    singleParent,
    infertileParent,
    smallRestaurantOwner,
    smallSoftwareStudio,
    washedUpActor,
    inspiringAuthor,
    armyPrivate,
    crazyCatLady,
    againstTheOdds,
    footballCaptain,
    giftedBasketPlayer;


    /**
     * The title is looked up through Utils.getString on each call, not stored on the constant.
     */
    fun getTitle() = when(this) {
        uberDriver -> Utils.getString(R.string.GameScenario_Title_UberDriver)
        highSchoolDropout -> Utils.getString(R.string.GameScenario_Title_HighschoolDropout)
        youngChild -> Utils.getString(R.string.GameScenario_Title_YoungChild)
        educatedAndInDebt -> Utils.getString(R.string.GameScenario_Title_EducatedAndInDebt)
        oldMan -> Utils.getString(R.string.GameScenario_Title_OldMan)
        brinkOfBankruptcy -> Utils.getString(R.string.GameScenario_Title_BrinkOfBankruptcy)
        sicklyChild -> Utils.getString(R.string.GameScenario_Title_SicklyChild)
        unluckiestGuy -> Utils.getString(R.string.GameScenario_Title_TheUnluckiestGuy)
        uneducatedAndHomeless -> Utils.getString(R.string.GameScenario_Title_UneducatedHomeless)
        youTubeStarWannable -> Utils.getString(R.string.GameScenario_Title_YoutubeStarWannable)
        starvingAppDeveloper -> Utils.getString(R.string.GameScenario_Title_StarvingAppDeveloper)
        risingDJ -> Utils.getString(R.string.GameScenario_Title_RisingDJ)
        abusiveMarriage -> Utils.getString(R.string.GameScenario_Title_AbusiveMarriage)
        orphanChild -> Utils.getString(R.string.GameScenario_Title_OrphanChild)
        sandboxMode -> Utils.getString(R.string.GameScenario_Title_SandboxMode)
        singleParent -> Utils.getString(R.string.GameScenario_Title_SingleParent)
        infertileParent -> Utils.getString(R.string.GameScenario_Title_InfertileParent)
        smallRestaurantOwner -> Utils.getString(R.string.GameScenario_Title_SmallRestaurantOwner)
        smallSoftwareStudio -> Utils.getString(R.string.GameScenario_Title_smallSoftwareStudio)
        washedUpActor -> Utils.getString(R.string.GameScenario_Title_washedUpActor)
        inspiringAuthor -> Utils.getString(R.string.GameScenario_Title_inspiringAuthor)
        armyPrivate -> Utils.getString(R.string.GameScenario_Title_armyPrivate)
        crazyCatLady -> Utils.getString(R.string.GameScenario_Title_CrazyCatLady)
        againstTheOdds -> Utils.getString(R.string.GameScenario_Title_AgainstTheOdds)
        footballCaptain -> Utils.getString(R.string.GameScenario_Title_FootballCaptain)
        giftedBasketPlayer -> Utils.getString(R.string.GameScenario_Title_GiftedBasketballPlayer)
    }

    /**
     * Each constant gets its own string resource, looked up on every call as in getTitle. The when
     * has no else branch, so a new constant will not compile until it is given a description here.
     */
    fun getDescription() = when(this) {
        uberDriver -> Utils.getString(R.string.GameScenario_Description_UberDriver)
        highSchoolDropout -> Utils.getString(R.string.GameScenario_Description_HighschoolDropout)
        youngChild -> Utils.getString(R.string.GameScenario_Description_YoungChild)
        educatedAndInDebt -> Utils.getString(R.string.GameScenario_Description_EducatedAndInDebt)
        oldMan -> Utils.getString(R.string.GameScenario_Description_OldMan)
        brinkOfBankruptcy -> Utils.getString(R.string.GameScenario_Description_BrinkOfBankruptcy)
        sicklyChild -> Utils.getString(R.string.GameScenario_Description_SicklyChild)
        unluckiestGuy -> Utils.getString(R.string.GameScenario_Description_TheUnluckiestGuy)
        uneducatedAndHomeless -> Utils.getString(R.string.GameScenario_Description_UneducatedHomeless)
        youTubeStarWannable -> Utils.getString(R.string.GameScenario_Description_YoutubeStarWannable)
        starvingAppDeveloper -> Utils.getString(R.string.GameScenario_Description_StarvingAppDeveloper)
        risingDJ -> Utils.getString(R.string.GameScenario_Description_RisingDJ)
        abusiveMarriage -> Utils.getString(R.string.GameScenario_Description_AbusiveMarriage)
        orphanChild -> Utils.getString(R.string.GameScenario_Description_OrphanChild)
        sandboxMode -> Utils.getString(R.string.GameScenario_Description_Sandbox)
        singleParent -> Utils.getString(R.string.GameScenario_Description_SingleParent)
        infertileParent -> Utils.getString(R.string.GameScenario_Description_InfertileParent)
        smallRestaurantOwner -> Utils.getString(R.string.GameScenario_Description_SmallRestaurantOwner)
        smallSoftwareStudio -> Utils.getString(R.string.GameScenario_Description_SmallSoftwareStudio)
        washedUpActor -> Utils.getString(R.string.GameScenario_Description_washedUpActor)
        inspiringAuthor -> Utils.getString(R.string.GameScenario_Description_inspiringAuthor)
        armyPrivate -> Utils.getString(R.string.GameScenario_Description_armyPrivate)
        crazyCatLady -> Utils.getString(R.string.GameScenario_Description_CrazyCatLady)
        againstTheOdds -> Utils.getString(R.string.GameScenario_Description_AgainstTheOdds)
        footballCaptain -> Utils.getString(R.string.GameScenario_Description_FootballCaptain)
        giftedBasketPlayer -> Utils.getString(R.string.GameScenario_Description_GiftedBasketballPlayer)
    }

    /**
     * There is no else branch, so every constant must state its flag explicitly. Fifteen constants
     * start unlocked and eleven do not. The blank line splits them into a true group and a false
     * group. A new constant forces a choice here before the code compiles.
     */
    fun getInitiallyUnlocked() = when(this) {
        brinkOfBankruptcy -> true
        highSchoolDropout -> true
        youngChild -> true
        uberDriver -> true
        educatedAndInDebt -> true
        oldMan -> true
        sicklyChild -> true
        unluckiestGuy -> true
        sandboxMode -> true
        singleParent -> true
        armyPrivate -> true
        uneducatedAndHomeless -> true
        smallRestaurantOwner -> true
        smallSoftwareStudio -> true
        againstTheOdds -> true

        youTubeStarWannable -> false
        starvingAppDeveloper -> false
        risingDJ -> false
        abusiveMarriage -> false
        orphanChild -> false
        infertileParent -> false
        washedUpActor -> false
        inspiringAuthor -> false
        giftedBasketPlayer -> false
        crazyCatLady -> false
        footballCaptain -> false
    }

    /**
     * Only sandboxMode returns true. Every other constant, present or future, falls to the else
     * branch and returns false.
     */
    fun isCustomizable() = when(this) {
        sandboxMode -> true
        else -> false
    }

    /**
     * Only two scenarios fix the sex: oldMan is male and crazyCatLady is female. The rest return
     * Sex.randomSex, which getInitialState passes on unchanged to player.initializeSex.
     */
    fun getInitialSex() = when(this) {
        oldMan -> Sex.male
        crazyCatLady -> Sex.female
        else -> Sex.randomSex
    }

    /**
     * Unlike the other getters, this one declares its return type. Its exhaustive when spreads the
     * 26 constants as 11 easy, 9 moderate, 5 challenging and 1 sandbox, the last being sandboxMode
     * alone.
     */
    fun getDifficulty(): LifeScenarioDifficulty {
        return when(this) {
            uberDriver -> LifeScenarioDifficulty.easy
            highSchoolDropout -> LifeScenarioDifficulty.easy
            youngChild -> LifeScenarioDifficulty.easy
            educatedAndInDebt -> LifeScenarioDifficulty.moderate
            oldMan -> LifeScenarioDifficulty.easy
            brinkOfBankruptcy -> LifeScenarioDifficulty.challenging
            sicklyChild -> LifeScenarioDifficulty.challenging
            unluckiestGuy -> LifeScenarioDifficulty.challenging
            uneducatedAndHomeless -> LifeScenarioDifficulty.moderate
            youTubeStarWannable -> LifeScenarioDifficulty.easy
            starvingAppDeveloper -> LifeScenarioDifficulty.moderate
            risingDJ -> LifeScenarioDifficulty.easy
            abusiveMarriage -> LifeScenarioDifficulty.moderate
            orphanChild -> LifeScenarioDifficulty.challenging
            sandboxMode -> LifeScenarioDifficulty.sandbox
            singleParent -> LifeScenarioDifficulty.moderate
            infertileParent -> LifeScenarioDifficulty.easy
            smallRestaurantOwner -> LifeScenarioDifficulty.moderate
            smallSoftwareStudio -> LifeScenarioDifficulty.easy
            washedUpActor -> LifeScenarioDifficulty.moderate
            inspiringAuthor -> LifeScenarioDifficulty.moderate
            armyPrivate -> LifeScenarioDifficulty.easy
            crazyCatLady -> LifeScenarioDifficulty.moderate
            againstTheOdds -> LifeScenarioDifficulty.challenging
            footballCaptain -> LifeScenarioDifficulty.easy
            giftedBasketPlayer -> LifeScenarioDifficulty.easy
        }
    }

    /**
     * Three scenarios start with no parents (sicklyChild, orphanChild, againstTheOdds) and two
     * with dead ones (crazyCatLady, oldMan). The other twenty-one reach else and get living
     * parents. The value is read only once, in the last step of getInitialState.
     */
    fun getParentsInitialState() = when(this) {
        sicklyChild -> ParentInitialState.none
        orphanChild -> ParentInitialState.none
        againstTheOdds -> ParentInitialState.none
        crazyCatLady -> ParentInitialState.dead
        oldMan -> ParentInitialState.dead
        else -> ParentInitialState.alive
    }

    /**
     * Every call starts from Player.newPerson(), so two calls never share a player. Random traits
     * are applied first, which means any trait a scenario adds later sits on top of them.
     * lifeScenario is set before the branch runs.
     */
    fun getInitialState(): Player {
        val player = Player.newPerson()
        player.initializeRandomTraits()
        player.initializeSex(getInitialSex(),true)
        player.lifeScenario = this

        // The new player starts with every perk unlocked globally
        val perkState = player.perkState
        // Perks are read from the global perk state at the moment of the call. Perks unlocked
        // later in the global state are not pushed into an existing player. The mapped list is
        // copied into an ArrayList, so the player's perks list is separate from the global states.
        val unlockedPerks = GameStateManager.globalStateManager.perkState.states.filter { it.unlocked }
        perkState.perks = ArrayList(unlockedPerks.map { it.type })

        // The when lists all 26 constants. Each branch works only on the player built above. The
        // parents step after the when runs for every scenario.
        when (this) {

            oldMan -> {
                // Ages set by the branches range from 13 for youngChild up to 70 for oldMan and
                // crazyCatLady.
                player.initializeAgeInYears(70)
                player.moneyState = MoneyState(10000, 50000)

                // The degree is picked once and kept in a local. That way the same degree is both
                // marked complete and passed to initializeMidLevelJobForDegree. Calling random()
                // twice could give the job a degree the player never finished. brinkOfBankruptcy,
                // abusiveMarriage and infertileParent use the same pattern.
                val collegeDegree = CompletableAction.collegeDegrees.random()
                // middleSchool, then highSchool, then the degree: this order recurs in every
                // branch that completes the later steps, so each completed stage follows the one
                // before it.
                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)
                player.completableActionState.completeAction(collegeDegree)

                player.housingState.moveHere(Housing.shared_room)
                player.changeDiet(Diet.fastfood)

                player.initializeMidLevelJobForDegree(collegeDegree)
            }
            brinkOfBankruptcy -> {
                player.initializeAgeInYears(50)
                // The second MoneyState argument is negative only here and in educatedAndInDebt,
                // starvingAppDeveloper, risingDJ and abusiveMarriage. Here it is the largest of
                // those, at -400000.
                player.moneyState = MoneyState(2000, -400000)

                val collegeDegree = CompletableAction.collegeDegrees.random()
                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)
                player.completableActionState.completeAction(collegeDegree)

                player.housingState.moveHere(Housing.grand_estate)
                player.changeDiet(Diet.fastfood)

                player.initializeMidLevelJobForDegree(collegeDegree)
            }
            uberDriver -> {
                player.initializeAgeInYears(32)
                player.moneyState = MoneyState(5000, 1000)

                player.housingState.moveHere(Housing.shared_room)
                player.changeDiet(Diet.cupnoodle)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)

                player.itemState.acquireItem(Possession.car)
                // The car is acquired just before the switch to Job.uber, so the player holds the
                // item by the time the job is set.
                player.jobState.switchJob(Job.uber)
            }
            highSchoolDropout -> {
                player.initializeAgeInYears(18)
                player.moneyState = MoneyState(500, 0)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.changeDiet(Diet.scavenge)
                player.housingState.moveHere(Housing.homeless)

                // High school is left part-done with a progress value of 15 rather than completed,
                // while middleSchool above is fully completed.
                player.completableActionState.setProgress(CompletableAction.highSchool, 15)
            }
            youngChild -> {
                player.initializeAgeInYears(13)
                player.moneyState = MoneyState(0, 0)

                player.changeDiet(Diet.scavenge)
                // youngChild is the only scenario that moves into parentsHouse. Its parents stay
                // alive through the else branch of getParentsInitialState.
                player.housingState.moveHere(Housing.parentsHouse)
                // The diet field is assigned directly after changeDiet(Diet.scavenge) has already
                // run. The value left on the field is therefore homeCooking.
                player.diet = Diet.homeCooking
            }
            educatedAndInDebt -> {
                player.initializeAgeInYears(25)
                player.moneyState = MoneyState(1000, -200000)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)
                // random() is called inline here because no job is derived from the degree later
                // in this branch. crazyCatLady does the same.
                player.completableActionState.completeAction(CompletableAction.collegeDegrees.random())

                player.housingState.moveHere(Housing.shared_room)
                player.changeDiet(Diet.fastfood)
            }
            sicklyChild -> {
                player.initializeAgeInYears(15)
                player.moneyState = MoneyState(200, 0)

                player.housingState.moveHere(Housing.homeless)
                player.changeDiet(Diet.scavenge)

                // The sickly trait is added after initializeRandomTraits has already run. It comes
                // on top of whatever traits were rolled at random.
                player.traitState.addTrait(Trait.sickly)
            }
            unluckiestGuy -> {
                player.initializeAgeInYears(19)
                player.moneyState = MoneyState(1000, 0)

                player.housingState.moveHere(Housing.homeless)
                player.changeDiet(Diet.fastfood)

                player.completableActionState.completeAction(CompletableAction.middleSchool)

                player.traitState.addTrait(Trait.unlucky)
            }
            uneducatedAndHomeless -> {
                player.initializeAgeInYears(34)
                player.moneyState = MoneyState(5, 0)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.housingState.moveHere(Housing.homeless)
                player.changeDiet(Diet.scavenge)
            }
            youTubeStarWannable -> {
                player.initializeAgeInYears(22)
                player.moneyState = MoneyState(500, 0)

                player.housingState.moveHere(Housing.shared_room)
                player.changeDiet(Diet.cupnoodle)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)

                player.itemState.acquireItem(Possession.videoEquipment)
                // Side projects are seeded in the same step as the matching equipment. Here that
                // is videoEquipment with the youTubeStar hustle, passed 4 and garbage quality.
                player.sideHustleState.populateProject(SideHustle.youTubeStar, 4, SideHustle.ProjectQuality.garbage)
            }
            starvingAppDeveloper -> {
                player.initializeAgeInYears(37)
                player.moneyState = MoneyState(500, -100000)

                player.housingState.moveHere(Housing.shared_room)
                player.changeDiet(Diet.cupnoodle)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)
                player.completableActionState.completeAction(CompletableAction.college_computerScience)

                player.itemState.acquireItem(Possession.laptop)
                // Two calls to populateProject on the same hustle seed one batch at garbage
                // quality (3) and one at poor (1), so the player starts with a mix of qualities.
                player.sideHustleState.populateProject(SideHustle.appDeveloper, 3, SideHustle.ProjectQuality.garbage)
                player.sideHustleState.populateProject(SideHustle.appDeveloper, 1, SideHustle.ProjectQuality.poor)
            }
            risingDJ -> {
                player.initializeAgeInYears(32)
                player.moneyState = MoneyState(1000, -25000)

                player.housingState.moveHere(Housing.shared_room)
                player.changeDiet(Diet.cupnoodle)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)
                player.completableActionState.completeAction(CompletableAction.college_music)

                player.itemState.acquireItem(Possession.turntable)
                // risingDJ is the only branch that seeds a good-quality project. Its three calls
                // pass 5 garbage, 2 poor and 1 good.
                player.sideHustleState.populateProject(SideHustle.DJ, 5, SideHustle.ProjectQuality.garbage)
                player.sideHustleState.populateProject(SideHustle.DJ, 2, SideHustle.ProjectQuality.poor)
                player.sideHustleState.populateProject(SideHustle.DJ, 1, SideHustle.ProjectQuality.good)
            }
            abusiveMarriage -> {
                player.initializeAgeInYears(34)
                player.moneyState = MoneyState(5000, -50000)

                player.housingState.moveHere(Housing.house)
                player.changeDiet(Diet.fastfood)

                val collegeDegree = CompletableAction.collegeDegrees.random()
                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)
                player.completableActionState.completeAction(collegeDegree)

                player.initializeMidLevelJobForDegree(collegeDegree)

                // This branch fixes both the personality and the status of the lover, unlike
                // infertileParent, which draws both at random. It runs after the job is set up.
                player.initializeLover(LoverPersonality.abusive, RomanticRelationshipStatus.married)
            }
            orphanChild -> {
                player.initializeAgeInYears(14)
                player.moneyState = MoneyState(10, 0)

                player.housingState.moveHere(Housing.homeless)
                player.changeDiet(Diet.scavenge)
            }
            sandboxMode -> {
                player.initializeAgeInYears(18)
                // sandboxMode starts with the largest first MoneyState argument of any branch,
                // 50000, matched only by smallSoftwareStudio. isCustomizable returns true only for
                // this scenario.
                player.moneyState = MoneyState(50000, 0)

                player.housingState.moveHere(Housing.homeless)
                player.changeDiet(Diet.cupnoodle)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)
            }
            singleParent -> {
                player.initializeAgeInYears(32)
                player.moneyState = MoneyState(2000, 0)

                player.housingState.moveHere(Housing.shared_room)
                player.changeDiet(Diet.cupnoodle)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)

                player.jobState.switchJob(Job.burgerFlipper)

                // Each child takes player.lastName as it stands at this point, after newPerson and
                // initializeSex. Children are added straight to the familyMembers list rather than
                // through a family method.
                player.familyState.familyMembers.add(Person(Relationship.child, Sex.randomSex, player.lastName,
                        (Constants.Time.weeksPerYear * 3) + 5))
                player.familyState.familyMembers.add(Person(Relationship.child, Sex.randomSex, player.lastName,
                        (Constants.Time.weeksPerYear * 5) + 21))
            }
            infertileParent -> {
                player.initializeAgeInYears(32)
                player.moneyState = MoneyState(2000, 5000)

                player.housingState.moveHere(Housing.house)
                player.changeDiet(Diet.fastfood)

                val collegeDegree = CompletableAction.collegeDegrees.random()
                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)
                player.completableActionState.completeAction(collegeDegree)

                player.traitState.addTrait(Trait.infertile)

                player.initializeMidLevelJobForDegree(collegeDegree)

                // Any RomanticRelationshipStatus can come out here, because the pick is uniform
                // over all enum values rather than fixed as in abusiveMarriage. The partner's
                // personality is weighted as for a partner met through dating.
                val relationshipStatus = RomanticRelationshipStatus.values().random()
                // chooseFromPool returns a value that is cast with as. If it ever returned
                // something other than a LoverPersonality, the cast would throw
                // ClassCastException.
                val personality = Utils.Random.chooseFromPool(LoverPersonality.values().toCollection(ArrayList())) as LoverPersonality
                player.initializeLover(personality, relationshipStatus)

                // The safe call skips this step when initializeLover has left no partner. When a
                // partner exists, its progress is set to the start value of the close status,
                // whichever relationship status was drawn above.
                player.familyState.partner?.relationshipProgress = RelationshipProgressStatus.close.startProgressValue
            }
            washedUpActor -> {
                player.initializeAgeInYears(42)
                player.moneyState = MoneyState(2000, 5000)

                // washedUpActor moves into luxury_condo, a housing used by no other branch.
                player.housingState.moveHere(Housing.luxury_condo)
                player.changeDiet(Diet.fastfood)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)
                player.completableActionState.completeAction(CompletableAction.college_theater)

                player.itemState.acquireItem(Possession.videoEquipment)
                player.sideHustleState.populateProject(SideHustle.actor, 3, SideHustle.ProjectQuality.garbage)
                player.sideHustleState.populateProject(SideHustle.actor, 1, SideHustle.ProjectQuality.poor)
            }
            inspiringAuthor -> {
                player.initializeAgeInYears(34)
                player.moneyState = MoneyState(1000, 0)

                player.housingState.moveHere(Housing.shared_room)
                player.changeDiet(Diet.fastfood)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)
                player.completableActionState.completeAction(CompletableAction.college_literature)

                player.itemState.acquireItem(Possession.laptop)
                player.sideHustleState.populateProject(SideHustle.author, 3, SideHustle.ProjectQuality.garbage)
            }
            armyPrivate -> {
                player.initializeAgeInYears(20)
                player.moneyState = MoneyState(500, 100)

                player.housingState.moveHere(Housing.shared_room)
                player.changeDiet(Diet.cupnoodle)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)
                // militaryAcademy is completed before switchJob(Job.army), matching the
                // school-then-job order used in the other branches.
                player.completableActionState.completeAction(CompletableAction.militaryAcademy)

                player.jobState.switchJob(Job.army)
            }
            crazyCatLady -> {
                player.initializeAgeInYears(70)
                player.moneyState = MoneyState(2000, 25000)

                player.housingState.moveHere(Housing.house)
                player.changeDiet(Diet.fastfood)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)
                player.completableActionState.completeAction(CompletableAction.collegeDegrees.random())

                // Ten cats are adopted, one per repeat. Each one's age in weeks is drawn on its
                // own from randomValueWithinRange(0, weeksPerYear * 3), so the cats' ages differ.
                repeat(10) {
                    player.familyState.adoptPet(Pet.cat, Utils.Random.randomValueWithinRange(0, Constants.Time.weeksPerYear * 3))
                }
            }
            againstTheOdds -> {
                player.initializeAgeInYears(14)
                player.moneyState = MoneyState(200, 0)

                player.housingState.moveHere(Housing.homeless)
                player.changeDiet(Diet.scavenge)

                // Three fixed traits are added on top of the random ones. In every other branch
                // that adds traits, exactly one is added.
                player.traitState.addTrait(Trait.buttUgly)
                player.traitState.addTrait(Trait.pessimistic)
                player.traitState.addTrait(Trait.sickly)
            }
            smallRestaurantOwner -> {
                player.initializeAgeInYears(42)
                player.moneyState = MoneyState(20000, 500)

                player.housingState.moveHere(Housing.shared_room)
                player.changeDiet(Diet.cupnoodle)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)

                // The business entry is looked up by type. If no restaurantChain entry exists,
                // firstOrNull gives null and the apply block is skipped without error. Otherwise
                // the existing state object is changed in place, with level 1, one unit (kept as a
                // BigInteger) and morale 50.
                player.businessState.states.filter { it.type == Business.restaurantChain }.firstOrNull()?.apply {
                    level = 1
                    numberOfBusinessUnits = BigInteger.valueOf(1)

                    moraleProgress = 50
                }
            }
            smallSoftwareStudio -> {
                player.initializeAgeInYears(32)
                player.moneyState = MoneyState(50000, 1000)

                player.housingState.moveHere(Housing.shared_room)
                player.changeDiet(Diet.cupnoodle)

                player.completableActionState.completeAction(CompletableAction.middleSchool)
                player.completableActionState.completeAction(CompletableAction.highSchool)
                player.completableActionState.completeAction(CompletableAction.college_computerScience)

                // Works the same way as the restaurant setup: the softwareCompany entry, if there
                // is one, is changed in place to level 1, four units and morale 100.
                player.businessState.states.filter { it.type == Business.softwareCompany }.firstOrNull()?.apply {
                    level = 1
                    numberOfBusinessUnits = BigInteger.valueOf(4)

                    moraleProgress = 100
                }
            }
            giftedBasketPlayer -> {
            }
            footballCaptain -> {
            }
        }



        // Parents are set up after the branch, so any player state initializeParents reads, such
        // as age or money, already holds the scenario's values. The state comes from
        // getParentsInitialState for this same constant.
        player.initializeParents(getParentsInitialState())

        // The returned player is the only reference to it; getInitialState keeps no copy.
        return player
    }
}
