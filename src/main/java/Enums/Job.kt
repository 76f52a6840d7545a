/*
 * Describes every career in the simulation as a fixed table keyed by enum constant and career
 * level, where level runs from 1 up to maxLevels, the length of the job's title list. Each
 * per-level lookup (pay, modifiers) indexes a literal array with level - 1, so a job's title, pay
 * and modifier arrays must keep the same length; they do for every constant here. Pay and
 * promotion time are not pure functions: they read the current person from
 * GameStateManager.personState at call time, so traits, perks, the owned car and the ad reward
 * change the result. jobsForPlayer combines a core job list with options from the player's
 * country.
 */
package Enums

import Managers.GameStateManager
import Managers.Modifiers
import Managers.Player

import Utils.Constants
import Utils.Utils
import Utils.Utils.Companion.getString
import Utils.ValueRange

import com.ralvarel.lifesimulator.R

import kotlin.math.max

/**
 * imageId, jobTitles, pay and modifiers are when expressions with no else, so adding a constant
 * forces an entry in each of them. educationRequirement and requiredItem end in else branches
 * instead, so a new constant would silently get null there.
 */
enum class Job {
    panHandler, burgerFlipper, dataEntry, uber, music, business, medical, finance, research,
    programmer, teacher, police, army, lawyer, artist, actor, barista, sushiChef, animeArtist,
    pastryChef, tourGuide, sommelier, royalGuard, constructionWorker;

    /**
     * Gives the drawable resource for the job. Most jobs point straight at an R.drawable entry.
     */
    val imageId: Int
        get() {
            return when (this) {
                panHandler        -> R.drawable.work_pan_handler
                burgerFlipper     -> R.drawable.work_burger_flipper
                dataEntry         -> R.drawable.work_data_entry
                uber              -> R.drawable.work_uber
                // music, business, medical, finance, programmer and actor reuse the image of a
                // college CompletableAction, so changing that action's image also changes the
                // job's image.
                music             -> CompletableAction.college_music.imageId
                business          -> CompletableAction.college_business.imageId
                medical           -> CompletableAction.college_biology.imageId
                finance           -> CompletableAction.college_finance.imageId
                research          -> R.drawable.work_research
                programmer        -> CompletableAction.college_computerScience.imageId
                teacher           -> R.drawable.work_teacher
                police            -> R.drawable.work_police
                army              -> R.drawable.work_solidier
                lawyer            -> R.drawable.work_lawyer
                barista           -> R.drawable.work_barista
                sushiChef         -> R.drawable.work_sushichef
                animeArtist       -> R.drawable.work_animateartist
                pastryChef        -> R.drawable.work_pastrychef
                tourGuide         -> R.drawable.work_tourguide
                sommelier         -> R.drawable.work_sommelier
                royalGuard        -> R.drawable.work_queen_guard
                constructionWorker-> R.drawable.work_constructionworker
                artist            -> R.drawable.work_artist
                actor             -> CompletableAction.college_theater.imageId
            }
        }

