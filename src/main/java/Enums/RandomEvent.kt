/*
 * Catalogues the random events of a life simulation and everything each event does. For each event
 * it defines a localized title, health, happiness and sanity deltas, and optional changes to
 * promotion, course or side-project progress, income, cash, age in weeks and share price. The
 * companion builders assemble a candidate pool for one context (a job, leisure activity, course,
 * date, parent interaction, side hustle or health action) and hand it to selectEvent, which rolls
 * that context's probability before picking from the pool. Events with choices are shown as alerts
 * whose buttons lead to follow-up constants, and applyEventModifier applies whichever event is
 * finally picked to a player. Several getters read GameStateManager.personState, so results shift
 * with the player's traits, completed actions and job.
 */
package Enums

import Managers.GameStateManager
import Managers.Modifiers
import Managers.Player

import Utils.Constants
import Utils.Utils
import Utils.times

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

/**
 * The context groups below exist only as comments; the compiler sees one flat list of constants.
 * Constants named after a parent event with Option, Bear or Pill in the name are follow-ups that
 * the parent's choices lead to, not members of any pool builder. Every property is a custom getter
 * evaluated on each access, so nothing is cached. title and modifiers are when expressions with no
 * else branch, so a new constant will not compile until both get a branch, while frequency starts
 * from medium.
 */
enum class RandomEvent : IProbableEvent {
    // work
    workComplimentedByBoss,
    /**
     * This is the only event with an incomeModifier. Its value is 5.0, so applyEventModifier pays
     * the current job level's maximum pay times (5.0 - 1.0). A maximum of 800 therefore adds 3200
     * as workIncome. A player with no current job gets nothing.
     */
    workAwardedBonus,
    /**
     * Its only effect is a promotion-progress change of -5. That alone makes isNegativeEvent true,
     * even though all three attribute deltas are zero. Because the modifier is non-zero,
     * randomEventForJob drops this event from the pool once the job is maxed out.
     */
    workNapping,
    workExtraLastMinuteWork,
    workSomeoneThrownABottle,
    workBigTip,
    workSomeoneTookSpot,
    /**
     * Has three choices, so showAsAlert is true and its own all-zero modifiers go through
     * setDeltaValueImmediate. The actual effects belong to the three pizza option constants that
     * follow, which the player reaches by pressing a button.
     */
    workFreePizza,
    workFreePizzaOption2Slices,
    workFreePizzaOptionWholePizza,
    /**
     * Eating three pizzas costs 10 health and 3 happiness. Its frequency is rare, but it is only
     * reachable through the choices of workFreePizza, not from any pool.
     */
    workFreePizzaOptionEat3Pizzas,
    workArgument,
    workFreeDonuts,
    /**
     * Has two choices. The closing button carries a null follow-up, so only claiming has an
     * effect: the -1000 moneyModifier of workFree100GiftCardOptionClaimIt.
     */
    workFree100GiftCard,
    workFree100GiftCardOptionClaimIt,
    workFree100GiftCardOptionCloseIt,
    workInspiringSpeaker,
    workTeamBuildingExercise,
    workForgotAlarm,
    /**
     * Only the uber pool contains this event. Its sole effect is -1000 cash from moneyModifier.
     * isNegativeEvent never reads moneyModifier, so this event is not treated as negative when the
     * unlucky trait adjusts frequency.
     */
    workCarAccident,
    workGoodConversationPassenger,
    workGreaseBurn,
    workDifficultCustomer,
    workMundaneWork,
    workBadMarket,
    workMultipleDeath,
    workSavedLives,
    workMadeGoodMusic,
    workAcidSpill,
    workGoodResearchFocus,
    /**
     * Belongs to basicWorkEvents. Within this enum its only effect is a sanity delta of -10;
     * applyEventModifier makes no change to the job state for it.
     */
    workLaidOff,
    workTeacherConference,
    workSubituteAnotherTeacher,
    workDifficultStudent,
    workPoliceShootout,
    workPoliceFreshDonuts,
    workPolicerConfiscateGrass,
    workArmyAccidentWithDrill,
    workArmyLostExercise,
    workArmyScreamedAt,
    workLawyerLostCase,
    workLawyerWinCase,
    workLawyerFrustratedRuling,

    // vacation
    vacationGoodHappyHour,
    vacationPickpocketed,
    vacationBeautifulSunset,
    vacationSelfReflection,
    vacationPulledOffA24HourNap,
    vacationOutofShowsToWatch,
    vacationDidNotLeaveCouch,
    vacationDrankTooMuch,
    /**
     * Has weekModifier 1, so applyEventModifier adds one week to ageInWeeks. A positive week
     * modifier by itself makes isNegativeEvent true. Only the local_vacation pool adds this event.
     */
    vacationTrainDelayed,
    vacationOnlyOneDayLeft,
    vacationOnlyOneDayLeftOptionABusyTouristSpot,
    vacationOnlyOneDayLeftOptionGoShopping,
    vacationOnlyOneDayLeftOptionLocalSpot,
    /**
     * Shares the one-week age increase of vacationTrainDelayed. It is part of basicEvents, so
     * every vacation pool includes it.
     */
    vacationTravelDelayed,
    /**
     * Has three follow-ups. Giving food lowers sanity by 3. Giving 10 only raises happiness by 3.
     * Giving 200 keeps half of cash through moneyPercentModifier 0.5.
     */
    vacationPoorChildBeggingForMoney,
    vacationPoorChildBeggingForMoneyOptionGiveFood,
    vacationPoorChildBeggingForMoneyOptionGive10,
    /**
     * Keeps 50% of cash. With 1000 in cash, applyEventModifier spends 500 as directSpend. With
     * zero or negative cash nothing is taken, because of the cash > 0 guard.
     */
    vacationPoorChildBeggingForMoneyOptionGive200,
    vacationConnectionWithNature,
    vacationStrollHealthy,
    vacationRageQuit,
    vacationBeatHighscore,
    vacationBittenByMosquitos,
    vacationPoisonIvy,
    vacationCamping,
    vacationCampingBearEatYourFood,
    /**
     * Carries a health delta of -100, the largest single loss in modifiers. Completing stocisim
     * never softens health deltas, only happiness and sanity.
     */
    vacationCampingBearDestroysYou,
    vacationCampingBearRunsOff,
    vacationCrowdSurf,
    /**
     * Has three follow-ups. The red pill raises happiness by 10, the blue pill lowers health by
     * 30, and refusing keeps 60% of cash.
     */
    vacationSomeoneOfferPill,
    vacationSomeoneOfferPillRedPill,
    vacationSomeoneOfferPillBluePill,
    /**
     * Its moneyPercentModifier is 0.6, so cash of 1000 loses 400. All three attribute deltas are
     * zero, yet isNegativeEvent returns true because 0.6 is below 1.0.
     */
    vacationSomeoneOfferPillRefuse,
    vacationAmazingMassage,
    vacationLovingLife,
    /**
     * Keeps 80% of cash, so a balance of 2500 loses 500. It appears only in the spa pool.
     */
    vacationHouseKeeperStoleMoney,
    vacationTeamDefeated,
    vacationTeamWin,
    vacationTeamGoodMatch,
    vacationMetIdolGroup,
    vacationCrowdSynchronizatio,
    vacationIcePatch,
    vacationSlammedIntoTree,
    vacationSkiSpeedRecord,
    vacationAmazingEpisode,
    vacationTooManyTentacles,
    vacationDanceGood,
    vacationDanceShakeIt,
    vacationBullCastrated,
    vacationBullSword,

    // school
    schoolPanicAttack,
    schoolDidWellOnExam,
    schoolEpiphany,
    schoolInTheZone,
    schoolForgotEssay,
    /**
     * Lowers course progress by 3 on the degree returned by deduceCurrentDegreeBeingWorkedOn. A
     * negative course change makes the event negative.
     */
    schoolForgotEssayOptionQuickEssay,
    schoolForgotEssayOptionWriteAllNight,
    /**
     * Its course modifier is Constants.RandomEvent.resetValueConstant. applyEventModifier adds
     * that value to current progress and passes the sum to updateProgress, the same as any other
     * delta. isNegativeEvent counts it as negative only if the constant is below zero.
     */
    schoolForgotEssayOptionCopyFromInternet,
    schoolTeamProject,
    schoolNapping,
    schoolFightBully,
    schoolFightBullyOptionRunAway,
    schoolFightBullyOptionFightHim,
    /**
     * Keeps half of cash through moneyPercentModifier 0.5 and has no attribute change. Like the
     * other bully options, it is reachable only through schoolFightBully's choices.
     */
    schoolFightBullyOptionPlayDead,
    /**
     * Sets course progress to -2. Its attribute deltas are all zero, so it counts as negative
     * through the course check alone.
     */
    schoolYourDogAteYourHomework,
    /**
     * Only the middleSchool branch of randomEventForCompletableAction adds this event, together
     * with schoolFightBully.
     */
    schoolSubtituteTeacher,

    // skill
    skillProductiveLearning,
    skillInspiring,
    skillTurnNewRecipe,
    /**
     * Grants +500 cash. Only the personalFinance and investmentStrategies skill pools include it.
     */
    skillSaveExtra,
    /**
     * Adds 10 sanity. The pools for the stocisim and meditationExpert skills include it.
     */
    skillControlYourMind,

    // love
    loveGreatConversation,
    loveArgument,
    lovePassionateAfterDinner,
    loveYouDidNotMeetAnyone,
    loveYouHadAGoodTime,
    loveYouHadAGreatTime,
    loveBarFight,
    loveRejectsAllNight,
    loveShowTerrible,
    loveShowRipOff,
    loveSurpassExpectation,
    /**
     * Grants +100 cash with all attribute deltas zero. It appears in the museum date pool.
     */
    loveMuseumDiscount,
    lovePonderAncestor,
    /**
     * Has high base frequency and a happiness delta of -10. It is in the swipeRight pool, which
     * uses the loveSingle probability.
     */
    loveStoodUp,
    loveShowUplifting,
    loveNoMatches,
    loveStayFriends,

    // any
    anySteppedOnDogPoop,
    anyPoopedByBird,
    /**
     * Lowers happiness by 10 and keeps 80% of cash. It is in allApplicableEvents and is also added
     * by the goToPark leisure pool.
     */
    anyMugged,
    anyFoundMoneyOnStreet,
    /**
     * anyFlu and anyCold are the only events isHealthEvent accepts. For these two, frequency
     * applies decreaseSeverity once hygieneExpert is completed.
     */
    anyFlu,
    anyCold,
    /**
     * Costs 50 health. It is one of five events forced into showAsAlert even though it has no
     * choices.
     */
    anyHitByCar,
    anyGloomyWeather,
    anyCutLittleFinger,
    /**
     * This event is not in allApplicableEvents. It enters through basicWorkEvents and most
     * job-specific lists; the artist pool contains it twice.
     */
    anyTerribleTraffic,
    anyFellOnStreet,
    anyBeautifulWeather,
    anySweetDreams,
    anyWellRested,
    anyFoodPoisoning,
    anyLaundryDay,
    anyChasedByRaccoons,
    anyFellInManhole,
    anyPhoneDied,
    /**
     * Grants +1 cash, the smallest non-zero flat money change in moneyModifier.
     */
    anyFoundDollar,
    /**
     * Has three choices. Keeping the cash gives +100, a shopping spree costs 1000, and reporting
     * to police gives +50 and 10 sanity.
     */
    anyFoundWallet,
    anyFoundWalletKeepCash,
    anyFoundWalletShoppingSpree,
    anyFoundWalletReportToPolice,
    anyGiantPimple,
    anyNoToiletPaper,
    anyRightSideOfBed,
    anyNiceStroll,

    // side hustle
    appDeveloper_StuckOnBug,
    /**
     * Like the travel delays, it carries weekModifier 1, so it ages the player one week and counts
     * as negative.
     */
    appDeveloper_InternetSucks,
    appDeveloper_PatentTroll,
    /**
     * Adds 3 to side-project progress. It is listed in both the appDeveloper and youTubeStar
     * pools.
     */
    appDeveloper_ExtraEfficient,
    appDeveloper_AppCrashing,
    youTubeStar_deathThreats,
    /**
     * Lowers side-project progress by 10. isNegativeEvent does not read
     * sideProjectProgressModifier, so this event is not counted as negative.
     */
    youTubeStar_footageCorrupt,
    youTubeStar_donationFromFan,
    youTubeStar_IncreaseInSubscribers,
    dj_frustrated,
    /**
     * Costs 500 cash. Its attribute deltas are zero, so the unlucky trait does not raise its
     * frequency.
     */
    dj_turntableBroke,
    dj_musicCreativityOnFire,
    dj_FanLetters,
    dj_ToxicComments,
    /**
     * Lowers side-project progress by 3. As with every side-project change, it does not feed into
     * isNegativeEvent.
     */
    author_backtrak,
    author_madeProgress,
    author_glowingReviews,
    author_stuck,
    actor_yelledAt,
    actor_fansHyped,
    actor_harshCriticism,
    actor_accident,
    actor_nominated,

    // parents action
    parents_wontStopNagging,
    parents_bondingMoment,
    /**
     * Grants +100 cash. It has low frequency and appears in the spendTime and roadTrip pools.
     */
    parents_surprisePresent,
    parents_HomeCooking,
    parents_CleanYourRoom,
    /**
     * Lowers sanity by 20. It enters the road-trip pool only when exactly two parents are alive.
     */
    parents_ArguingDuringTrip,
    parents_GoodMeal,

    // prison leisure
    prison_riot_beatenUp,
    prison_riot_chickenedOut,
    /**
     * Its moneyPercentModifier is 0.0, so applyEventModifier spends the whole positive cash
     * balance.
     */
    prison_riot_tookYourCash,
    /**
     * Raises happiness by 30, the largest happiness gain in modifiers.
     */
    prison_riot_kungfu,
    prison_riot_tooFastForThem,
    /**
     * Its frequency depends on the cunning trait: high with the trait, medium without. Its
     * jailTimeModifier is Constants.RandomEvent.resetValueConstant.
     */
    prison_escape_success,
    /**
     * Both failed escapes set jailTimeModifier to weeksPerYear × 1. Their frequency is high unless
     * the player has the cunning trait, in which case it is medium.
     */
    prison_escape_failure_tunnel,
    prison_escape_failure_flushToilet,

    // stock
    stockCrash, // stocks could lose a lot of their value

    // sport
    sports_sprainAnkle,
    sports_tornligament,
    sports_hadABlast,
    sports_unstoppable,
    sports_footballTouchdown,
    sports_baseballHomerun,
    sports_basketball3Pointer,
    sports_sloppy,

    // health
    health_supremeConcentration,
    health_forgotToSilencePhone,
    health_fellAsleep,
    health_unableToClearMind,
    /**
     * Costs 30 health and 500 cash. It is the only entry in the takeAntidepressantPills pool.
     */
    health_overdosed,
    health_tookWrongPills,
    health_CBDOil,
    health_chinseHerbs,
    health_healthierDiet,
    /**
     * Costs 2000 cash, the same as health_additionalBills; these two are the largest flat losses
     * besides the hospital-stay charge.
     */
    health_unnecessarySurgery,
    health_unnecessaryMeds,
    health_mentalHealthConsulting,
    health_sharedHospitalRoom,
    health_additionalBills,
    health_lineInfection,
    health_goodNurse,
    /**
     * Costs 80 health and is forced into showAsAlert.
     */
    health_treatmentGoneWrong,
    /**
     * Restores 50 health, the largest health gain in modifiers.
     */
    health_treatmentSuccess,
    health_treatmentNotEffective,
    /**
     * Forced into showAsAlert and raises happiness by 10.
     */
    health_gotSTD,
    /**
     * Its money change is the negated cost of HealthEvent.hospitalStay, converted to Int, so it
     * always charges the same amount as a hospital stay. It costs 50 health, has high frequency
     * and is forced into showAsAlert.
     */
    health_disease_heartAttack,
    health_disease_seizure;