    /**
     * Titles are ordered by level: index 0 is level 1, so the title for level n is jobTitles[n -
     * 1], the same slot that pay and modifiers read. Every access builds a new array and resolves
     * each entry through Utils.getString at that moment, so code that reads it in a loop rebuilds
     * it each time.
     */
    val jobTitles: Array<String>
        get() {
            return when(this) {
                panHandler          -> arrayOf(getString(R.string.Job_Title_LowSkill_PanHandler))
                burgerFlipper       -> arrayOf(getString(R.string.Job_Title_LowSkill_BurgerFlipper))
                // dataEntry has two titles, so it has two levels, and its pay and modifier arrays
                // each hold two entries to match.
                dataEntry           -> arrayOf(getString(R.string.Job_Title_LowSkill_DataEntryClerk), getString(R.string.Job_Title_LowSkill_SeniorDataEntryClerk))
                uber                -> arrayOf(getString(R.string.Job_Title_LowSkill_DriveUber))
                music               -> arrayOf(getString(R.string.Job_Title_Music_StreetPerformer), getString(R.string.Job_Title_Music_PopularStreetPerformer), getString(R.string.Job_Title_Music_MusicTeacher), getString(R.string.Job_Title_Music_BandDirector), getString(R.string.Job_Title_Music_IndieBand), getString(R.string.Job_Title_Music_RisingStar), getString(R.string.Job_Title_Music_Superstar))
                business            -> arrayOf(getString(R.string.Job_Title_Business_Assistant), getString(R.string.Job_Title_Business_Analyst), getString(R.string.Job_Title_Business_Senior_Analyst), getString(R.string.Job_Title_Business_Manager), getString(R.string.Job_Title_Business_Partner), getString(R.string.Job_Title_Business_VicePresident), getString(R.string.Job_Title_Business_CEO))
                medical             -> arrayOf(getString(R.string.Job_Title_Business_Medical), getString(R.string.Job_Title_Business_Resident), getString(R.string.Job_Title_Business_Physician), getString(R.string.Job_Title_Business_Specialist), getString(R.string.Job_Title_Business_FieldExpert))
                finance             -> arrayOf(getString(R.string.Job_Title_Finance_Assistant), getString(R.string.Job_Title_Finance_FinancialAnalyst), getString(R.string.Job_Title_Finance_QuantitativeAnalyst), getString(R.string.Job_Title_Finance_StockTrader), getString(R.string.Job_Title_Finance_PortfolioManager), getString(R.string.Job_Title_Finance_InvestmentBanker), getString(R.string.Job_Title_Finance_CFO))
                research            -> arrayOf(getString(R.string.Job_Title_Science_1), getString(R.string.Job_Title_Science_2), getString(R.string.Job_Title_Science_3), getString(R.string.Job_Title_Science_4), getString(R.string.Job_Title_Science_5), getString(R.string.Job_Title_Science_6), getString(R.string.Job_Title_Science_7), getString(R.string.Job_Title_Science_8))
                programmer          -> arrayOf(getString(R.string.Job_Title_CS_1), getString(R.string.Job_Title_CS_2), getString(R.string.Job_Title_CS_3), getString(R.string.Job_Title_CS_4), getString(R.string.Job_Title_CS_5), getString(R.string.Job_Title_CS_6), getString(R.string.Job_Title_CS_7))
                teacher             -> arrayOf(getString(R.string.Job_Title_Teacher_1), getString(R.string.Job_Title_Teacher_2), getString(R.string.Job_Title_Teacher_3), getString(R.string.Job_Title_Teacher_4), getString(R.string.Job_Title_Teacher_5), getString(R.string.Job_Title_Teacher_6))
                police              -> arrayOf(getString(R.string.Job_Title_Police_1), getString(R.string.Job_Title_Police_2), getString(R.string.Job_Title_Police_3), getString(R.string.Job_Title_Police_4), getString(R.string.Job_Title_Police_5), getString(R.string.Job_Title_Police_6), getString(R.string.Job_Title_Police_7), getString(R.string.Job_Title_Police_8))
                army                -> arrayOf(getString(R.string.Job_Title_Military_1), getString(R.string.Job_Title_Military_2), getString(R.string.Job_Title_Military_3), getString(R.string.Job_Title_Military_4), getString(R.string.Job_Title_Military_5), getString(R.string.Job_Title_Military_6), getString(R.string.Job_Title_Military_7), getString(R.string.Job_Title_Military_8))
                lawyer              -> arrayOf(getString(R.string.Job_Title_Law_1), getString(R.string.Job_Title_Law_2), getString(R.string.Job_Title_Law_3), getString(R.string.Job_Title_Law_4), getString(R.string.Job_Title_Law_5))
                barista             -> arrayOf(getString(R.string.Job_Title_Barista))
                sushiChef           -> arrayOf(getString(R.string.Job_Title_SushiChef_1), getString(R.string.Job_Title_SushiChef_2))
                animeArtist         -> arrayOf(getString(R.string.Job_Title_AnimeArtist_1), getString(R.string.Job_Title_AnimeArtist_2), getString(R.string.Job_Title_AnimeArtist_3), getString(R.string.Job_Title_AnimeArtist_4), getString(R.string.Job_Title_AnimeArtist_5))
                pastryChef          -> arrayOf(getString(R.string.Job_Title_PastryChef))
                tourGuide           -> arrayOf(getString(R.string.Job_Title_TourGuide))
                sommelier           -> arrayOf(getString(R.string.Job_Title_Sommelier_1), getString(R.string.Job_Title_Sommelier_2))
                royalGuard          -> arrayOf(getString(R.string.Job_Title_RoyalGuard_1), getString(R.string.Job_Title_RoyalGuard_2))
                constructionWorker  -> arrayOf(getString(R.string.Job_Title_ConstructionWorker))
                artist              -> arrayOf(getString(R.string.Title_Artist_1), getString(R.string.Title_Artist_2), getString(R.string.Title_Artist_3), getString(R.string.Title_Artist_4), getString(R.string.Title_Artist_5), getString(R.string.Title_Artist_6), getString(R.string.Title_Artist_7))
                // actor has the longest ladder, with nine titles, so levels 1 to 9 are valid for
                // it.
                actor               -> arrayOf(getString(R.string.Title_Actor_1), getString(R.string.Title_Actor_2), getString(R.string.Title_Actor_3), getString(R.string.Title_Actor_4), getString(R.string.Title_Actor_5), getString(R.string.Title_Actor_6), getString(R.string.Title_Actor_7), getString(R.string.Title_Actor_8), getString(R.string.Title_Actor_9))
            }
        }
    