    /**
     * Maps each constant to a localized string through Utils.getString. Resource keys do not
     * always echo the constant's name, so match a title to its constant by the branch, not by the
     * key. Because this when has no else branch, every new constant needs a line here before the
     * enum compiles.
     */
    val title: String
        get() = when (this) {
            workComplimentedByBoss -> Utils.getString(R.string.RandomEvent_workComplimentedByBoss)
            workAwardedBonus -> Utils.getString(R.string.RandomEvent_workAwardedBonus)
            workNapping -> Utils.getString(R.string.RandomEvent_workNapping)
            workExtraLastMinuteWork -> Utils.getString(R.string.RandomEvent_workExtraLastMinuteWork)
            workSomeoneThrownABottle -> Utils.getString(R.string.RandomEvent_workSomeoneThrownABottle)
            workBigTip -> Utils.getString(R.string.RandomEvent_BigTip)
            workSomeoneTookSpot -> Utils.getString(R.string.RandomEvent_workSomeoneTookSpot)
            workFreePizza -> Utils.getString(R.string.RandomEvent_workFreePizza)
            workFreePizzaOption2Slices -> Utils.getString(R.string.RandomEvent_workFreePizzaOption2Slices)
            workFreePizzaOptionWholePizza -> Utils.getString(R.string.RandomEvent_workFreePizzaOptionWholePizza)
            workFreePizzaOptionEat3Pizzas -> Utils.getString(R.string.RandomEvent_workFreePizzaOptionEat3Pizzas)
            workArgument -> Utils.getString(R.string.RandomEvent_workArgument)
            workFreeDonuts -> Utils.getString(R.string.RandomEvent_workFreeDonuts)
            workFree100GiftCard -> Utils.getString(R.string.RandomEvent_workFree100GiftCard)
            workFree100GiftCardOptionClaimIt -> Utils.getString(R.string.RandomEvent_workFree100GiftCardOptionClaimIt)
            workFree100GiftCardOptionCloseIt -> Utils.getString(R.string.RandomEvent_workFree100GiftCardOptionCloseIt)
            workInspiringSpeaker -> Utils.getString(R.string.RandomEvent_workInspiringSpeaker)
            workTeamBuildingExercise -> Utils.getString(R.string.RandomEvent_workTeamBuildingExercise)
            vacationGoodHappyHour -> Utils.getString(R.string.RandomEvent_vacationGoodHappyHour)
            vacationPickpocketed -> Utils.getString(R.string.RandomEvent_vacationPickpocketed)
            vacationBeautifulSunset -> Utils.getString(R.string.RandomEvent_vacationBeautifulSunset)
            vacationSelfReflection -> Utils.getString(R.string.RandomEvent_vacationSelfReflection)
            vacationPulledOffA24HourNap -> Utils.getString(R.string.RandomEvent_vacationPulledOffA24HourNap)
            vacationDidNotLeaveCouch -> Utils.getString(R.string.RandomEvent_vacationDidNotLeaveCouch)
            vacationDrankTooMuch -> Utils.getString(R.string.RandomEvent_vacationDrankTooMuch)
            vacationOnlyOneDayLeft -> Utils.getString(R.string.RandomEvent_vacationOnlyOneDayLeft)
            vacationOnlyOneDayLeftOptionABusyTouristSpot -> Utils.getString(R.string.RandomEvent_vacationOnlyOneDayLeftOptionABusyTouristSpot)
            vacationOnlyOneDayLeftOptionGoShopping -> Utils.getString(R.string.RandomEvent_vacationOnlyOneDayLeftOptionGoShopping)
            vacationOnlyOneDayLeftOptionLocalSpot -> Utils.getString(R.string.RandomEvent_vacationOnlyOneDayLeftOptionLocalSpot)
            vacationTravelDelayed -> Utils.getString(R.string.RandomEvent_vacationTravelDelayed)
            vacationTrainDelayed -> Utils.getString(R.string.RandomEvent_vacationTrainDelayed)
            vacationPoorChildBeggingForMoney -> Utils.getString(R.string.RandomEvent_vacationPoorChildBeggingForMoney)
            vacationPoorChildBeggingForMoneyOptionGiveFood -> Utils.getString(R.string.RandomEvent_vacationPoorChildBeggingForMoneyOptionGiveFood)
            vacationPoorChildBeggingForMoneyOptionGive10 -> Utils.getString(R.string.RandomEvent_vacationPoorChildBeggingForMoneyOptionGive10)
            vacationPoorChildBeggingForMoneyOptionGive200 -> Utils.getString(R.string.RandomEvent_vacationPoorChildBeggingForMoneyOptionGive200)
            schoolPanicAttack -> Utils.getString(R.string.RandomEvent_schoolPanicAttack)
            schoolDidWellOnExam -> Utils.getString(R.string.RandomEvent_schoolDidWellOnExam)
            schoolEpiphany -> Utils.getString(R.string.RandomEvent_schoolEpiphany)
            schoolInTheZone -> Utils.getString(R.string.RandomEvent_schoolInTheZone)
            schoolForgotEssay -> Utils.getString(R.string.RandomEvent_schoolForgotEssay)
            schoolForgotEssayOptionQuickEssay -> Utils.getString(R.string.RandomEvent_schoolForgotEssayOptionQuickEssay)
            schoolForgotEssayOptionWriteAllNight -> Utils.getString(R.string.RandomEvent_schoolForgotEssayOptionWriteAllNight)
            schoolForgotEssayOptionCopyFromInternet -> Utils.getString(R.string.RandomEvent_schoolForgotEssayOptionCopyFromInternet)
            schoolTeamProject -> Utils.getString(R.string.RandomEvent_schoolTeamProject)
            schoolNapping -> Utils.getString(R.string.RandomEvent_schoolNapping)
            schoolFightBully -> Utils.getString(R.string.RandomEvent_schoolFightBully)
            schoolFightBullyOptionRunAway -> Utils.getString(R.string.RandomEvent_schoolFightBullyOptionRunAway)
            schoolFightBullyOptionFightHim -> Utils.getString(R.string.RandomEvent_schoolFightBullyOptionFightHim)
            schoolFightBullyOptionPlayDead -> Utils.getString(R.string.RandomEvent_schoolFightBullyOptionPlayDead)
            schoolYourDogAteYourHomework -> Utils.getString(R.string.RandomEvent_schoolYourDogAteYourHomework)
            schoolSubtituteTeacher -> Utils.getString(R.string.RandomEvent_schoolSubtituteTeacher)
            loveGreatConversation -> Utils.getString(R.string.RandomEvent_loveGreatConversation)
            loveArgument -> Utils.getString(R.string.RandomEvent_loveArgument)
            lovePassionateAfterDinner -> Utils.getString(R.string.RandomEvent_lovePassionateAfterDinner)
            loveYouDidNotMeetAnyone -> Utils.getString(R.string.RandomEvent_loveYouDidNotMeetAnyone)
            loveYouHadAGoodTime -> Utils.getString(R.string.RandomEvent_loveYouHadAGoodTime)
            loveYouHadAGreatTime -> Utils.getString(R.string.RandomEvent_loveYouHadAGreatTime)
            loveBarFight -> Utils.getString(R.string.RandomEvent_loveBarFight)
            loveRejectsAllNight -> Utils.getString(R.string.RandomEvent_loveRejectsAllNight)
            anySteppedOnDogPoop -> Utils.getString(R.string.RandomEvent_anySteppedOnDogFood)
            anyPoopedByBird -> Utils.getString(R.string.RandomEvent_anyPoopedByBird)
            anyMugged -> Utils.getString(R.string.RandomEvent_anyMugged)
            anyFoundMoneyOnStreet -> Utils.getString(R.string.RandomEvent_anyFoundMoneyOnStreet)
            anyFlu -> Utils.getString(R.string.RandomEvent_anyFlu)
            anyCold -> Utils.getString(R.string.RandomEvent_anyCold)
            anyHitByCar -> Utils.getString(R.string.RandomEvent_anyHitByCar)
            anyGloomyWeather -> Utils.getString(R.string.RandomEvent_anyGloomyWeather)
            anyCutLittleFinger -> Utils.getString(R.string.RandomEvent_anyCutLittleFinger)
            anyTerribleTraffic -> Utils.getString(R.string.RandomEvent_anyTerribleTraffic)
            workForgotAlarm -> Utils.getString(R.string.RandomEvent_workForgotAlarm)
            vacationConnectionWithNature -> Utils.getString(R.string.RandomEvent_connectionWithNature)
            vacationStrollHealthy -> Utils.getString(R.string.RandomEvent_strollHealthier)
            vacationRageQuit -> Utils.getString(R.string.RandomEvent_rageQuit)
            vacationBeatHighscore -> Utils.getString(R.string.RandomEvent_beatHighscore)
            vacationBittenByMosquitos -> Utils.getString(R.string.RandomEvent_bittenByMosquitos)
            vacationPoisonIvy -> Utils.getString(R.string.RandomEvent_poisonIvy)
            vacationCamping -> Utils.getString(R.string.RandomEvent_campingBear)
            vacationCampingBearEatYourFood -> Utils.getString(R.string.RandomEvent_campingBearOption1Message)
            vacationCampingBearDestroysYou -> Utils.getString(R.string.RandomEvent_campingBearOption2Message)
            vacationCampingBearRunsOff -> Utils.getString(R.string.RandomEvent_campingBearOption3Message)
            vacationCrowdSurf -> Utils.getString(R.string.RandomEvent_crowdsurf)
            vacationSomeoneOfferPill -> Utils.getString(R.string.RandomEvent_someoneOfferAPill)
            vacationSomeoneOfferPillRedPill -> Utils.getString(R.string.RandomEvent_someoneOfferAPillOption1Message)
            vacationSomeoneOfferPillBluePill -> Utils.getString(R.string.RandomEvent_someoneOfferAPillOption2Message)
            vacationSomeoneOfferPillRefuse -> Utils.getString(R.string.RandomEvent_someoneOfferAPillOption3Message)
            vacationAmazingMassage -> Utils.getString(R.string.RandomEvent_AmazingMassage)
            vacationLovingLife -> Utils.getString(R.string.RandomEvent_LovingLife)
            loveShowTerrible -> Utils.getString(R.string.RandomEvent_loveShowTerrible)
            loveShowRipOff -> Utils.getString(R.string.RandomEvent_loveRippedOff)
            loveSurpassExpectation -> Utils.getString(R.string.RandomEvent_loveSurpassExpectation)
            loveMuseumDiscount -> Utils.getString(R.string.RandomEvent_loveMuseumDiscount)
            lovePonderAncestor -> Utils.getString(R.string.RandomEvent_lovePonderAncestor)
            loveStoodUp -> Utils.getString(R.string.RandomEvent_loveStoodup)
            anyFellOnStreet -> Utils.getString(R.string.RandomEvent_FellOnStreet)
            workCarAccident -> Utils.getString(R.string.RandomEvent_CarAccident)
            workGoodConversationPassenger -> Utils.getString(R.string.RandomEvent_GoodConversationPassenger)
            workGreaseBurn -> Utils.getString(R.string.RandomEvent_GreaseBurn)
            workDifficultCustomer -> Utils.getString(R.string.RandomEvent_DifficultCustomer)
            workMundaneWork -> Utils.getString(R.string.RandomEvent_MundaneWork)
            workBadMarket -> Utils.getString(R.string.RandomEvent_BadMarket)
            workMultipleDeath -> Utils.getString(R.string.RandomEvent_MultipleDeath)
            workSavedLives -> Utils.getString(R.string.RandomEvent_SavedLives)
            workMadeGoodMusic -> Utils.getString(R.string.RandomEvent_GoodMusic)
            vacationOutofShowsToWatch -> Utils.getString(R.string.RandomEvent_RanOutOfShowsToWatch)
            vacationHouseKeeperStoleMoney -> Utils.getString(R.string.RandomEvent_HousekeeperStealMoney)
            skillProductiveLearning -> Utils.getString(R.string.RandomEvent_ProductiveLearningSkill)
            skillInspiring -> Utils.getString(R.string.RandomEvent_LearningInspiring)
            skillTurnNewRecipe -> Utils.getString(R.string.RandomEvent_TryNewRecipes)
            skillSaveExtra -> Utils.getString(R.string.RandomEvent_SaveExtraMoney)
            skillControlYourMind -> Utils.getString(R.string.RandomEvent_LearnToControlYourMind)
            loveShowUplifting -> Utils.getString(R.string.RandomEvent_ShowUplifting)
            loveNoMatches -> Utils.getString(R.string.RandomEvent_NoMatches)
            loveStayFriends -> Utils.getString(R.string.RandomEvent_GoodDateButStayFriends)
            anyBeautifulWeather -> Utils.getString(R.string.RandomEvent_anyBeautifulWeather)
            anySweetDreams -> Utils.getString(R.string.RandomEvent_anySweetDreams)
            anyWellRested -> Utils.getString(R.string.RandomEvent_anyWellRested)
            workAcidSpill -> Utils.getString(R.string.RandomEvent_acidSpill)
            workGoodResearchFocus -> Utils.getString(R.string.RandomEvent_researchGoodFocus)
            appDeveloper_StuckOnBug -> Utils.getString(R.string.RandomEvent_AppDeveloper_StuckOnBug)
            appDeveloper_InternetSucks -> Utils.getString(R.string.RandomEvent_AppDeveloper_InternetSucks)
            appDeveloper_PatentTroll -> Utils.getString(R.string.RandomEvent_AppDeveloper_PatentTroll)
            appDeveloper_ExtraEfficient -> Utils.getString(R.string.RandomEvent_AppDeveloper_ExtraEfficient)
            appDeveloper_AppCrashing -> Utils.getString(R.string.RandomEvent_AppDeveloper_AppCrashing)
            youTubeStar_deathThreats -> Utils.getString(R.string.RandomEvent_YouTubeStar_DeathThreats)
            youTubeStar_footageCorrupt -> Utils.getString(R.string.RandomEvent_YouTubeStar_FootageCorrupt)
            youTubeStar_donationFromFan -> Utils.getString(R.string.RandomEvent_YouTubeStar_DonationFromFan)
            youTubeStar_IncreaseInSubscribers -> Utils.getString(R.string.RandomEvent_YouTubeStar_IncreaseSubscriber)
            dj_frustrated -> Utils.getString(R.string.RandomEvent_DJ_Frustrated)
            dj_turntableBroke -> Utils.getString(R.string.RandomEvent_DJ_TurntableBroke)
            dj_musicCreativityOnFire -> Utils.getString(R.string.RandomEvent_DJ_MusicCreativity)
            dj_FanLetters -> Utils.getString(R.string.RandomEvent_DJ_FanLetters)
            dj_ToxicComments -> Utils.getString(R.string.RandomEvent_DJ_ToxicComment)
            parents_wontStopNagging -> Utils.getString(R.string.RandomEvent_Parents_WontStopNagging)
            parents_bondingMoment -> Utils.getString(R.string.RandomEvent_Parents_BondingMoment)
            parents_surprisePresent -> Utils.getString(R.string.RandomEvent_Parents_SurprisePresent)
            parents_HomeCooking -> Utils.getString(R.string.RandomEvent_Parents_HomeCooking)
            parents_CleanYourRoom -> Utils.getString(R.string.RandomEvent_Parents_CleanYourClean)
            parents_ArguingDuringTrip -> Utils.getString(R.string.RandomEvent_Parents_ArguingDuringTrip)
            parents_GoodMeal -> Utils.getString(R.string.RandomEvent_Parents_GoodMeal)
            workLaidOff -> Utils.getString(R.string.RandomEvent_workLaidOff)
            anyFoodPoisoning -> Utils.getString(R.string.RandomEvent_anyFoodPoisoning)
            anyLaundryDay -> Utils.getString(R.string.RandomEvent_anyLaundryDay)
            anyChasedByRaccoons -> Utils.getString(R.string.RandomEvent_anyChasedByRaccoons)
            anyFellInManhole -> Utils.getString(R.string.RandomEvent_anyFellInManhole)
            anyFoundDollar -> Utils.getString(R.string.RandomEvent_anyFoundDollar)
            anyFoundWallet -> Utils.getString(R.string.RandomEvent_anyFoundWallet)
            anyFoundWalletKeepCash -> Utils.getString(R.string.RandomEvent_anyFoundWalletKeepCash)
            anyFoundWalletShoppingSpree -> Utils.getString(R.string.RandomEvent_anyFoundWalletShoppingSpree)
            anyFoundWalletReportToPolice -> Utils.getString(R.string.RandomEvent_anyFoundWaletReportToPolice)
            anyGiantPimple -> Utils.getString(R.string.RandomEvent_anyGiantPimple)
            anyNoToiletPaper -> Utils.getString(R.string.RandomEvent_anyNoToiletPaper)
            anyRightSideOfBed -> Utils.getString(R.string.RandomEvent_anyRightSideOfBed)
            anyNiceStroll -> Utils.getString(R.string.RandomEvent_anyNiceStroll)
            anyPhoneDied -> Utils.getString(R.string.RandomEvent_anyPhoneDied)
            prison_riot_beatenUp -> Utils.getString(R.string.RandomEvent_PrisonRiot_YouGotAnniliated)
            prison_riot_chickenedOut -> Utils.getString(R.string.RandomEvent_PrisonRiot_ChickenedOut)
            prison_riot_tookYourCash -> Utils.getString(R.string.RandomEvent_PrisonRiot_TakeYourCash)
            prison_riot_kungfu -> Utils.getString(R.string.RandomEvent_PrisonRiot_KungFu)
            prison_riot_tooFastForThem -> Utils.getString(R.string.RandomEvent_PrisonRiot_TooFast)
            prison_escape_success -> Utils.getString(R.string.RandomEvent_PrisonEscape_Escaped)
            prison_escape_failure_tunnel -> Utils.getString(R.string.RandomEvent_PrisonEscape_CaughtTunnel)
            prison_escape_failure_flushToilet -> Utils.getString(R.string.RandomEvent_PrisonEscape_CaughtFlush)
            workTeacherConference -> Utils.getString(R.string.RandomEvent_Work_Teacher_Conference)
            workSubituteAnotherTeacher -> Utils.getString(R.string.RandomEvent_Work_Teacher_SubstituteAnotherTeacher)
            workDifficultStudent -> Utils.getString(R.string.RandomEvent_Work_Teacher_DifficultStudents)
            author_backtrak -> Utils.getString(R.string.RandomEvent_SideHustle_Author_Backtrack)
            author_madeProgress -> Utils.getString(R.string.RandomEvent_SideHustle_Author_MadeProgress)
            author_glowingReviews -> Utils.getString(R.string.RandomEvent_SideHustle_Author_GlowingReviews)
            author_stuck -> Utils.getString(R.string.RandomEvent_SideHustle_Author_Stuck)
            actor_yelledAt -> Utils.getString(R.string.RandomEvent_SideHustle_Actor_YelledAt)
            actor_fansHyped -> Utils.getString(R.string.RandomEvent_SideHustle_Actor_FansHyped)
            actor_harshCriticism -> Utils.getString(R.string.RandomEvent_SideHustle_Actor_HarshCriticism)
            actor_accident -> Utils.getString(R.string.RandomEvent_SideHustle_Actor_Accident)
            actor_nominated -> Utils.getString(R.string.RandomEvent_SideHustle_Actor_Nominated)
            workPoliceShootout -> Utils.getString(R.string.RandomEvent_Work_PoliceShootOut)
            workPoliceFreshDonuts -> Utils.getString(R.string.RandomEvent_Work_PoliceFreshDonuts)
            workPolicerConfiscateGrass -> Utils.getString(R.string.RandomEvent_Work_PoliceConfiscateGrass)
            workArmyAccidentWithDrill -> Utils.getString(R.string.RandomEvent_Work_ArmyAccidentWithDrill)
            workArmyLostExercise -> Utils.getString(R.string.RandomEvent_Work_ArmyLostExercise)
            workArmyScreamedAt -> Utils.getString(R.string.RandomEvent_Work_ArmyScreamedAt)
            workLawyerLostCase -> Utils.getString(R.string.RandomEvent_Work_LawyerLostCase)
            workLawyerWinCase -> Utils.getString(R.string.RandomEvent_Work_LawyerWinCase)
            workLawyerFrustratedRuling -> Utils.getString(R.string.RandomEvent_Work_LawyerFrustratedRuling)
            // The resource is used as a format pattern with one integer argument. The argument is
            // stockCrashPercent × 100 truncated by toInt, so 0.25 shows 25 and 0.333 shows 33.
            RandomEvent.stockCrash -> {
                val title = Utils.getString(R.string.RandomEvent_StockCrash)
                String.format(title, (Constants.RandomEvent.stockCrashPercent * 100.0).toInt())
            }
            vacationTeamDefeated -> Utils.getString(R.string.RandomEvent_TeamDefeated)
            vacationTeamWin -> Utils.getString(R.string.RandomEvent_TeamWin)
            vacationTeamGoodMatch -> Utils.getString(R.string.RandomEvent_TeamGoodMatch)
            vacationMetIdolGroup -> Utils.getString(R.string.RandomEvent_MetIdolGroup)
            vacationCrowdSynchronizatio -> Utils.getString(R.string.RandomEvent_CrowdSynchronizatio)
            vacationIcePatch -> Utils.getString(R.string.RandomEvent_IcePatch)
            vacationSlammedIntoTree -> Utils.getString(R.string.RandomEvent_SlammedIntoTree)
            vacationSkiSpeedRecord -> Utils.getString(R.string.RandomEvent_SkiSpeedRecord)
            vacationAmazingEpisode -> Utils.getString(R.string.RandomEvent_AmazingEpisode)
            vacationTooManyTentacles -> Utils.getString(R.string.RandomEvent_TooManyTentacles)
            vacationDanceGood -> Utils.getString(R.string.RandomEvent_DanceGood)
            vacationDanceShakeIt -> Utils.getString(R.string.RandomEvent_DanceShakeIt)
            vacationBullCastrated -> Utils.getString(R.string.RandomEvent_BullCastrated)
            vacationBullSword -> Utils.getString(R.string.RandomEvent_BullSword)
            sports_sprainAnkle -> Utils.getString(R.string.RandomEvent_Sport_SprainAnkle)
            sports_tornligament -> Utils.getString(R.string.RandomEvent_Sport_TornLigament)
            sports_hadABlast -> Utils.getString(R.string.RandomEvent_Sport_HadABlast)
            sports_unstoppable -> Utils.getString(R.string.RandomEvent_Sport_Unstoppable)
            sports_footballTouchdown -> Utils.getString(R.string.RandomEvent_Sport_FootballTouchdown)
            sports_baseballHomerun -> Utils.getString(R.string.RandomEvent_Sport_BaseballHomerun)
            sports_basketball3Pointer -> Utils.getString(R.string.RandomEvent_Sport_Basketball3Pointer)
            sports_sloppy -> Utils.getString(R.string.RandomEvent_Sport_Sloppy)
            health_supremeConcentration -> Utils.getString(R.string.RandomEvent_health_supremeConcentration)
            health_forgotToSilencePhone -> Utils.getString(R.string.RandomEvent_health_forgotToSilencePhone)
            health_fellAsleep -> Utils.getString(R.string.RandomEvent_health_fellAsleep)
            health_unableToClearMind -> Utils.getString(R.string.RandomEvent_health_unableToClearMind)
            health_overdosed -> Utils.getString(R.string.RandomEvent_health_overdosed)
            health_tookWrongPills -> Utils.getString(R.string.RandomEvent_health_tookWrongPills)
            health_CBDOil -> Utils.getString(R.string.RandomEvent_health_CBDOil)
            health_chinseHerbs -> Utils.getString(R.string.RandomEvent_health_chineseHerbs)
            health_healthierDiet -> Utils.getString(R.string.RandomEvent_health_healthierDiet)
            health_unnecessarySurgery -> Utils.getString(R.string.RandomEvent_health_unneccessarySurgery)
            health_unnecessaryMeds -> Utils.getString(R.string.RandomEvent_health_unneccessaryMeds)
            health_mentalHealthConsulting -> Utils.getString(R.string.RandomEvent_health_mentalHealthConsulting)
            health_sharedHospitalRoom -> Utils.getString(R.string.RandomEvent_health_sharedHospitalRoom)
            health_additionalBills -> Utils.getString(R.string.RandomEvent_health_additionalBills)
            health_lineInfection -> Utils.getString(R.string.RandomEvent_health_lineInfection)
            health_goodNurse -> Utils.getString(R.string.RandomEvent_health_goodNurse)
            health_treatmentGoneWrong -> Utils.getString(R.string.RandomEvent_health_treatmentGoneWrong)
            health_treatmentSuccess -> Utils.getString(R.string.RandomEvent_health_treatmentSuccess)
            health_treatmentNotEffective -> Utils.getString(R.string.RandomEvent_health_treatmentNotEffective)
            health_gotSTD -> Utils.getString(R.string.RandomEvent_GotSTD)
            health_disease_heartAttack -> Utils.getString(R.string.Random_Event_HeartAttack)
            health_disease_seizure -> Utils.getString(R.string.Random_Event_Seizure)
        }

    /**
     * Returns the event's attribute deltas, passed positionally as health, happiness and sanity;
     * the rebuilds further down confirm that order. The value is computed on each access and reads
     * the global personState, so it reflects whether stocisim is completed at that moment. Both
     * applyEventModifier and isNegativeEvent read it.
     */
    val modifiers: Modifiers
        get() {
            // Declared as var so the stocisim adjustment below can swap in a rebuilt Modifiers.
            var eventModifiers = when (this) {
                // An all-zero triple marks an event whose effect lies elsewhere (money, progress,
                // age, choices or share price) or that only shows a message.
                workComplimentedByBoss -> Modifiers(0.0, 0.0, 0.0)
                workAwardedBonus -> Modifiers(0.0, 0.0, 0.0)
                workNapping -> Modifiers(0.0, 0.0, 0.0)
                workExtraLastMinuteWork -> Modifiers(0.0, -5.0, 0.0)
                workSomeoneThrownABottle -> Modifiers(-5.0, 0.0, 0.0)
                workBigTip -> Modifiers(0.0, 0.0, 0.0)
                workSomeoneTookSpot -> Modifiers(0.0, -5.0, 0.0)
                workFreePizza -> Modifiers(0.0, 0.0, 0.0)
                workFreePizzaOption2Slices -> Modifiers(0.0, 3.0, 0.0)
                // The whole pizza trades 3 health for 5 happiness.
                workFreePizzaOptionWholePizza -> Modifiers(-3.0, 5.0, 0.0)
                workFreePizzaOptionEat3Pizzas -> Modifiers(-10.0, -3.0, 0.0)
                workArgument -> Modifiers(0.0, 0.0, -5.0)
                workFreeDonuts -> Modifiers(0.0, 3.0, 0.0)
                workFree100GiftCard -> Modifiers(0.0, 0.0, 0.0)
                workFree100GiftCardOptionClaimIt -> Modifiers(0.0, 0.0, 0.0)
                workFree100GiftCardOptionCloseIt -> Modifiers(0.0, 0.0, 0.0)
                workInspiringSpeaker -> Modifiers(0.0, 0.0, 3.0)
                workTeamBuildingExercise -> Modifiers(0.0, 0.0, -10.0)
                workForgotAlarm -> Modifiers(0.0, 0.0, 0.0)
                workCarAccident -> Modifiers(0.0, 0.0, 0.0)
                workGoodConversationPassenger -> Modifiers(-30.0, 5.0, 0.0)
                workGreaseBurn -> Modifiers(-10.0, 0.0, 0.0)
                workDifficultCustomer -> Modifiers(0.0, 0.0, -5.0)
                workMundaneWork -> Modifiers(0.0, 0.0, -10.0)
                workBadMarket -> Modifiers(0.0, 0.0, -5.0)
                workMultipleDeath -> Modifiers(0.0, 0.0, -10.0)
                workSavedLives -> Modifiers(0.0, 10.0, 0.0)
                workMadeGoodMusic -> Modifiers(0.0, 10.0, 0.0)
                RandomEvent.workAcidSpill -> Modifiers(-20.0, 0.0, 0.0)
                workGoodResearchFocus -> Modifiers(0.0, 0.0, 0.0)
                workLaidOff -> Modifiers(0.0, 0.0, -10.0)
                workTeacherConference -> Modifiers(0.0, 0.0, -10.0)
                workSubituteAnotherTeacher -> Modifiers(0.0, -5.0, 0.0)
                workDifficultStudent -> Modifiers(0.0, 0.0, -5.0)
                workPoliceShootout -> Modifiers(-25.0, 0.0, 0.0)
                workPoliceFreshDonuts -> Modifiers(0.0, 5.0, 0.0)
                workPolicerConfiscateGrass -> Modifiers(0.0, 10.0, 0.0)
                workArmyAccidentWithDrill -> Modifiers(-10.0, 0.0, 0.0)
                workArmyLostExercise -> Modifiers(0.0, -5.0, 0.0)
                workArmyScreamedAt -> Modifiers(0.0, 0.0, -10.0)
                workLawyerLostCase -> Modifiers(0.0, -10.0, 0.0)
                workLawyerWinCase -> Modifiers(0.0, 5.0, 0.0)
                workLawyerFrustratedRuling -> Modifiers(0.0, 0.0, -10.0)
                vacationGoodHappyHour -> Modifiers(0.0, 0.0, 0.0)
                vacationPickpocketed -> Modifiers(0.0, 0.0, 0.0)
                vacationBeautifulSunset -> Modifiers(0.0, 10.0, 0.0)
                vacationSelfReflection -> Modifiers(0.0, 0.0, 10.0)
                vacationPulledOffA24HourNap -> Modifiers(5.0, 0.0, 0.0)
                vacationOutofShowsToWatch -> Modifiers(0.0, 0.0, -3.0)
                vacationDidNotLeaveCouch -> Modifiers(0.0, 3.0, 0.0)
                vacationDrankTooMuch -> Modifiers(-10.0, 0.0, 0.0)
                vacationTrainDelayed -> Modifiers(0.0, 0.0, 0.0)
                vacationOnlyOneDayLeft -> Modifiers(0.0, 0.0, 0.0)
                vacationOnlyOneDayLeftOptionABusyTouristSpot -> Modifiers(0.0, 0.0, 0.0)
                vacationOnlyOneDayLeftOptionGoShopping -> Modifiers(0.0, 3.0, 0.0)
                vacationOnlyOneDayLeftOptionLocalSpot -> Modifiers(0.0, 8.0, 0.0)
                vacationTravelDelayed -> Modifiers(0.0, 0.0, 0.0)
                vacationPoorChildBeggingForMoney -> Modifiers(0.0, 0.0, 0.0)
                vacationPoorChildBeggingForMoneyOptionGiveFood -> Modifiers(0.0, 0.0, -3.0)
                vacationPoorChildBeggingForMoneyOptionGive10 -> Modifiers(0.0, 3.0, 0.0)
                vacationPoorChildBeggingForMoneyOptionGive200 -> Modifiers(0.0, 0.0, 0.0)
                vacationConnectionWithNature -> Modifiers(0.0, 0.0, 5.0)
                vacationStrollHealthy -> Modifiers(3.0, 0.0, 0.0)
                vacationRageQuit -> Modifiers(0.0, 0.0, -5.0)
                vacationBeatHighscore -> Modifiers(0.0, 5.0, 0.0)
                vacationBittenByMosquitos -> Modifiers(-5.0, -5.0, 0.0)
                vacationPoisonIvy -> Modifiers(-20.0, 0.0, 0.0)
                vacationCamping -> Modifiers(0.0, 0.0, 0.0)
                vacationCampingBearEatYourFood -> Modifiers(0.0, -5.0, -10.0)
                vacationCampingBearDestroysYou -> Modifiers(-100.0, 0.0, 0.0)
                vacationCampingBearRunsOff -> Modifiers(0.0, 0.0, 0.0)
                vacationCrowdSurf -> Modifiers(0.0, 5.0, 0.0)
                vacationSomeoneOfferPill -> Modifiers(0.0, 0.0, 0.0)
                vacationSomeoneOfferPillRedPill -> Modifiers(0.0, 10.0, 0.0)
                vacationSomeoneOfferPillBluePill -> Modifiers(-30.0, 0.0, 0.0)
                vacationSomeoneOfferPillRefuse -> Modifiers(0.0, 0.0, 0.0)
                vacationAmazingMassage -> Modifiers(10.0, 0.0, 5.0)
                vacationLovingLife -> Modifiers(0.0, 5.0, 10.0)
                vacationHouseKeeperStoleMoney -> Modifiers(0.0, 0.0, 0.0)
                vacationTeamDefeated -> Modifiers(0.0, -10.0, 0.0)
                vacationTeamWin -> Modifiers(0.0, 10.0, 0.0)
                vacationTeamGoodMatch -> Modifiers(0.0, 5.0, 0.0)
                vacationMetIdolGroup -> Modifiers(0.0, 10.0, 0.0)
                vacationCrowdSynchronizatio -> Modifiers(0.0, 5.0, 5.0)
                vacationIcePatch -> Modifiers(-5.0, 0.0, 0.0)
                vacationSlammedIntoTree -> Modifiers(-25.0, 0.0, 0.0)
                vacationSkiSpeedRecord -> Modifiers(0.0, 10.0, 10.0)
                vacationAmazingEpisode -> Modifiers(0.0, 5.0, 0.0)
                vacationTooManyTentacles -> Modifiers(0.0, 0.0, -5.0)
                vacationDanceGood -> Modifiers(0.0, 5.0, 0.0)
                vacationDanceShakeIt -> Modifiers(0.0, 8.0, 0.0)
                vacationBullCastrated -> Modifiers(0.0, 10.0, -5.0)
                vacationBullSword -> Modifiers(0.0, 10.0, -2.0)
                schoolPanicAttack -> Modifiers(0.0, 0.0, -5.0)
                schoolDidWellOnExam -> Modifiers(0.0, 10.0, 0.0)
                schoolEpiphany -> Modifiers(0.0, 0.0, 10.0)
                schoolInTheZone -> Modifiers(0.0, 0.0, 0.0)
                schoolForgotEssay -> Modifiers(0.0, 0.0, 0.0)
                schoolForgotEssayOptionQuickEssay -> Modifiers(0.0, 0.0, 0.0)
                schoolForgotEssayOptionWriteAllNight -> Modifiers(0.0, 0.0, -10.0)
                schoolForgotEssayOptionCopyFromInternet -> Modifiers(0.0, 0.0, 0.0)
                schoolTeamProject -> Modifiers(0.0, -5.0, -5.0)
                schoolNapping -> Modifiers(0.0, 0.0, 0.0)
                schoolFightBully -> Modifiers(0.0, 0.0, 0.0)
                schoolFightBullyOptionRunAway -> Modifiers(0.0, 0.0, -10.0)
                schoolFightBullyOptionFightHim -> Modifiers(-20.0, 0.0, 0.0)
                schoolFightBullyOptionPlayDead -> Modifiers(0.0, 0.0, 0.0)
                schoolYourDogAteYourHomework -> Modifiers(0.0, 0.0, 0.0)
                schoolSubtituteTeacher -> Modifiers(0.0, 5.0, 0.0)
                skillProductiveLearning -> Modifiers(0.0, 10.0, 0.0)
                skillInspiring -> Modifiers(0.0, 0.0, 8.0)
                skillTurnNewRecipe -> Modifiers(10.0, 0.0, 0.0)
                skillSaveExtra -> Modifiers(0.0, 0.0, 0.0)
                skillControlYourMind -> Modifiers(0.0, 0.0, 10.0)
                loveGreatConversation -> Modifiers(0.0, 10.0, 0.0)
                loveArgument -> Modifiers(0.0, -5.0, 0.0)
                lovePassionateAfterDinner -> Modifiers(0.0, 20.0, 0.0)
                loveYouDidNotMeetAnyone -> Modifiers(0.0, 0.0, 0.0)
                loveYouHadAGoodTime -> Modifiers(0.0, 5.0, 0.0)
                loveYouHadAGreatTime -> Modifiers(0.0, 10.0, 0.0)
                loveBarFight -> Modifiers(-10.0, 0.0, -10.0)
                loveRejectsAllNight -> Modifiers(0.0, -5.0, -10.0)
                loveShowTerrible -> Modifiers(0.0, -5.0, 0.0)
                loveShowRipOff -> Modifiers(0.0, 0.0, -5.0)
                loveSurpassExpectation -> Modifiers(0.0, 10.0, 0.0)
                loveMuseumDiscount -> Modifiers(0.0, 0.0, 0.0)
                lovePonderAncestor -> Modifiers(0.0, 0.0, 5.0)
                loveStoodUp -> Modifiers(0.0, -10.0, 0.0)
                loveShowUplifting -> Modifiers(0.0, 5.0, 5.0)
                loveNoMatches -> Modifiers(0.0, 0.0, -10.0)
                loveStayFriends -> Modifiers(0.0, 10.0, 0.0)
                anySteppedOnDogPoop -> Modifiers(0.0, -5.0, 0.0)
                anyPoopedByBird -> Modifiers(0.0, -5.0, 0.0)
                anyMugged -> Modifiers(0.0, -10.0, 0.0)
                anyFoundMoneyOnStreet -> Modifiers(0.0, 5.0, 0.0)
                anyFlu -> Modifiers(-12.0, 0.0, 0.0)
                anyCold -> Modifiers(-8.0, 0.0, 0.0)
                anyHitByCar -> Modifiers(-50.0, 0.0, 0.0)
                anyGloomyWeather -> Modifiers(0.0, -5.0, 0.0)
                anyCutLittleFinger -> Modifiers(-5.0, 0.0, 0.0)
                anyTerribleTraffic -> Modifiers(0.0, 0.0, -5.0)
                anyFellOnStreet -> Modifiers(-5.0, 0.0, 0.0)
                anyBeautifulWeather -> Modifiers(0.0, 10.0, 0.0)
                anySweetDreams -> Modifiers(0.0, 0.0, 10.0)
                anyWellRested -> Modifiers(5.0, 0.0, 0.0)
                anyFoodPoisoning -> Modifiers(-5.0, 0.0, 0.0)
                anyLaundryDay -> Modifiers(0.0, -3.0, 0.0)
                anyChasedByRaccoons -> Modifiers(0.0, 0.0, -5.0)
                anyFellInManhole -> Modifiers(-8.0, 0.0, 0.0)
                anyPhoneDied -> Modifiers(0.0, 0.0, -3.0)
                anyFoundDollar -> Modifiers(0.0, 0.0, 0.0)
                anyFoundWallet -> Modifiers(0.0, 0.0, 0.0)
                anyFoundWalletKeepCash -> Modifiers(0.0, 0.0, 0.0)
                anyFoundWalletShoppingSpree -> Modifiers(0.0, 0.0, 0.0)
                anyFoundWalletReportToPolice -> Modifiers(0.0, 0.0, 10.0)
                anyGiantPimple -> Modifiers(0.0, 0.0, -5.0)
                anyNoToiletPaper -> Modifiers(0.0, -3.0, -3.0)
                anyRightSideOfBed -> Modifiers(0.0, 8.0, 0.0)
                anyNiceStroll -> Modifiers(0.0, 0.0, 5.0)
                appDeveloper_StuckOnBug -> Modifiers(0.0, 0.0, -8.0)
                appDeveloper_InternetSucks -> Modifiers(0.0, 0.0, 0.0)
                appDeveloper_PatentTroll -> Modifiers(0.0, 0.0, 0.0)
                appDeveloper_ExtraEfficient -> Modifiers(0.0, 0.0, 0.0)
                appDeveloper_AppCrashing -> Modifiers(0.0, 0.0, -5.0)
                youTubeStar_deathThreats -> Modifiers(0.0, -5.0, -5.0)
                youTubeStar_footageCorrupt -> Modifiers(0.0, 0.0, 0.0)
                youTubeStar_donationFromFan -> Modifiers(0.0, 5.0, 0.0)
                youTubeStar_IncreaseInSubscribers -> Modifiers(0.0, 10.0, 0.0)
                dj_frustrated -> Modifiers(0.0, -5.0, -5.0)
                dj_turntableBroke -> Modifiers(0.0, 0.0, 0.0)
                dj_musicCreativityOnFire -> Modifiers(0.0, 0.0, 0.0)
                dj_FanLetters -> Modifiers(0.0, 10.0, 0.0)
                dj_ToxicComments -> Modifiers(0.0, 0.0, -5.0)
                author_backtrak -> Modifiers(0.0, 0.0, 0.0)
                author_madeProgress -> Modifiers(0.0, 0.0, 0.0)
                author_glowingReviews -> Modifiers(0.0, 10.0, 0.0)
                author_stuck -> Modifiers(0.0, 0.0, -8.0)
                actor_yelledAt -> Modifiers(0.0, 0.0, -10.0)
                actor_fansHyped -> Modifiers(0.0, 5.0, 0.0)
                actor_harshCriticism -> Modifiers(0.0, 0.0, -5.0)
                actor_accident -> Modifiers(-10.0, 0.0, 0.0)
                actor_nominated -> Modifiers(0.0, 20.0, 0.0)
                parents_wontStopNagging -> Modifiers(0.0, 0.0, -5.0)
                parents_bondingMoment -> Modifiers(0.0, 5.0, 10.0)
                parents_surprisePresent -> Modifiers(0.0, 0.0, 0.0)
                parents_HomeCooking -> Modifiers(5.0, 5.0, 0.0)
                parents_CleanYourRoom -> Modifiers(0.0, -5.0, 0.0)
                parents_ArguingDuringTrip -> Modifiers(0.0, 0.0, -20.0)
                parents_GoodMeal -> Modifiers(0.0, 5.0, 0.0)
                prison_riot_beatenUp -> Modifiers(-50.0, 0.0, 0.0)
                prison_riot_chickenedOut -> Modifiers(0.0, 0.0, -20.0)
                prison_riot_tookYourCash -> Modifiers(0.0, 0.0, 0.0)
                prison_riot_kungfu -> Modifiers(0.0, 30.0, 0.0)
                prison_riot_tooFastForThem -> Modifiers(0.0, 0.0, 0.0)
                prison_escape_success -> Modifiers(0.0, 0.0, 0.0)
                prison_escape_failure_tunnel -> Modifiers(0.0, -25.0, 0.0)
                prison_escape_failure_flushToilet -> Modifiers(-25.0, 0.0, 0.0)
                // The triple is zero because the crash acts only on the share price in
                // applyEventModifier.
                RandomEvent.stockCrash -> Modifiers(0.0, 0.0, 0.0)
                sports_sprainAnkle -> Modifiers(-10.0, 0.0, 0.0)
                sports_tornligament -> Modifiers(-20.0, 0.0, 0.0)
                sports_hadABlast -> Modifiers(0.0, 5.0, 0.0)
                sports_unstoppable -> Modifiers(0.0, 10.0, 0.0)
                sports_footballTouchdown -> Modifiers(0.0, 5.0, 5.0)
                sports_baseballHomerun -> Modifiers(0.0, 5.0, 5.0)
                sports_basketball3Pointer -> Modifiers(0.0, 5.0, 5.0)
                sports_sloppy -> Modifiers(0.0, -10.0, 0.0)
                health_supremeConcentration -> Modifiers(0.0, 0.0, 20.0)
                health_forgotToSilencePhone -> Modifiers(0.0, 0.0, -3.0)
                health_fellAsleep -> Modifiers(2.0, 0.0, 0.0)
                health_unableToClearMind -> Modifiers(0.0, 0.0, -5.0)
                health_overdosed -> Modifiers(-30.0, 0.0, 0.0)
                health_tookWrongPills -> Modifiers(-12.0, 0.0, 0.0)
                health_CBDOil -> Modifiers(-8.0, 0.0, 0.0)
                health_chinseHerbs -> Modifiers(10.0, 0.0, 0.0)
                health_healthierDiet -> Modifiers(5.0, 0.0, 0.0)
                health_unnecessarySurgery -> Modifiers(0.0, 0.0, 0.0)
                health_unnecessaryMeds -> Modifiers(0.0, 0.0, 0.0)
                health_mentalHealthConsulting -> Modifiers(0.0, 0.0, 10.0)
                health_sharedHospitalRoom -> Modifiers(0.0, 0.0, -5.0)
                health_additionalBills -> Modifiers(0.0, 0.0, 0.0)
                health_lineInfection -> Modifiers(-10.0, 0.0, 0.0)
                health_goodNurse -> Modifiers(10.0, 0.0, 10.0)
                health_treatmentGoneWrong -> Modifiers(-80.0, 0.0, 0.0)
                health_treatmentSuccess -> Modifiers(50.0, 0.0, 0.0)
                health_treatmentNotEffective -> Modifiers(-20.0, 0.0, 0.0)
                health_gotSTD -> Modifiers(0.0, 10.0, 0.0)
                health_disease_heartAttack -> Modifiers(-50.0, 0.0, 0.0)
                health_disease_seizure -> Modifiers(-30.0, 0.0, 0.0)
            }
            // Completing stocisim halves only negative happiness and sanity; health and positive
            // values pass through unchanged. The second check reads the result of the first, so
            // both can apply. For example, (-10, -10, -5) becomes (-10, -5, -2.5).
            if(GameStateManager.personState.completableActionState.isCompleted(CompletableAction.stocisim)){
                if(eventModifiers.happiness < 0){
                    // Builds a new Modifiers instead of mutating the existing one, copying the
                    // other two fields unchanged.
                    eventModifiers = Modifiers(eventModifiers.health, eventModifiers.happiness * 0.5, eventModifiers.sanity)
                }
                if(eventModifiers.sanity < 0){
                    eventModifiers = Modifiers(eventModifiers.health, eventModifiers.happiness, eventModifiers.sanity * 0.5)
                }
            }
            // Halved values are still below zero, so completing stocisim does not change what
            // isNegativeEvent reports.
            return eventModifiers
        }