    /**
     * The highest level of a job is its title count. For example, research has eight titles, so
     * levels 1 to 8 are valid for pay and modifiers. Because this reads jobTitles, each call also
     * resolves every title string.
     */
    val maxLevels: Int
        get() = jobTitles.size

    /**
     * Returns how many weeks must pass at a level before promotion. The level picks a base number
     * of years, which is converted to weeks and then scaled by up to three person modifiers in a
     * fixed order.
     */
    fun weeksForPromotion(level: Int): Int {
        var years = 0
        // The branches together cover every Int, so years is always set. Level 2 or below, including 0
        // and negative levels, counts as 3 years.
        when (level) {
            in Int.MIN_VALUE..2 -> years = 3
            // Levels 3 and 4 need 5 years, levels 5 and 6 need 6, and level 7 and above need 8.
            // For example, level 6 gives 6 × workYearLengthWeeks before any modifier.
            3, 4 -> years = 5
            5, 6 -> years = 6
            else -> if (level >= 7) years = 8
        }
        // weeks stays an Int. Each multiplier below is applied in Double and then cut back with
        // toInt.
        var weeks = (years * Constants.Time.workYearLengthWeeks)
        // Each modifier multiplies the running count and truncates it. A person with all three
        // therefore gets three successive roundings toward zero rather than one rounding of the
        // combined factor.
        if (GameStateManager.personState.hasPerk(Perk.growthMindset)) {
            weeks = (Perk.growthMindsetPromotionBoost * weeks.toDouble()).toInt()
        }
        if (GameStateManager.personState.hasTrait(Trait.humble)) {
            weeks = (Trait.humblePromotionBoost * weeks.toDouble()).toInt()
        }
        // The lazy modifier is applied last, to the value already scaled by the growthMindset and
        // humble steps.
        if (GameStateManager.personState.hasTrait(Trait.lazy)) {
            weeks = (Trait.lazyPromotionModifier * weeks.toDouble()).toInt()
        }
        // For example, with only growthMindset, level 1 returns (3 × workYearLengthWeeks ×
        // growthMindsetPromotionBoost) truncated to an Int.
        return weeks
    }