    /**
     * Returns true when the event offers choices, since the player must press a button, and for
     * five serious events that have no choices. Reading choices rebuilds the array and fetches
     * every label string on each call.
     */
    val showAsAlert: Boolean
        get() {
            // The initializer refers to the property, because a local is not in scope in its own
            // initializer. The local is read once and then smart-cast for the size check.
            var choices = choices
            // The size check keeps an empty array from counting as having choices; no branch of
            // choices returns an empty array.
            if (choices != null && choices.size > 0) {
                return true
            }
            return when (this) {
                health_gotSTD, health_disease_heartAttack, health_disease_seizure, anyHitByCar, health_treatmentGoneWrong -> true
                else -> false
            }
        }


    /**
     * Weeks to add to ageInWeeks in applyEventModifier. Any positive value makes isNegativeEvent
     * true, and null means no change.
     */
    val weekModifier: Int?
        get() = when (this) {
            vacationTravelDelayed -> 1
            vacationTrainDelayed -> 1
            appDeveloper_InternetSucks -> 1
            else -> null
        }

    /**
     * Delta added to the current job's progress. Any non-zero value removes the event from
     * randomEventForJob's pool once the job is maxed out, and a negative value makes the event
     * negative.
     */
    val promotionProgressModifier: Int?
        get() = when (this) {
            workComplimentedByBoss -> 3
            workNapping -> -5
            workGoodResearchFocus -> 3
            else -> null
        }

    /**
     * Delta added to the progress of the degree that deduceCurrentDegreeBeingWorkedOn returns. It
     * is skipped when that call returns null, and a negative value makes the event negative.
     */
    val courseProgressModifier: Int?
        get() = when (this) {
            schoolInTheZone -> 3
            schoolForgotEssayOptionQuickEssay -> -3
            schoolForgotEssayOptionCopyFromInternet -> Constants.RandomEvent.resetValueConstant
            schoolYourDogAteYourHomework -> -2
            schoolNapping -> -1
            else -> null
        }

    /**
     * A multiplier on the maximum pay of the current job level. The bonus is max × (m - 1),
     * truncated to Int and credited as workIncome, so a value of 1.0 would pay nothing.
     */
    val incomeModifier: Double?
        get() = when (this) {
            workAwardedBonus -> 5.0
            else -> null
        }

    /**
     * A flat cash change. It is a non-null Int with 0 for every other event, and
     * applyEventModifier passes it to updateMoney even when it is 0. isNegativeEvent does not read
     * it.
     */
    val moneyModifier: Int
        get() = when (this) {
            vacationGoodHappyHour, anyFoundWalletReportToPolice -> 50
            workFree100GiftCardOptionClaimIt, vacationOnlyOneDayLeftOptionGoShopping, workCarAccident, anyFoundWalletShoppingSpree -> -1000
            vacationDrankTooMuch, vacationPickpocketed -> -100
            anyFoundMoneyOnStreet -> 20
            loveMuseumDiscount, parents_surprisePresent, anyFoundWalletKeepCash -> 100
            workBigTip, youTubeStar_donationFromFan-> 200
            skillSaveExtra, prison_riot_tooFastForThem -> 500
            appDeveloper_PatentTroll, dj_turntableBroke, health_overdosed, health_unnecessaryMeds -> -500
            anyFoundDollar -> 1
            health_unnecessarySurgery, health_additionalBills -> -2000
            // The seizure and heart-attack events charge the negated hospital-stay cost, so
            // changing that cost changes these charges too.
            RandomEvent.health_disease_seizure, health_disease_heartAttack -> HealthEvent.hospitalStay.cost.negate().toInt()
            else -> 0
        }

    /**
     * The fraction of cash the player keeps. applyEventModifier spends cash × (1 - fraction) as
     * directSpend, but only when cash is positive. For example, 0.8 on 1000 spends 200, and 0.0
     * spends everything. Any value below 1.0 makes isNegativeEvent true.
     */
    val moneyPercentModifier: Double?
        get() = when (this) {
            vacationPoorChildBeggingForMoneyOptionGive200, schoolFightBullyOptionPlayDead -> 0.5
            anyMugged, vacationHouseKeeperStoleMoney -> 0.8
            vacationSomeoneOfferPillRefuse -> 0.6
            prison_riot_tookYourCash -> 0.0
            else -> null
        }

    /**
     * Weeks of jail time attached to an event: one year of weeks for each failed escape,
     * resetValueConstant for a successful one, and 0 otherwise.
     */
    val jailTimeModifier: Int
        get() = when (this) {
            prison_escape_failure_flushToilet -> Constants.Time.weeksPerYear * 1
            prison_escape_failure_tunnel -> Constants.Time.weeksPerYear * 1
            prison_escape_success -> Constants.RandomEvent.resetValueConstant
            else -> 0
        }

    /**
     * Amount added, as a Double, to progressCurrent of the current side hustle's active project.
     * It is skipped when either the side hustle or the active project is null.
     */
    val sideProjectProgressModifier: Int?
        get() = when (this) {
            appDeveloper_ExtraEfficient -> 3
            youTubeStar_footageCorrupt -> -10
            dj_musicCreativityOnFire -> 5
            author_madeProgress -> 5
            author_backtrak -> -3
            else -> null
        }

    /**
     * Checks, in order, for any attribute delta below zero, a positive week modifier, a kept cash
     * fraction below 1.0, and a negative course or promotion change; the first hit returns true.
     * Flat money, side-project, income and jail changes are not considered. frequency uses this
     * result for the unlucky trait.
     */
    val isNegativeEvent: Boolean
        get() {
            // May call modifiers up to three times; each call rebuilds the Modifiers and re-reads
            // the stocisim completion state.
            if (modifiers.happiness < 0 || modifiers.health < 0 || modifiers.sanity < 0) {
                return true
            }
            if ((weekModifier ?: 0) > 0) {
                return true
            }
            // A null percent modifier defaults to 1.0, meaning all cash is kept, so events without
            // one pass this check.
            if ((moneyPercentModifier ?: 1.0) < 1.0) {
                return true
            }
            if ((courseProgressModifier ?: 0) < 0) {
                return true
            }
            if ((promotionProgressModifier ?: 0) < 0) {
                return true
            }
            return false
        }

    /**
     * Only the flu and the cold count as health events. frequency uses this to lower their
     * severity for players who completed hygieneExpert.
     */
    val isHealthEvent: Boolean
        get() {
            return when (this) {
                anyFlu, anyCold -> true
                else -> false
            }
        }

    /**
     * A drawable resource shown with the event. Null means no image, and only stockCrash has one.
     */
    val imageId: Int?
        get() = when (this) {
            RandomEvent.stockCrash -> R.drawable.randomevent_stockcrash
            else -> null
        }