    /**
     * Gives the education a person needs for a given level of this job, or null when none is
     * needed. For the tiered careers the requirement rises with level. A level of 0 or below falls
     * into the null branches, except for medical, which returns medSchool for any level other than
     * 1, and the jobs that ignore level.
     */
    fun educationRequirement (level: Int): CompletableAction? {
        when (this) {
            burgerFlipper -> return CompletableAction.middleSchool
            dataEntry -> return CompletableAction.highSchool
            // uber has no education need. The only requirement this enum gives it is the car
            // returned by requiredItem.
            uber -> return null
            music -> return CompletableAction.college_music
            // Business levels 1 and 2 need college_business, level 3 needs masters, and levels 4
            // to 7 need an mba. For example, level 5 reaches the else branch and, being above 3,
            // returns mba.
            business -> {
                return when (level) {
                    1, 2 -> CompletableAction.college_business
                    3    -> CompletableAction.masters
                    else -> if (level > 3) CompletableAction.mba else null
                }
            }
            // Any level other than 1 needs medSchool, including out-of-range values such as 0.
            medical -> {
                return if (level == 1) CompletableAction.college_biology else CompletableAction.medSchool
            }

            // For finance, level 3 returns masters, level 4 is the first mba level, and 0 or below
            // returns null.
            finance -> {
                return when (level) {
                    1 -> CompletableAction.college_finance
                    2, 3 -> CompletableAction.masters
                    else -> if (level >= 4) CompletableAction.mba else null
                }
            }
            research -> {
                // Research levels 1 and 2 need college_science, levels 3 to 5 need masters, and
                // levels 6 to 8 need a phd.
                return when (level) {
                    1, 2 -> CompletableAction.college_science
                    in 3..5 -> CompletableAction.masters
                    else -> if (level >= 6) CompletableAction.phd else null
                }
            }

            programmer -> return CompletableAction.college_computerScience
            // Teacher levels 1 to 4 need college_literature and levels 5 and 6 need a phd. Level 0
            // or below gets null.
            teacher -> {
                return if (level in 1..4) CompletableAction.college_literature
                else if (level > 4) CompletableAction.phd else null
            }

            police -> return CompletableAction.police_academy
            army -> return CompletableAction.militaryAcademy
            // Lawyer levels 1 and 2 need college_philosophy and levels 3 to 5 need law_school.
            lawyer -> {
                return when (level) {
                    1, 2 -> CompletableAction.college_philosophy
                    else -> if (level >= 3) CompletableAction.law_school else null
                }
            }
            // These service jobs need only middleSchool, whatever the level.
            barista -> return CompletableAction.middleSchool
            sushiChef -> return CompletableAction.middleSchool
            animeArtist -> return CompletableAction.college_art
            pastryChef -> return CompletableAction.middleSchool
            tourGuide -> return CompletableAction.middleSchool
            sommelier -> return CompletableAction.middleSchool
            royalGuard -> return CompletableAction.middleSchool
            constructionWorker -> return CompletableAction.middleSchool
            artist -> return CompletableAction.college_art
            actor -> return CompletableAction.college_theater
            else -> { }
        }
        // Only panHandler reaches this point, because it is the one constant the when above does
        // not list, so it has no education requirement.
        return null
    }