    /**
     * Sets the base frequency per constant, then applies two player-driven adjustments. base
     * starts at medium, so a branch that assigns medium behaves the same as having no effect. It
     * reads personState for cunning, unlucky and hygieneExpert, so relativeProbability varies with
     * the current player.
     */
    val frequency: EventFrequency
        get() {
            var base: EventFrequency = EventFrequency.medium
            val person = GameStateManager.personState

            when (this) {
                workSomeoneThrownABottle -> base = EventFrequency.medium
                workSomeoneTookSpot -> base = EventFrequency.medium
                vacationTrainDelayed -> base = EventFrequency.medium
                workComplimentedByBoss -> base = EventFrequency.medium
                workAwardedBonus -> base = EventFrequency.low
                workNapping -> base = EventFrequency.medium
                workExtraLastMinuteWork -> base = EventFrequency.medium
                workFreePizza -> base = EventFrequency.medium
                workFreePizzaOption2Slices -> base = EventFrequency.rare
                workFreePizzaOptionWholePizza -> base = EventFrequency.rare
                workFreePizzaOptionEat3Pizzas -> base = EventFrequency.rare
                workArgument -> base = EventFrequency.medium
                workFreeDonuts -> base = EventFrequency.high
                workFree100GiftCard -> base = EventFrequency.high
                workFree100GiftCardOptionClaimIt -> base = EventFrequency.rare
                workFree100GiftCardOptionCloseIt -> base = EventFrequency.rare
                workInspiringSpeaker -> base = EventFrequency.medium
                workTeamBuildingExercise -> base = EventFrequency.low
                vacationGoodHappyHour -> base = EventFrequency.medium
                vacationPickpocketed -> base = EventFrequency.medium
                vacationBeautifulSunset -> base = EventFrequency.medium
                vacationSelfReflection -> base = EventFrequency.medium
                vacationPulledOffA24HourNap -> base = EventFrequency.medium
                vacationDidNotLeaveCouch -> base = EventFrequency.medium
                vacationDrankTooMuch -> base = EventFrequency.medium
                vacationOnlyOneDayLeft -> base = EventFrequency.low
                vacationOnlyOneDayLeftOptionABusyTouristSpot -> base = EventFrequency.rare
                vacationOnlyOneDayLeftOptionGoShopping -> base = EventFrequency.rare
                vacationOnlyOneDayLeftOptionLocalSpot -> base = EventFrequency.rare
                vacationTravelDelayed -> base = EventFrequency.medium
                vacationPoorChildBeggingForMoney -> base = EventFrequency.rare
                vacationPoorChildBeggingForMoneyOptionGiveFood -> base = EventFrequency.rare
                vacationPoorChildBeggingForMoneyOptionGive10 -> base = EventFrequency.rare
                vacationPoorChildBeggingForMoneyOptionGive200 -> base = EventFrequency.rare
                schoolPanicAttack -> base = EventFrequency.medium
                schoolDidWellOnExam -> base = EventFrequency.low
                schoolEpiphany -> base = EventFrequency.medium
                schoolInTheZone -> base = EventFrequency.medium
                schoolForgotEssay -> base = EventFrequency.rare
                schoolForgotEssayOptionQuickEssay -> base = EventFrequency.rare
                schoolForgotEssayOptionWriteAllNight -> base = EventFrequency.rare
                schoolForgotEssayOptionCopyFromInternet -> base = EventFrequency.rare
                schoolTeamProject -> base = EventFrequency.medium
                schoolNapping -> base = EventFrequency.medium
                schoolFightBully -> base = EventFrequency.low
                schoolFightBullyOptionRunAway -> base = EventFrequency.rare
                schoolFightBullyOptionFightHim -> base = EventFrequency.rare
                schoolFightBullyOptionPlayDead -> base = EventFrequency.rare
                schoolYourDogAteYourHomework -> base = EventFrequency.medium
                schoolSubtituteTeacher -> base = EventFrequency.medium
                loveGreatConversation -> base = EventFrequency.medium
                loveArgument -> base = EventFrequency.medium
                lovePassionateAfterDinner -> base = EventFrequency.low
                loveYouDidNotMeetAnyone -> base = EventFrequency.rare
                loveYouHadAGoodTime -> base = EventFrequency.medium
                loveYouHadAGreatTime -> base = EventFrequency.low
                loveBarFight -> base = EventFrequency.low
                loveRejectsAllNight -> base = EventFrequency.low
                anySteppedOnDogPoop -> base = EventFrequency.medium
                anyPoopedByBird -> base = EventFrequency.medium
                anyMugged -> base = EventFrequency.rare
                anyFoundMoneyOnStreet -> base = EventFrequency.high
                anyFlu -> base = EventFrequency.low
                anyCold -> base = EventFrequency.medium
                anyHitByCar -> base = EventFrequency.rare
                anyGloomyWeather -> base = EventFrequency.medium
                anyCutLittleFinger -> base = EventFrequency.high
                anyTerribleTraffic -> base = EventFrequency.high
                workForgotAlarm -> base = EventFrequency.medium
                vacationConnectionWithNature -> base = EventFrequency.high
                vacationStrollHealthy -> base = EventFrequency.medium
                vacationRageQuit -> base = EventFrequency.medium
                vacationBeatHighscore -> base = EventFrequency.medium
                vacationBittenByMosquitos -> base = EventFrequency.high
                vacationPoisonIvy -> base = EventFrequency.medium
                vacationCamping -> base = EventFrequency.low
                vacationCampingBearEatYourFood -> base = EventFrequency.rare
                vacationCampingBearDestroysYou -> base = EventFrequency.rare
                vacationCampingBearRunsOff -> base = EventFrequency.rare
                vacationCrowdSurf -> base = EventFrequency.high
                vacationSomeoneOfferPill -> base = EventFrequency.medium
                vacationSomeoneOfferPillRedPill -> base = EventFrequency.rare
                vacationSomeoneOfferPillBluePill -> base = EventFrequency.rare
                vacationSomeoneOfferPillRefuse -> base = EventFrequency.rare
                vacationAmazingMassage -> base = EventFrequency.medium
                vacationLovingLife -> base = EventFrequency.medium
                loveShowTerrible -> base = EventFrequency.medium
                loveShowRipOff -> base = EventFrequency.low
                loveSurpassExpectation -> base = EventFrequency.medium
                loveMuseumDiscount -> base = EventFrequency.high
                lovePonderAncestor -> base = EventFrequency.medium
                loveStoodUp -> base = EventFrequency.high
                anyFellOnStreet -> base = EventFrequency.medium
                workBigTip -> base = EventFrequency.medium
                workCarAccident -> base = EventFrequency.rare
                workGoodConversationPassenger -> base = EventFrequency.high
                workGreaseBurn -> base = EventFrequency.medium
                workDifficultCustomer -> base = EventFrequency.medium
                workMundaneWork -> base = EventFrequency.low
                workBadMarket -> base = EventFrequency.medium
                workMultipleDeath -> base = EventFrequency.low
                workSavedLives -> base = EventFrequency.medium
                workMadeGoodMusic -> base = EventFrequency.medium
                vacationOutofShowsToWatch -> base = EventFrequency.medium
                vacationHouseKeeperStoleMoney -> base = EventFrequency.medium
                skillProductiveLearning -> base = EventFrequency.medium
                skillInspiring -> base = EventFrequency.medium
                skillTurnNewRecipe -> base = EventFrequency.high
                skillSaveExtra -> base = EventFrequency.medium
                skillControlYourMind -> base = EventFrequency.medium
                loveShowUplifting -> base = EventFrequency.medium
                loveNoMatches -> base = EventFrequency.medium
                loveStayFriends -> base = EventFrequency.low
                anyBeautifulWeather -> base = EventFrequency.medium
                anySweetDreams -> base = EventFrequency.medium
                anyWellRested -> base = EventFrequency.medium
                workAcidSpill -> base = EventFrequency.medium
                workGoodResearchFocus -> base = EventFrequency.medium
                appDeveloper_StuckOnBug -> base = EventFrequency.medium
                appDeveloper_InternetSucks -> base = EventFrequency.medium
                appDeveloper_PatentTroll -> base = EventFrequency.low
                appDeveloper_ExtraEfficient -> base = EventFrequency.medium
                appDeveloper_AppCrashing -> base = EventFrequency.medium
                youTubeStar_deathThreats -> base = EventFrequency.medium
                youTubeStar_footageCorrupt -> base = EventFrequency.low
                youTubeStar_donationFromFan -> base = EventFrequency.medium
                youTubeStar_IncreaseInSubscribers -> base = EventFrequency.medium
                dj_frustrated -> base = EventFrequency.medium
                dj_turntableBroke -> base = EventFrequency.low
                dj_musicCreativityOnFire -> base = EventFrequency.medium
                dj_FanLetters -> base = EventFrequency.medium
                dj_ToxicComments -> base = EventFrequency.medium
                parents_wontStopNagging -> base = EventFrequency.medium
                parents_bondingMoment -> base = EventFrequency.medium
                parents_surprisePresent -> base = EventFrequency.low
                parents_HomeCooking -> base = EventFrequency.medium
                parents_CleanYourRoom -> base = EventFrequency.medium
                parents_ArguingDuringTrip -> base = EventFrequency.medium
                parents_GoodMeal -> base = EventFrequency.medium
                workLaidOff -> base = EventFrequency.low
                anyFoodPoisoning -> base = EventFrequency.medium
                anyLaundryDay -> base = EventFrequency.medium
                anyChasedByRaccoons -> base = EventFrequency.medium
                anyFellInManhole -> base = EventFrequency.low
                anyPhoneDied -> base = EventFrequency.medium
                anyFoundDollar -> base = EventFrequency.medium
                anyFoundWallet -> base = EventFrequency.rare
                anyFoundWalletKeepCash -> base = EventFrequency.rare
                anyFoundWalletShoppingSpree -> base = EventFrequency.rare
                anyFoundWalletReportToPolice -> base = EventFrequency.rare
                anyGiantPimple -> base = EventFrequency.low
                anyNoToiletPaper -> base = EventFrequency.low
                anyRightSideOfBed -> base = EventFrequency.medium
                anyNiceStroll -> base = EventFrequency.medium
                prison_riot_beatenUp -> base = EventFrequency.medium
                prison_riot_chickenedOut -> base = EventFrequency.medium
                prison_riot_tookYourCash -> base = EventFrequency.medium
                prison_riot_kungfu -> base = EventFrequency.medium
                prison_riot_tooFastForThem -> base = EventFrequency.medium
                // With cunning, a successful escape becomes high and both failures medium; without
                // it, success is medium and both failures high.
                prison_escape_success -> base = if (person.hasTrait(Trait.cunning)) EventFrequency.high else EventFrequency.medium
                prison_escape_failure_tunnel -> base = if (person.hasTrait(Trait.cunning)) EventFrequency.medium else EventFrequency.high
                prison_escape_failure_flushToilet -> base = if (person.hasTrait(Trait.cunning)) EventFrequency.medium else EventFrequency.high
                workTeacherConference -> base = EventFrequency.medium
                workSubituteAnotherTeacher -> base = EventFrequency.medium
                workDifficultStudent -> base = EventFrequency.medium
                author_backtrak -> base = EventFrequency.medium
                author_madeProgress -> base = EventFrequency.medium
                author_glowingReviews -> base = EventFrequency.medium
                author_stuck -> base = EventFrequency.medium
                actor_yelledAt -> base = EventFrequency.medium
                actor_fansHyped -> base = EventFrequency.medium
                actor_harshCriticism -> base = EventFrequency.medium
                actor_accident -> base = EventFrequency.medium
                actor_nominated -> base = EventFrequency.low
                workPoliceShootout -> base = EventFrequency.rare
                workPoliceFreshDonuts -> base = EventFrequency.medium
                workPolicerConfiscateGrass -> base = EventFrequency.medium
                workArmyAccidentWithDrill -> base = EventFrequency.medium
                workArmyLostExercise -> base = EventFrequency.medium
                workArmyScreamedAt -> base = EventFrequency.medium
                workLawyerLostCase -> base = EventFrequency.medium
                workLawyerWinCase -> base = EventFrequency.medium
                workLawyerFrustratedRuling -> base = EventFrequency.medium
                RandomEvent.stockCrash -> base = EventFrequency.ultraRare
                vacationTeamDefeated -> base = EventFrequency.medium
                vacationTeamWin -> base = EventFrequency.medium
                vacationTeamGoodMatch -> base = EventFrequency.medium
                vacationMetIdolGroup -> base = EventFrequency.medium
                vacationCrowdSynchronizatio -> base = EventFrequency.medium
                vacationIcePatch -> base = EventFrequency.medium
                vacationSlammedIntoTree -> base = EventFrequency.low
                vacationSkiSpeedRecord -> base = EventFrequency.medium
                vacationAmazingEpisode -> base = EventFrequency.medium
                vacationTooManyTentacles -> base = EventFrequency.medium
                vacationDanceGood -> base = EventFrequency.medium
                vacationDanceShakeIt -> base = EventFrequency.medium
                vacationBullCastrated -> base = EventFrequency.medium
                vacationBullSword -> base = EventFrequency.medium
                sports_sprainAnkle -> base = EventFrequency.medium
                sports_tornligament -> base = EventFrequency.low
                sports_hadABlast -> base = EventFrequency.medium
                sports_unstoppable -> base = EventFrequency.low
                sports_footballTouchdown -> base = EventFrequency.medium
                sports_baseballHomerun -> base = EventFrequency.medium
                sports_basketball3Pointer -> base = EventFrequency.medium
                sports_sloppy -> base = EventFrequency.medium
                health_supremeConcentration -> base = EventFrequency.rare
                health_forgotToSilencePhone -> base = EventFrequency.medium
                health_fellAsleep -> base = EventFrequency.medium
                health_unableToClearMind -> base = EventFrequency.medium
                health_overdosed -> base = EventFrequency.low
                health_tookWrongPills -> base = EventFrequency.medium
                health_CBDOil -> base = EventFrequency.medium
                health_chinseHerbs -> base = EventFrequency.medium
                health_healthierDiet -> base = EventFrequency.medium
                health_unnecessarySurgery -> base = EventFrequency.medium
                health_unnecessaryMeds -> base = EventFrequency.medium
                health_mentalHealthConsulting -> base = EventFrequency.low
                health_sharedHospitalRoom -> base = EventFrequency.medium
                health_additionalBills -> base = EventFrequency.medium
                health_lineInfection -> base = EventFrequency.low
                health_goodNurse -> base = EventFrequency.medium
                health_treatmentGoneWrong -> base = EventFrequency.medium
                health_treatmentSuccess -> base = EventFrequency.medium
                health_treatmentNotEffective -> base = EventFrequency.medium
                health_gotSTD -> base = EventFrequency.low
                health_disease_heartAttack -> base = EventFrequency.high
                health_disease_seizure -> base = EventFrequency.high
            }

            // The unlucky adjustment runs before the hygiene adjustment. A player with both, who
            // rolls for a cold, gets increaseSeverity followed by decreaseSeverity.
            // isNegativeEvent is evaluated only for unlucky players, because && short-circuits.
            if (person.hasTrait(Trait.unlucky) && isNegativeEvent) {
                base = base.increaseSeverity
            }
            // Only anyFlu and anyCold pass isHealthEvent, so hygieneExpert affects no other event.
            if (person.completableActionState.isCompleted(CompletableAction.hygieneExpert) && isHealthEvent) {
                base = base.decreaseSeverity
            }
            return base

        }