    /**
     * Returns the pay range for a level: it looks the range up in a per-job table, then scales it
     * by the person's boosts. level must be between 1 and maxLevels. The [level - 1] index throws
     * ArrayIndexOutOfBoundsException for 0, negatives or anything past the table, such as level 2
     * for barista.
     */
    fun pay (level: Int): ValueRange {
        // The person is read once, so the trait, ad and perk checks below all see the same state.
        val state = GameStateManager.personState

        // This is a var because each boost below replaces it with a new ValueRange built from the
        // scaled min and max.
        var valueRange = when (this) {
            // Single-level jobs still use a one-element array, so only level 1 is accepted.
            panHandler          -> arrayOf(ValueRange.getWithInt(200))[level-1]
            burgerFlipper       -> arrayOf(ValueRange.getWithInt(400))[level-1]
            dataEntry           -> arrayOf(ValueRange.getWithInt(500), ValueRange.getWithInt(600))[level-1]
            uber                -> {
                // Uber pay depends on the level of the car the person owns, read from the item
                // state. The job level only indexes the one-element array.
                val carLevel = GameStateManager.personState.itemState.getState(Possession.car).level
                var amount = 500.0
                // each car level above the first adds half of the base pay
                if (carLevel > 1) {
                    // For example, car level 3 gives 500 × (2 × 0.5 + 1) = 1000 and car level 2
                    // gives 750. A car level of 1 or below keeps 500.
                    amount = 500.0 * ((carLevel - 1).toDouble() * 0.5 + 1.0)
                }
                arrayOf(ValueRange.getWithValue(amount))[level-1]
            }

            // music mixes explicit ranges with getWithInt entries. Level 1 spans 0 to 400, while
            // level 7 spans 3000 to 8000.
            music               -> arrayOf(ValueRange(0.0, 400.0), ValueRange(200.0, 800.0),
                                        ValueRange.getWithInt(800), ValueRange.getWithInt(1200),
                                        ValueRange(400.0, 2000.0), ValueRange(1000.0, 4000.0),
                                        ValueRange(3000.0, 8000.0))[level-1]

            business            -> arrayOf(ValueRange.getWithInt(600), ValueRange.getWithInt(800),
                                        ValueRange.getWithInt(1200), ValueRange.getWithInt(2000),
                                        ValueRange.getWithInt(3000), ValueRange.getWithInt(5000),
                                        ValueRange.getWithInt(8000))[level-1]

            medical             -> arrayOf(ValueRange.getWithInt(600), ValueRange.getWithInt(800),
                                        ValueRange.getWithInt(3000), ValueRange.getWithInt(4000),
                                        ValueRange.getWithInt(6000))[level-1]

            // Level 4 is the only finance tier given as an explicit range, 800 to 2000; its
            // neighbours use getWithInt.
            finance             -> arrayOf(ValueRange.getWithInt(700), ValueRange.getWithInt(1000),
                                        ValueRange.getWithInt(1400), ValueRange(800.0, 2000.0),
                                        ValueRange.getWithInt(2500), ValueRange.getWithInt(4000),
                                        ValueRange.getWithInt(7500))[level-1]

            research            -> arrayOf(ValueRange.getWithInt(500), ValueRange.getWithInt(750),
                                        ValueRange.getWithInt(1200), ValueRange.getWithInt(2000),
                                        ValueRange.getWithInt(4000), ValueRange.getWithInt(6000),
                                        ValueRange.getWithInt(8000), ValueRange.getWithInt(10000))[level-1]

            programmer          -> arrayOf(ValueRange.getWithInt(800), ValueRange.getWithInt(1000),
                                        ValueRange.getWithInt(1500), ValueRange.getWithInt(2000),
                                        ValueRange.getWithInt(3000), ValueRange.getWithInt(5000),
                                        ValueRange.getWithInt(7000))[level-1]

            teacher             -> arrayOf(ValueRange.getWithInt(600), ValueRange.getWithInt(800),
                                        ValueRange.getWithInt(1000), ValueRange.getWithInt(1800),
                                        ValueRange.getWithInt(3000), ValueRange.getWithInt(4500))[level-1]

            police              -> arrayOf(ValueRange.getWithInt(500), ValueRange.getWithInt(800),
                                        ValueRange.getWithInt(1000), ValueRange.getWithInt(1500),
                                        ValueRange.getWithInt(2000), ValueRange.getWithInt(2500),
                                        ValueRange.getWithInt(3000), ValueRange.getWithInt(4000))[level-1]

            army                -> arrayOf(ValueRange.getWithInt(700), ValueRange.getWithInt(1000),
                                        ValueRange.getWithInt(1200), ValueRange.getWithInt(1500),
                                        ValueRange.getWithInt(2000), ValueRange.getWithInt(3000),
                                        ValueRange.getWithInt(4000), ValueRange.getWithInt(5000))[level-1]

            lawyer              -> arrayOf(ValueRange.getWithInt(1000), ValueRange.getWithInt(1500),
                                        ValueRange.getWithInt(3000), ValueRange.getWithInt(5000),
                                        ValueRange.getWithInt(8000))[level-1]

            barista             -> arrayOf(ValueRange.getWithInt(350))[level-1]
            sushiChef           -> arrayOf(ValueRange.getWithInt(350), ValueRange.getWithInt(450))[level-1]
            animeArtist         -> arrayOf(ValueRange.getWithInt(500), ValueRange.getWithInt(700),
                                        ValueRange.getWithInt(1000), ValueRange.getWithInt(2000),
                                        ValueRange.getWithInt(4000))[level-1]

            pastryChef          -> arrayOf(ValueRange.getWithInt(400))[level-1]
            tourGuide           -> arrayOf(ValueRange.getWithInt(350))[level-1]
            sommelier           -> arrayOf(ValueRange.getWithInt(450), ValueRange.getWithInt(1000))[level-1]
            royalGuard          -> arrayOf(ValueRange.getWithInt(500), ValueRange.getWithInt(800))[level-1]
            constructionWorker  -> arrayOf(ValueRange.getWithInt(600)) [level-1]

            artist              -> arrayOf(ValueRange.getWithInt(350), ValueRange.getWithInt(600),
                                        ValueRange.getWithInt(1000), ValueRange.getWithInt(1500),
                                        ValueRange.getWithInt(2500), ValueRange.getWithInt(4000),
                                        ValueRange.getWithInt(7000))[level-1]

            // Levels 1, 8 and 9 use getWithIntRange. Level 1 therefore spans 0 to 1000, while
            // level 2 uses getWithInt(400).
            actor               -> arrayOf(ValueRange.getWithIntRange(0, 1000), ValueRange.getWithInt(400),
                                        ValueRange.getWithInt(800), ValueRange.getWithInt(1200),
                                        ValueRange.getWithInt(2000), ValueRange.getWithInt(2500),
                                        ValueRange.getWithInt(5000), ValueRange.getWithIntRange(5000, 15000),
                                        ValueRange.getWithIntRange(10000, 20000))[level-1]
        }

        // a trait matching the career boosts its income
        val hasCareerTrait = when (this) {
            // Only business, research and actor have a matching trait; every other job skips this
            // boost.
            business -> state.traitState.hasTrait(Trait.confident)
            research -> state.traitState.hasTrait(Trait.logical)
            actor    -> state.traitState.hasTrait(Trait.entertainer)
            else     -> false
        }

        if (hasCareerTrait) {
            // Both ends are scaled by the same factor. For example, actor level 9 (10000 to 20000)
            // with the entertainer trait becomes 10000 × chooseCareerIncomeBoost to 20000 ×
            // chooseCareerIncomeBoost.
            val modifier = Trait.chooseCareerIncomeBoost
            valueRange = ValueRange(valueRange.min * modifier, valueRange.max * modifier)
        }

        // An active ad reward doubles both ends. For example, music level 7 goes from 3000–8000 to
        // 6000–16000.
        if (state.miscState.isAdDoubleIncomeRewardActive()) {
            valueRange = ValueRange(valueRange.min * 2, valueRange.max * 2)
        }

        // All three boosts multiply, so their order changes the final range only by floating-point
        // rounding. With every boost active, a range is scaled by chooseCareerIncomeBoost × 2 ×
        // diligentEarningBoost.
        if (state.perkState.hasPerk(Perk.diligent)) {
            valueRange = ValueRange(valueRange.min * Perk.diligentEarningBoost, valueRange.max * Perk.diligentEarningBoost)
        }

        return valueRange
    }

    // returns player value modifiers as a result of the job
    fun modifiers (level: Int): Modifiers {
        // Selects the Modifiers for a level with the same [level - 1] indexing as pay, so the same
        // 1 to maxLevels range applies and any other level throws. The first argument is 0.0 in
        // every entry; only the second and third vary between jobs and levels.
        return when (this) {
            // Array(1) { ... } and arrayOf(...) both give a one-element array here. The lambda
            // form builds the element through the initializer, so only level 1 is valid.
            panHandler          -> Array(1) { Modifiers(0.0, 0.0, -1.0) }[level - 1]
            burgerFlipper       -> Array(1) { Modifiers(0.0, 0.0, 0.0) }[level - 1]
            dataEntry           -> arrayOf(Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -1.0))[level - 1]
            uber                -> Array(1) { Modifiers(0.0, 0.0, 0.0) }[level - 1]
            // Music level 7 gives 2.0 and -5.0 for the second and third values, the largest
            // magnitudes among music levels.
            music               -> arrayOf(Modifiers(0.0, -1.0, -1.0),
                                        Modifiers(0.0, -1.0, -1.0),
                                        Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 1.0, -2.0),
                                        Modifiers(0.0, 2.0, -5.0))[level - 1]
            business            -> arrayOf(Modifiers(0.0, -1.0, 0.0),
                                        Modifiers(0.0, -1.0, 0.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 0.0, -3.0),
                                        Modifiers(0.0, 0.0, -4.0),
                                        Modifiers(0.0, -1.0, -5.0))[level - 1]
            medical             -> arrayOf(Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, -1.0, 0.0),
                                        Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 1.0, -1.0),
                                        Modifiers(0.0, 1.0, -2.0))[level - 1]
            finance             -> arrayOf(Modifiers(0.0, -1.0, -1.0),
                                        Modifiers(0.0, -1.0, -1.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 0.0, -3.0),
                                        Modifiers(0.0, 0.0, -4.0),
                                        Modifiers(0.0, -1.0, -5.0))[level - 1]
            research            -> arrayOf(Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 0.0, -3.0),
                                        Modifiers(0.0, 1.0, -1.0),
                                        Modifiers(0.0, 1.0, 0.0))[level - 1]
            programmer          -> arrayOf(Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 0.0, -3.0),
                                        Modifiers(0.0, 0.0, -3.0),
                                        Modifiers(0.0, 0.0, -4.0),
                                        Modifiers(0.0, 0.0, -5.0))[level - 1]
            teacher             -> arrayOf(Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 1.0, -3.0))[level - 1]
            police              -> arrayOf(Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 0.0, -2.0))[level - 1]
            army                -> arrayOf(Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 0.0, -3.0))[level - 1]
            lawyer              -> arrayOf(Modifiers(0.0, -1.0, -1.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 0.0, -3.0),
                                        Modifiers(0.0, 0.0, -4.0))[level - 1]
            barista             -> Array (1) { Modifiers(0.0, 0.0, 0.0) }[level - 1]
            // Entries can hold fractional values such as 0.5; they are passed to Modifiers as
            // Doubles exactly as written.
            sushiChef           -> arrayOf(Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.5, -2.0))[level - 1]
            animeArtist         -> arrayOf(Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -2.0),
                                        Modifiers(0.0, 0.0, -3.0),
                                        Modifiers(0.0, 0.0, -3.0),
                                        Modifiers(0.0, 0.0, -4.0))[level - 1]

            pastryChef          -> arrayOf(Modifiers(0.0, 0.0, 0.0))[level - 1]
            tourGuide           -> Array (1) { Modifiers(0.0, 1.0, 0.0) }[level - 1]
            sommelier           -> arrayOf(Modifiers(0.0, 0.5, 0.0),
                                        Modifiers(0.0, 0.5, 0.0))[level - 1]
            royalGuard          -> arrayOf(Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -2.0))[level - 1]

            constructionWorker  -> Array (1) { Modifiers(0.0, -1.0, 0.0) }[level - 1]
            artist              -> arrayOf(Modifiers(0.0, -1.0, -1.0),
                                        Modifiers(0.0, -2.0, -1.0),
                                        Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -2.0))[level - 1]

            // actor has nine entries to match its nine titles and nine pay tiers.
            actor               -> arrayOf(Modifiers(0.0, -2.0, -1.0),
                                        Modifiers(0.0, -1.0, -1.0),
                                        Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 0.0, 0.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 0.0, -1.0),
                                        Modifiers(0.0, 1.0, -2.0),
                                        Modifiers(0.0, 1.0, -2.0),
                                        Modifiers(0.0, 2.0, -3.0))[level - 1]
        }
    }

    /**
     * Only uber needs a possession. Every other job, including any constant added later, gets null
     * through the else branch.
     */
    val requiredItem: Possession?
        get() = when (this) {
            uber -> Possession.car
            else -> null
        }

    /**
     * Picks a random level from 1 up to half of maxLevels, so the result stays in the lower part
     * of the job's ladder.
     */
    fun getRandomRelativelyLowLevel(): Int {
        // This is integer division: nine actor levels give 4, two dataEntry levels give 1, and a
        // one-level job gives 0.
        val halfOfLevels = maxLevels / 2
        var min = 1
        // max keeps the upper bound at least 1, so one-level jobs such as panHandler pass the
        // range 1 to 1 rather than 1 to 0.
        val max = max(min, halfOfLevels)
        return Utils.Random.randomValueWithinRange(min, max)
    }

    companion object {
        /**
         * Builds the careers open to a player in a fixed order: panHandler first, then the
         * country's unskilled jobs, then fourteen jobs every player gets, then the country's extra
         * jobs.
         */
        fun jobsForPlayer (player: Player): Array<Job> {

            val jobs = mutableListOf<Job>()
            jobs.add(panHandler)
            // += appends every element of the country's collection to the mutable list. Nothing is
            // deduplicated, so a job the country also lists appears twice.
            jobs += player.country.unskilledJobOptions
            // burgerFlipper, animeArtist, barista, sushiChef, pastryChef, tourGuide, sommelier,
            // royalGuard and constructionWorker are not in this list. They are offered only when
            // the player's country lists them.
            jobs += arrayOf(dataEntry, uber, music, business, medical, finance, research,
                programmer, teacher, artist, actor, police, army, lawyer)
            jobs += player.country.additionalJobOptions

            // The list is copied into a new Array on each call, keeping the insertion order built
            // above.
            return jobs.toTypedArray()
        }
    }
}