    /**
     * Applies all of this event's effects to the given player in a fixed order: attributes,
     * promotion, course, income, flat money, cash fraction, side project, age, then share price.
     * The flat money change comes before the percentage, so the percentage is taken from a balance
     * that already includes it. The stocisim halving inside modifiers reads
     * GameStateManager.personState, not the person argument.
     */
    fun applyEventModifier(person: Player) {
        // Events with choices apply their own modifiers immediately. All others, including the
        // follow-up option constants chosen from an alert, go through setDeltaValue.
        if (shouldApplyModifierImmediately) {
            person.attributeState.setDeltaValueImmediate(modifiers)
        } else {
            person.attributeState.setDeltaValue(modifiers)
        }
        // Adds the delta to the current job's progress and hands the sum to updateProgress.
        // Nothing happens when the player has no current job.
        promotionProgressModifier?.let {
            person.jobState.currentJobState?.let { currentState ->
                currentState.updateProgress(currentState.progress + it)
            }
        }
        // Same pattern for the degree in progress; nothing happens when no degree is being worked
        // on.
        courseProgressModifier?.let {
            person.completableActionState.deduceCurrentDegreeBeingWorkedOn()?.let { currentDegree ->
                currentDegree.updateProgress(currentDegree.progress + it)
            }
        }
        // For workAwardedBonus, m is 5.0, so a level whose maximum pay is 1200 adds 4800. toInt
        // truncates any fraction before the conversion to BigInteger.
        incomeModifier?.let {
            person.jobState.currentJobState?.let { currentJobState ->
                val bonusIncome =
                    currentJobState.type.pay(currentJobState.level).max * (it - 1.0)
                person.moneyState.updateMoney(bonusIncome.toInt().toBigInteger(), MoneyUpdateType.workIncome)
            }
        }
        // Called for every event, with 0 for most, tagged as misc.
        person.moneyState.updateMoney(
            moneyModifier.toBigInteger(),
            MoneyUpdateType.misc
        )
        // The cash > 0 guard leaves zero or negative balances untouched. The amount is a
        // BigInteger multiplied by a Double through the imported times extension.
        this.moneyPercentModifier?.let {
            if (person.moneyState.cash > BigInteger.valueOf(0)) {
                person.moneyState.updateMoney(
                    person.moneyState.cash * (1.0 - it),
                    MoneyUpdateType.directSpend
                )
            }
        }
        // Both the side-hustle state and its active project must be non-null; progressCurrent is
        // changed in place.
        sideProjectProgressModifier?.let {
            person.sideHustleState.currentSideHustleState()?.let { state ->
                state.activeProject?.apply {
                    progressCurrent += it.toDouble()
                }
            }
        }
        // Adds weeks directly to ageInWeeks, with no other time-related update here.
        weekModifier?.let {
            person.ageInWeeks += it
        }

        when (this) {
            // Only stockCrash reaches this branch; every other event hits the empty else.
            RandomEvent.stockCrash -> {
                // Scales costPerShare in place. With a stockCrashPercent of 0.25, a share at 100
                // becomes 75.
                person.stockState.costPerShare *= (1.0 - Constants.RandomEvent.stockCrashPercent)
            }
            else -> {}
        }
    }

    /**
     * Button labels, each paired with the follow-up event applied when it is pressed, or null when
     * the button does nothing further. Nine events have choices. The array and its localized
     * strings are rebuilt on each access, and the buttons appear in array order.
     */
    val choices: Array<EventChoice>?
        get() = when (this) {
            workFreePizza -> arrayOf(
                EventChoice(Utils.getString(R.string.RandomEvent_workFreePizzaOption2SlicesButtonText), workFreePizzaOption2Slices),
                EventChoice(Utils.getString(R.string.RandomEvent_workFreePizzaOptionWholePizzaButtonText), workFreePizzaOptionWholePizza),
                EventChoice(Utils.getString(R.string.RandomEvent_workFreePizzaOptionThreePizzaButtonText), workFreePizzaOptionEat3Pizzas)
            )
            // The second button's null follow-up means closing the gift-card alert has no effect
            // beyond the parent's own zero modifiers.
            workFree100GiftCard -> arrayOf(
                EventChoice(Utils.getString(R.string.RandomEvent_workFree100GiftCardOptionClaimItButtonText), workFree100GiftCardOptionClaimIt),
                EventChoice(Utils.getString(R.string.RandomEvent_workFree100GiftCardOptionCloseItButtonText), null)
            )
            vacationPoorChildBeggingForMoney -> arrayOf(
                EventChoice(Utils.getString(R.string.RandomEvent_vacationPoorChildBeggingForMoneyOptionGiveFoodButtonText), vacationPoorChildBeggingForMoneyOptionGiveFood),
                EventChoice(Utils.getString(R.string.RandomEvent_vacationPoorChildBeggingForMoneyOptionGive10ButtonText), vacationPoorChildBeggingForMoneyOptionGive10),
                EventChoice(Utils.getString(R.string.RandomEvent_vacationPoorChildBeggingForMoneyOptionGive200ButtonText), vacationPoorChildBeggingForMoneyOptionGive200)
            )
            schoolForgotEssay -> arrayOf(
                EventChoice(Utils.getString(R.string.RandomEvent_schoolForgotEssayOptionQuickEssayButtonText), schoolForgotEssayOptionQuickEssay),
                EventChoice(Utils.getString(R.string.RandomEvent_schoolForgotEssayOptionWriteAllNightButtonText), schoolForgotEssayOptionWriteAllNight),
                EventChoice(Utils.getString(R.string.RandomEvent_schoolForgotEssayOptionCopyFromInternetButtonText), schoolForgotEssayOptionCopyFromInternet)
            )
            schoolFightBully -> arrayOf(
                EventChoice(Utils.getString(R.string.RandomEvent_schoolFightBullyOptionRunAwayButtonText), schoolFightBullyOptionRunAway),
                EventChoice(Utils.getString(R.string.RandomEvent_schoolFightBullyOptionFightHimButtonText), schoolFightBullyOptionFightHim),
                EventChoice(Utils.getString(R.string.RandomEvent_schoolFightBullyOptionPlayDeadButtonText), schoolFightBullyOptionPlayDead)
            )
            // The button order here, local spot, shopping, then tourist spot, differs from the
            // order the option constants are declared in.
            vacationOnlyOneDayLeft -> arrayOf(
                EventChoice(Utils.getString(R.string.RandomEvent_vacationOnlyOneDayLeftOptionLocalSpotButtonText), vacationOnlyOneDayLeftOptionLocalSpot),
                EventChoice(Utils.getString(R.string.RandomEvent_vacationOnlyOneDayLeftOptionGoShoppingButtonText), vacationOnlyOneDayLeftOptionGoShopping),
                EventChoice(Utils.getString(R.string.RandomEvent_vacationOnlyOneDayLeftOptionTouristSpotButtonText), vacationOnlyOneDayLeftOptionABusyTouristSpot)
            )
            vacationCamping -> arrayOf(
                EventChoice(Utils.getString(R.string.RandomEvent_campingBearOption1ButtonText), vacationCampingBearEatYourFood),
                EventChoice(Utils.getString(R.string.RandomEvent_campingBearOption2ButtonText), vacationCampingBearDestroysYou),
                EventChoice(Utils.getString(R.string.RandomEvent_campingBearOption3ButtonText), vacationCampingBearRunsOff)
            )
            vacationSomeoneOfferPill -> arrayOf(
                EventChoice(Utils.getString(R.string.RandomEvent_someoneOfferAPillOption1ButtonText), vacationSomeoneOfferPillRedPill),
                EventChoice(Utils.getString(R.string.RandomEvent_someoneOfferAPillOption2ButtonText), vacationSomeoneOfferPillBluePill),
                EventChoice(Utils.getString(R.string.RandomEvent_someoneOfferAPillOption3ButtonText), vacationSomeoneOfferPillRefuse)
            )
            anyFoundWallet -> arrayOf(
                EventChoice(Utils.getString(R.string.RandomEvent_anyFoundWalletKeepCashAction), anyFoundWalletKeepCash),
                EventChoice(Utils.getString(R.string.RandomEvent_anyFoundWalletShoppingSpreeAction), anyFoundWalletShoppingSpree),
                EventChoice(Utils.getString(R.string.RandomEvent_anyFoundWaletReportToPoliceAction), anyFoundWalletReportToPolice)
            )
            else -> null
        }

    /**
     * True exactly for the nine events with choices. Their own modifiers take the immediate path,
     * while their follow-ups do not.
     */
    val shouldApplyModifierImmediately: Boolean
        get() = choices != null

    /**
     * Implements IProbableEvent by reading frequency, so the weight is recomputed from the
     * player's traits and completed actions on each call.
     */
    override val relativeProbability: Int
        get() = frequency.relativeProbability

    /**
     * The pool builders below each return null when the probability roll fails or the pool is
     * empty.
     */
    companion object {

        /**
         * The shared base pool of 21 events, copied into the job and completable-action pools; the
         * leisure, love, parent, side-hustle and health pools start empty instead. A new array is
         * built on each access, so additions to a toMutableList copy never affect later calls.
         */
        val allApplicableEvents: Array<RandomEvent>
            get() = arrayOf(
                anySteppedOnDogPoop, anyMugged, anyFoundMoneyOnStreet,
                anyHitByCar,
                anyGloomyWeather,
                anyFellOnStreet,
                anyBeautifulWeather, anySweetDreams, anyWellRested,
                anyFoodPoisoning, anyLaundryDay,
                anyChasedByRaccoons, anyFellInManhole, anyPhoneDied,
                anyFoundDollar,
                anyFoundWallet,
                anyGiantPimple,
                anyNoToiletPaper,
                anyRightSideOfBed,
                anyNiceStroll,
                stockCrash
            )


        /**
         * Rolls the probability first and checks for an empty pool second, so a roll is consumed
         * even when nothing could be picked. The pool is passed as is, duplicates included, and
         * the result is cast to RandomEvent.
         */
        private fun selectEvent(events: Collection<RandomEvent>, probabilityToSelectAEvent: Double): RandomEvent? {
            if (!Utils.Random.rollWithProbability(probabilityToSelectAEvent)) {
                return null
            }
            if (events.size == 0) {
                return null
            }
            return Utils.Random.chooseFromPool(events) as RandomEvent
        }

        /**
         * Starts from the 21 shared events, adds the job's own events, drops promotion-changing
         * events once the job is maxed out, then rolls the work probability. Finance gets 21 + 11
         * + 1 = 33 entries, or 32 when maxed out, because workNapping is filtered away. Jobs in
         * the else branch get only the shared pool.
         */
        fun randomEventForJob(job: Job): RandomEvent? {
            val events = allApplicableEvents.toMutableList()
            // The eleven events used by the office-style jobs. Several jobs list their own subset
            // instead of this array.
            val basicWorkEvents = arrayOf(workAwardedBonus, workNapping, workExtraLastMinuteWork, workFreePizza, workArgument, workFreeDonuts, workFree100GiftCard,workInspiringSpeaker,workTeamBuildingExercise, anyTerribleTraffic, RandomEvent.workLaidOff)
            when (job) {
                Job.panHandler -> {
                    events.addAll(arrayOf(workSomeoneThrownABottle,workSomeoneTookSpot,workBigTip))
                }

                // Burger flippers, like the medical, barista, chef and sommelier jobs, get a
                // hand-picked list rather than basicWorkEvents.
                Job.burgerFlipper -> {
                    events.addAll(arrayOf(workAwardedBonus,workNapping,workFreePizza,workFreeDonuts, anyTerribleTraffic,workGreaseBurn,workDifficultCustomer))
                }

                Job.dataEntry -> {
                    events.addAll(basicWorkEvents)
                    events.add(workMundaneWork)
                }

                Job.uber -> {
                    // The only pool that contains workCarAccident.
                    events.addAll(arrayOf(anyTerribleTraffic, workBigTip,workCarAccident))
                }

                Job.music -> {
                    events.addAll(arrayOf(workFreePizza, workFreeDonuts,anyTerribleTraffic,workMadeGoodMusic))
                }

                Job.business -> {
                    events.addAll(basicWorkEvents)
                }

                Job.medical -> {
                    events.addAll(arrayOf(workAwardedBonus,workNapping,workExtraLastMinuteWork,workFreePizza,workFreeDonuts,workFree100GiftCard,workInspiringSpeaker, anyTerribleTraffic,workMultipleDeath,workSavedLives))
                }

                Job.finance -> {
                    events.addAll(basicWorkEvents)
                    events.add(workBadMarket)
                }

                Job.research -> {
                    events.addAll(basicWorkEvents)
                    events.addAll(arrayOf(RandomEvent.workAcidSpill,RandomEvent.workGoodResearchFocus))
                }

                Job.programmer -> {
                    events.addAll(basicWorkEvents)
                    events.addAll(arrayOf(appDeveloper_StuckOnBug))
                }

                // Teacher, police and army pools add only their three job-specific events on top
                // of the shared pool.
                Job.teacher -> {
                    events.addAll(arrayOf(workSubituteAnotherTeacher, workTeacherConference, workDifficultStudent))
                }

                Job.police -> {
                    events.addAll(arrayOf(workPolicerConfiscateGrass, workPoliceFreshDonuts, workPoliceShootout))
                }

                Job.army -> {
                    events.addAll(arrayOf(workArmyScreamedAt, workArmyLostExercise, workArmyAccidentWithDrill))
                }

                Job.lawyer -> {
                    events.addAll(basicWorkEvents)
                    events.addAll(arrayOf(workLawyerFrustratedRuling, workLawyerWinCase, workLawyerLostCase))
                }

                // basicWorkEvents already contains anyTerribleTraffic, so the artist pool holds it
                // twice.
                Job.artist -> {
                    events.addAll(basicWorkEvents)
                    events.addAll(arrayOf(anyTerribleTraffic))
                }

                Job.actor -> {
                    events.addAll(arrayOf(anyTerribleTraffic))
                }

                Job.barista -> {
                    events.addAll(arrayOf(workAwardedBonus, workNapping,workFreeDonuts, anyTerribleTraffic,workDifficultCustomer,workBigTip))
                }

                Job.sushiChef -> {
                    events.addAll(arrayOf(workAwardedBonus,workFreeDonuts, anyTerribleTraffic,workDifficultCustomer))
                }

                Job.animeArtist -> {
                    events.addAll(basicWorkEvents)
                }

                Job.pastryChef -> {
                    events.addAll(arrayOf(workAwardedBonus,workFreeDonuts, anyTerribleTraffic,workDifficultCustomer,workGreaseBurn))
                }

                Job.tourGuide -> {
                    events.addAll(arrayOf(anyTerribleTraffic,workBigTip))
                }

                Job.sommelier -> {
                    events.addAll(arrayOf(workAwardedBonus,workFreeDonuts, anyTerribleTraffic,workDifficultCustomer ))
                }

                Job.royalGuard -> {
                    events.addAll(arrayOf(anyTerribleTraffic))
                }

                Job.constructionWorker -> {
                    events.addAll(arrayOf(workFreeDonuts,anyTerribleTraffic))
                }

                else -> { }
            }

            // promotion events are dropped once the job is maxed out
            val filteredEvents = events.filter { event -> !((event.promotionProgressModifier ?: 0) != 0 && GameStateManager.personState.jobState.isJobMaxedOut()) }

            // Every job uses the same work probability; only the pool differs from job to job.
            val probabilityToSelectAEvent = Constants.RandomEvent.Probability.work

            return selectEvent(filteredEvents, probabilityToSelectAEvent)
        }

        /**
         * Leisure pools start empty rather than from allApplicableEvents. An activity in the else
         * branch leaves the pool empty, so the call returns null after the roll.
         */
        fun randomEventForLeisure(leisure: Leisure): RandomEvent? {
            val events = mutableListOf<RandomEvent>()
            // The seven events shared by the local, international and luxury vacation pools.
            val basicEvents = arrayOf(vacationGoodHappyHour, vacationPickpocketed,vacationBeautifulSunset,vacationSelfReflection, vacationOnlyOneDayLeft,vacationTravelDelayed,vacationPoorChildBeggingForMoney)
            var probabilityToSelectAEvent = Constants.RandomEvent.Probability.leisure
            when (leisure) {
                Leisure.take_week_off -> {
                    events.addAll(arrayOf(vacationPulledOffA24HourNap,vacationDidNotLeaveCouch,vacationOutofShowsToWatch))
                }
                Leisure.goToPark -> {
                    events.addAll(arrayOf(anyMugged, anyPoopedByBird,vacationConnectionWithNature,vacationStrollHealthy))
                }
                Leisure.playGames -> {
                    events.addAll(arrayOf(vacationRageQuit, vacationBeatHighscore))
                }
                Leisure.grab_drinks -> {
                    // This list is identical to the izakaya one below.
                    events.addAll(arrayOf(vacationDrankTooMuch,vacationGoodHappyHour,loveYouHadAGoodTime))
                }
                Leisure.goToConcert -> {
                    events.addAll(arrayOf(vacationSomeoneOfferPill,vacationCrowdSurf,loveShowTerrible,loveSurpassExpectation))
                }
                Leisure.goCamping -> {
                    events.addAll(arrayOf(anyPoopedByBird, vacationConnectionWithNature,vacationPoisonIvy, vacationBittenByMosquitos,vacationCamping))
                }
                Leisure.local_vacation -> {
                    events.addAll(basicEvents)
                    events.addAll(arrayOf(vacationTrainDelayed))
                }
                // International and luxury vacations share one branch and get only basicEvents.
                Leisure.international_vacation, Leisure.luxury_vacation -> {
                    events.addAll(basicEvents)
                }
                Leisure.spa -> {
                    events.addAll(arrayOf(vacationLovingLife,vacationAmazingMassage,vacationHouseKeeperStoleMoney))
                }
                Leisure.prisonRiot -> {
                    events.addAll(arrayOf(prison_riot_kungfu,prison_riot_beatenUp,prison_riot_chickenedOut,prison_riot_tookYourCash,prison_riot_tooFastForThem))
                    // prison events always happen
                    probabilityToSelectAEvent = 1.0
                }
                // Forces the roll to 1.0 like the riot. Which escape outcome is picked then
                // depends on frequency, which the cunning trait shifts.
                Leisure.prisonEscape -> {
                    events.addAll(arrayOf(prison_escape_success,prison_escape_failure_tunnel,prison_escape_failure_flushToilet))
                    probabilityToSelectAEvent = 1.0
                }
                Leisure.ski -> {
                    events.addAll(arrayOf(vacationIcePatch,vacationSlammedIntoTree,vacationSkiSpeedRecord))
                }
                Leisure.iceHockey, Leisure.watchSoccer -> {
                    events.addAll(arrayOf(vacationTeamDefeated,vacationTeamWin,vacationTeamGoodMatch))
                }
                Leisure.jpopConcert -> {
                    events.addAll(arrayOf(vacationSomeoneOfferPill,vacationCrowdSurf,loveShowTerrible,loveSurpassExpectation,vacationMetIdolGroup,vacationCrowdSynchronizatio))
                }
                Leisure.izakaya -> {
                    events.addAll(arrayOf(vacationDrankTooMuch,vacationGoodHappyHour,loveYouHadAGoodTime))
                }
                Leisure.watchAnime -> {
                    events.addAll(arrayOf(vacationAmazingEpisode,vacationTooManyTentacles))
                }
                Leisure.watchOpera -> {
                    events.addAll(arrayOf(loveShowTerrible,loveSurpassExpectation,loveShowRipOff,loveShowUplifting))
                }
                Leisure.flamingoShow -> {
                    events.addAll(arrayOf(vacationDanceGood,vacationDanceShakeIt))
                }
                Leisure.bullfightingShow -> {
                    events.addAll(arrayOf(vacationBullCastrated,vacationBullSword))
                }
                else -> { }
            }

            return selectEvent(events, probabilityToSelectAEvent)
        }

        /**
         * Education adds eight school events to the shared pool, plus two more for middleSchool.
         * Every skill sub-branch returns from inside the when. Philanthropy returns null without
         * any roll. Any other type falls through with just the shared pool, and every path that
         * rolls uses the school probability.
         */
        fun randomEventForCompletableAction(type: CompletableActionType, skillOrEducation: CompletableAction): RandomEvent? {
            val events = allApplicableEvents.toMutableList()
            when (type) {
                CompletableActionType.education -> {
                    val schoolEvents = arrayOf(schoolPanicAttack, schoolDidWellOnExam,schoolEpiphany,schoolInTheZone, schoolForgotEssay,schoolTeamProject,schoolNapping,schoolYourDogAteYourHomework)
                    events.addAll(schoolEvents)
                    if (skillOrEducation == CompletableAction.middleSchool) {
                        events.addAll(arrayOf(RandomEvent.schoolFightBully, RandomEvent.schoolSubtituteTeacher))
                    }
                }
                // Skill pools are the 21 shared events plus three learning events, and some skills
                // add more.
                CompletableActionType.skill -> {
                    events.addAll(arrayOf(schoolEpiphany, skillProductiveLearning, skillInspiring))
                    when(skillOrEducation){
                        CompletableAction.homeChef, CompletableAction.nutritionScience -> {
                            events.addAll(arrayOf(skillTurnNewRecipe, anyCutLittleFinger))
                            // Home-chef and nutrition skills add the recipe event and the
                            // finger-cut risk before rolling.
                            return selectEvent(events, Constants.RandomEvent.Probability.school)
                        }
                        CompletableAction.personalFinance, CompletableAction.investmentStrategies -> {
                            events.addAll(arrayOf(skillSaveExtra))
                            return selectEvent(events, Constants.RandomEvent.Probability.school)
                        }
                        // Studying stocisim can produce skillControlYourMind; completing it
                        // changes how modifiers treats negative deltas.
                        CompletableAction.stocisim, CompletableAction.meditationExpert -> {
                            events.addAll(arrayOf(skillControlYourMind))
                            return selectEvent(events, Constants.RandomEvent.Probability.school)
                        }
                        else -> {
                            return selectEvent(events, Constants.RandomEvent.Probability.school)
                        }
                    }
                }
                CompletableActionType.philanthrophy -> {
                    return null
                }
                else -> { }
            }
            // Reached by education and by any type not listed; the skill branch never gets here.
            return selectEvent(events, Constants.RandomEvent.Probability.school)
        }

        /**
         * Love pools start empty. Dates for a single player (swipeRight, nightClub, localEvent)
         * roll with loveSingle; every other event uses loveRelationship, including events in the
         * else branch, whose empty pool yields null.
         */
        fun randomEventForLoveEvent(event: LoveEvent): RandomEvent? {
            var events = mutableListOf<RandomEvent>()
            val probability: Double
            when (event) {
                LoveEvent.swipeRight -> {
                    events.addAll(arrayOf(loveYouHadAGoodTime, loveStoodUp, loveNoMatches, loveStayFriends))
                }
                LoveEvent.nightClub -> {
                    events.addAll(arrayOf(loveBarFight, loveYouHadAGoodTime,loveYouHadAGreatTime,loveRejectsAllNight))
                }
                LoveEvent.localEvent -> {
                    events.addAll(arrayOf(loveYouHadAGoodTime,loveYouHadAGreatTime))
                }
                LoveEvent.romanticDinner -> {
                    events.addAll(arrayOf(loveGreatConversation,loveArgument,lovePassionateAfterDinner))
                }
                LoveEvent.watchMovie -> {
                    events.addAll(arrayOf(loveShowTerrible,loveSurpassExpectation,loveShowUplifting))
                }
                LoveEvent.watchPlay -> {
                    events.addAll(arrayOf(loveShowTerrible,loveSurpassExpectation,loveShowRipOff,loveShowUplifting))
                }
                LoveEvent.museum -> {
                    events.addAll(arrayOf(lovePonderAncestor,loveMuseumDiscount))
                }
                else -> { }
            }
            // The probability is chosen separately from the pool, so adding a new single-player
            // context needs an entry in both places.
            probability = if(event == LoveEvent.swipeRight || event == LoveEvent.nightClub || event == LoveEvent.localEvent){
                Constants.RandomEvent.Probability.loveSingle
            } else{
                Constants.RandomEvent.Probability.loveRelationship
            }
            return selectEvent(events, probability)
        }

        /**
         * Parent interactions other than spendTime and roadTrip leave the pool empty and return
         * null after the roll.
         */
        fun randomEventForPersonInteraction(action: PersonInteraction): RandomEvent? {
            val events = mutableListOf<RandomEvent>()
            val basicEvents = arrayOf(parents_wontStopNagging,parents_bondingMoment,parents_GoodMeal)
            when (action) {
                PersonInteraction.spendTime -> {
                    events.addAll(basicEvents)
                    events.addAll(arrayOf(parents_surprisePresent,parents_HomeCooking,parents_CleanYourRoom))
                }
                PersonInteraction.roadTrip -> {
                    events.addAll(basicEvents)
                    events.addAll(arrayOf(parents_surprisePresent))
                    // The trip argument is added only when exactly two parents are alive.
                    if(GameStateManager.personState.familyState.aliveParents.size == 2){
                        events.addAll(arrayOf(parents_ArguingDuringTrip))
                    }
                }
                else -> {
                }
            }
            return selectEvent(events, Constants.RandomEvent.Probability.parentAction)
        }

        fun randomEventForSideHustle(sideHustle: SideHustle): RandomEvent? {
            val events = mutableListOf<RandomEvent>()
            when (sideHustle) {
                SideHustle.appDeveloper -> {
                    events.addAll(arrayOf(appDeveloper_StuckOnBug, appDeveloper_InternetSucks, appDeveloper_PatentTroll,appDeveloper_ExtraEfficient,appDeveloper_AppCrashing))
                }
                SideHustle.youTubeStar -> {
                    // The youTubeStar pool also includes appDeveloper_ExtraEfficient, so a
                    // streamer can gain 3 side-project progress from it.
                    events.addAll(arrayOf(youTubeStar_deathThreats,youTubeStar_footageCorrupt,youTubeStar_donationFromFan,youTubeStar_IncreaseInSubscribers,appDeveloper_ExtraEfficient))
                }
                SideHustle.DJ -> {
                    events.addAll(arrayOf(dj_frustrated,dj_turntableBroke,dj_musicCreativityOnFire, dj_FanLetters,dj_ToxicComments))
                }
                SideHustle.author -> {
                    events.addAll(arrayOf(author_backtrak, author_madeProgress,author_glowingReviews,author_stuck))
                }
                SideHustle.actor -> {
                    events.addAll(arrayOf(actor_accident,actor_nominated, actor_fansHyped,actor_harshCriticism,actor_yelledAt))
                }
                else -> {
                }
            }
            return selectEvent(events, Constants.RandomEvent.Probability.sideHustle)
        }

        /**
         * Health actions other than the six listed leave the pool empty. The antidepressant pool
         * holds only health_overdosed, so a successful roll picks from that single entry.
         */
        fun randomEventForHealth(event: HealthEvent): RandomEvent? {
            val events = mutableListOf<RandomEvent>()
            when (event) {
                HealthEvent.mindfulMeditation -> {
                    events.addAll(arrayOf(health_supremeConcentration, health_forgotToSilencePhone, health_fellAsleep,health_unableToClearMind))
                }
                HealthEvent.takeAntidepressantPills -> {
                    events.addAll(arrayOf(health_overdosed))
                }
                HealthEvent.selfTreatment -> {
                    events.addAll(arrayOf(health_tookWrongPills,health_CBDOil,health_chinseHerbs,health_healthierDiet))
                }
                HealthEvent.doctorVisit -> {
                    events.addAll(arrayOf(health_unnecessarySurgery,health_unnecessaryMeds,health_mentalHealthConsulting))
                }
                HealthEvent.hospitalStay -> {
                    events.addAll(arrayOf(health_sharedHospitalRoom,health_additionalBills,health_lineInfection,health_goodNurse))
                }
                HealthEvent.experimentalTreatment -> {
                    events.addAll(arrayOf(health_treatmentGoneWrong,health_treatmentSuccess,health_treatmentNotEffective))
                }
                else -> {
                }
            }
            // Every health action shares one probability; only the pool varies.
            return selectEvent(events, Constants.RandomEvent.Probability.health)
        }
    }
}
