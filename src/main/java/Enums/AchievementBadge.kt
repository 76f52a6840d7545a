/*
 * Defines the achievement badges a simulated life can earn. Each badge has a rarity, a localized
 * title and description, and a test against a Player's state. The test in achieved reads the
 * player's net worth, ages, family, businesses, side hustles, completable actions and life
 * tracker, and compares them with fixed thresholds. The companion works only over the
 * availableBadges array: getBadges returns the badges a player meets, and getBadgeViewModels
 * builds one display row per badge, coloured from the global completion state. Rarity sets both
 * the order of those results and the colour of each icon and title.
 */
package Enums

import Managers.GameStateManager
import Managers.Player
import Models.BaseViewModel
import Models.LeftRightCellViewModel
import Models.TextLabelViewModel
import Utils.Constants
import Utils.Utils.Companion.getString
import Utils.appendBold
import Utils.appendFontAwesomeCharacter

import android.text.SpannableStringBuilder

import com.ralvarel.lifesimulator.R
import info.androidhive.fontawesome.R as FontAwesomeR

/**
 * Sorting in the companion uses rarity.raw and the order of availableBadges, not the declaration
 * order of these entries.
 */
enum class AchievementBadge {
    married,
    wellOff,
    rich,
    wealthy,
    crazyRich,
    oldAge,
    tooYoung,

    realEstateEmpire, // own 30 or more properties
    doer, // Complete 100 side hustle projects
    invester, // 10 million stock portfolio
    criminal,
    nerd, // more than half of the education actions (plus two) completed
    skillful, // Majority skills learned
    familyMan, // end life in a close or besties relationship with the parents
    workaholic, // Spend more than 35% of your overall time at work
    sadLife, // Average happiness at or below 0.4
    happyLife, // Average happiness at or above 0.65
    bigFamily, // have 5 or more kids
    massiveFamily, // have 10 or more kids
    seedSpreader, // have 50 or more kids
    restaurantOwner,
    restaurantFranchise,
    factoryOwner,
    manufactoringTycoon,
    softwareCompany,
    techGiant,
    prolificWriter, // 100 book projects
    superstar, // 100 acting projects

    supercentenarian, // make it to 110 or older
    bilingual,
    philanthropist, // donate to a charity

    baseballSuperstar,
    basketballSuperstar,
    footballSuperstar,

    cheatingDeath, // 200+ years old
    immortal, // 500+ years old

    gotCatchemAll;

    /**
     * True for exactly five entries: tooYoung, sadLife, familyMan, workaholic and happyLife. The
     * else branch makes every other entry, including any newly added one, return false.
     */
    val onlyAchievedOnDeath: Boolean
        get() {
            return when (this) {
                tooYoung, sadLife, familyMan, workaholic, happyLife -> true
                else -> false
            }
        }

    /**
     * Builds a new builder on each access: the award icon in the rarity colour, then two spaces
     * and the bold title in the same colour at size 14. getBadgeViewModels builds the same layout
     * itself, because it may need grey instead of the rarity colour.
     */
    val getBadgeSpannableString: SpannableStringBuilder
        get() {

            val builder = SpannableStringBuilder()
                .appendFontAwesomeCharacter(getString(FontAwesomeR.string.fa_award_solid), rarity.colorId)
            return builder.appendBold("  " + title, rarity.colorId, 14)
        }

    /**
     * This when is an exhaustive expression with no else branch, so adding an entry to the enum
     * will not compile until it gets a rarity here. The same holds for title and description.
     */
    val rarity: Rarity
        get() {
            return when (this) {
                married -> Rarity.common
                oldAge -> Rarity.rare
                tooYoung -> Rarity.common
                realEstateEmpire -> Rarity.legendary
                doer -> Rarity.uncommon
                invester -> Rarity.rare
                criminal -> Rarity.rare
                nerd -> Rarity.uncommon
                skillful -> Rarity.uncommon
                familyMan -> Rarity.common
                workaholic -> Rarity.common
                sadLife -> Rarity.common
                happyLife -> Rarity.rare
                restaurantOwner -> Rarity.uncommon
                restaurantFranchise -> Rarity.rare
                factoryOwner -> Rarity.uncommon
                manufactoringTycoon -> Rarity.rare
                softwareCompany -> Rarity.uncommon
                techGiant -> Rarity.rare
                prolificWriter -> Rarity.rare
                superstar -> Rarity.rare
                wellOff -> Rarity.common
                rich -> Rarity.uncommon
                wealthy -> Rarity.rare
                crazyRich -> Rarity.legendary
                bigFamily -> Rarity.uncommon
                massiveFamily -> Rarity.rare
                seedSpreader -> Rarity.legendary
                supercentenarian -> Rarity.legendary
                bilingual -> Rarity.uncommon
                philanthropist -> Rarity.legendary
                baseballSuperstar -> Rarity.legendary
                basketballSuperstar -> Rarity.legendary
                footballSuperstar -> Rarity.legendary
                cheatingDeath -> Rarity.rare
                immortal -> Rarity.legendary
                gotCatchemAll -> Rarity.legendary
            }
        }

    /**
     * The string is looked up on every access, so it follows the current resource configuration
     * rather than being cached.
     */
    val title: String
        get() {
            return when (this) {
                married -> getString(R.string.LifeOutcome_Married)
                rich -> getString(R.string.LifeOutcome_Rich)
                oldAge -> getString(R.string.LifeOutcome_OldAge)
                tooYoung -> getString(R.string.LifeOutcome_TooYoung)
                realEstateEmpire -> getString(R.string.LifeOutcome_realEstateEmpire)
                doer -> getString(R.string.LifeOutcome_doer)
                invester -> getString(R.string.LifeOutcome_invester)
                criminal -> getString(R.string.LifeOutcome_criminal)
                nerd -> getString(R.string.LifeOutcome_nerd)
                skillful -> getString(R.string.LifeOutcome_skillful)
                familyMan -> getString(R.string.LifeOutcome_familyMan)
                workaholic -> getString(R.string.LifeOutcome_workaholic)
                sadLife -> getString(R.string.LifeOutcome_sadLife)
                happyLife -> getString(R.string.LifeOutcome_happyLife)
                bigFamily -> getString(R.string.LifeOutcome_bigFamily)
                massiveFamily -> getString(R.string.LifeOutcome_massiveFamily)
                restaurantOwner -> getString(R.string.LifeOutcome_restaurantOwner)
                restaurantFranchise -> getString(R.string.LifeOutcome_restaurantFranchise)
                factoryOwner -> getString(R.string.LifeOutcome_factoryOwner)
                manufactoringTycoon -> getString(R.string.LifeOutcome_manufactoringTycoon)
                softwareCompany -> getString(R.string.LifeOutcome_softwareCompany)
                techGiant -> getString(R.string.LifeOutcome_techGiant)
                prolificWriter -> getString(R.string.LifeOutcome_ProlificWriter)
                superstar -> getString(R.string.LifeOutcome_Superstar)
                wellOff -> getString(R.string.LifeOutcome_WellOff)
                wealthy -> getString(R.string.LifeOutcome_Wealthy)
                crazyRich -> getString(R.string.LifeOutcome_CrazyRich)
                seedSpreader -> getString(R.string.LifeOutcome_SeedSpreader)
                supercentenarian -> getString(R.string.LifeOutcome_SuperCentenarian)
                bilingual -> getString(R.string.LifeOutcome_Bilingual)
                philanthropist -> getString(R.string.LifeOutcome_Philanthropist)
                baseballSuperstar -> getString(R.string.LifeOutcome_Sport_BaseballStar)
                basketballSuperstar -> getString(R.string.LifeOutcome_Sport_BasketballStar)
                footballSuperstar -> getString(R.string.LifeOutcome_Sport_FootballStar)
                cheatingDeath -> getString(R.string.LifeOutcome_CheatingDeath)
                immortal -> getString(R.string.LifeOutcome_Immortal)
                gotCatchemAll -> getString(R.string.LifeOutcome_GotCatchemAll)
            }
        }

    /**
     * Most entries return a fixed resource string. The three business max-level badges instead
     * insert Constants.Business.maxLevel into theirs.
     */
    val description: String
        get() {
            return when (this) {
                married -> getString(R.string.LifeOutcome_Description_Married)
                rich -> getString(R.string.LifeOutcome_Description_Rich)
                oldAge -> getString(R.string.LifeOutcome_Description_OldAge)
                tooYoung -> getString(R.string.LifeOutcome_Description_TooYoung)
                realEstateEmpire -> getString(R.string.LifeOutcome_Description_RealEstateEmpire)
                doer -> getString(R.string.LifeOutcome_Description_Doer)
                invester -> getString(R.string.LifeOutcome_Description_Investor)
                criminal -> getString(R.string.LifeOutcome_Description_Criminal)
                nerd -> getString(R.string.LifeOutcome_Description_Nerd)
                skillful -> getString(R.string.LifeOutcome_Description_Skillful)
                familyMan -> getString(R.string.LifeOutcome_Description_FamilyMan)
                workaholic -> getString(R.string.LifeOutcome_Description_Workaholic)
                sadLife -> getString(R.string.LifeOutcome_Description_SadLife)
                happyLife -> getString(R.string.LifeOutcome_Description_HappyLife)
                bigFamily -> getString(R.string.LifeOutcome_Description_BigFamily)
                massiveFamily -> getString(R.string.LifeOutcome_Description_MassiveFamily)
                restaurantOwner -> getString(R.string.LifeOutcome_Description_restaurantOwner)
                // String.format fills the resource's placeholder with Constants.Business.maxLevel,
                // so this resource must contain exactly one placeholder that accepts that value.
                // The same applies to manufactoringTycoon and techGiant below.
                restaurantFranchise -> String.format(
                    getString(R.string.LifeOutcome_Description_restaurantFranchise), Constants.Business.maxLevel
                )
                factoryOwner -> getString(R.string.LifeOutcome_Description_factoryOwner)
                manufactoringTycoon -> String.format(
                    getString(R.string.LifeOutcome_Description_manufactoringTycoon), Constants.Business.maxLevel
                )
                softwareCompany -> getString(R.string.LifeOutcome_Description_softwareCompany)
                techGiant -> String.format(
                    getString(R.string.LifeOutcome_Description_techGiant), Constants.Business.maxLevel
                )
                prolificWriter -> getString(R.string.LifeOutcome_Description_prolificWriter)
                superstar -> getString(R.string.LifeOutcome_Description_superstar)
                wellOff -> getString(R.string.LifeOutcome_Description_WellOff)
                wealthy -> getString(R.string.LifeOutcome_Description_Wealthy)
                crazyRich -> getString(R.string.LifeOutcome_Description_CrazyRich)
                seedSpreader -> getString(R.string.LifeOutcome_Description_SeedSpreader)
                supercentenarian -> getString(R.string.LifeOutcome_Description_SuperCentenarian)
                bilingual -> getString(R.string.LifeOutcome_BilingualDescription)
                philanthropist -> getString(R.string.LifeOutcome_PhilanthropistDescription)
                baseballSuperstar -> getString(R.string.LifeOutcome_Sport_BaseballStar_Description)
                basketballSuperstar -> getString(R.string.LifeOutcome_Sport_BasketballStar_Description)
                footballSuperstar -> getString(R.string.LifeOutcome_Sport_FootballStar_Description)
                cheatingDeath -> getString(R.string.LifeOutcome_Description_CheatingDeath)
                immortal -> getString(R.string.LifeOutcome_Description_Immortal)
                gotCatchemAll -> getString(R.string.LifeOutcome_Description_GotCatchemAll)
            }
        }

    /**
     * Evaluates the badge against the player's current state at call time and stores nothing.
     * Badges that only count at death are not handled differently here; that distinction is
     * exposed through onlyAchievedOnDeath.
     */
    fun achieved(player: Player): Boolean {
        return when (this) {
            married -> player.romanticRelationshipStatus == RomanticRelationshipStatus.married
            // The wealth tiers are cumulative because each one is a separate >= test. A net worth
            // of 2,000,000,000 earns both wellOff and rich, but not wealthy.
            wellOff -> player.netWorth >= 1_000_000.toBigInteger()
            rich -> player.netWorth >= 1_000_000_000.toBigInteger()
            wealthy -> player.netWorth >= 1_000_000_000_000.toBigInteger()
            // 1_000_000_000_000_000_000 is 10^18, which is a Long literal that fits below
            // Long.MAX_VALUE before being converted to BigInteger.
            crazyRich -> player.netWorth >= 1_000_000_000_000_000_000.toBigInteger()
            oldAge -> player.ageInYears >= 100
            // The bound is strict: a player aged 24 qualifies and one aged 25 does not.
            tooYoung -> player.ageInYears < 25
            realEstateEmpire -> player.housingState.getNumberOfPropertiesOwned() >= 30.toBigInteger()
            // Adds up completed projects across every side hustle state. For example, 60 finished
            // as one hustle plus 40 as another reaches 100. prolificWriter and superstar, by
            // contrast, count a single hustle each.
            doer -> player.sideHustleState.states.sumBy { it.completedProjects.size } >= 100
            invester -> player.stockState.getTotalValue() >= 10_000_000.toBigInteger()
            criminal -> false
            nerd -> {
                val states = player.completableActionState.getStates(CompletableActionType.education)
                // Integer division sets the bar at half the count plus two, and more than that
                // must be completed. With 10 education states the bar is 5 + 2 = 7, so 8 completed
                // are needed.
                states.count { it.completed } > states.size / 2 + 2
            }
            skillful -> {
                val states = player.completableActionState.getStates(CompletableActionType.skill)
                states.count { it.completed } > states.size / 2 + 2
            }
            familyMan -> player.familyState.combinedParentRelationshipProgressStatus == RelationshipProgressStatus.close ||
                    player.familyState.combinedParentRelationshipProgressStatus == RelationshipProgressStatus.besties
            // The ratio is computed in doubles. For example, 400 work out of 1000 total gives 0.4,
            // which qualifies. If totalTimeSpent is 0, the division gives NaN (false) when
            // workAction is also 0, or Infinity (true) when workAction is positive.
            workaholic -> player.miscState.lifeTracker.workAction.toDouble() /
                    player.miscState.lifeTracker.totalTimeSpent.toDouble() > 0.35
            // Both bounds are inclusive. An average between 0.4 and 0.65, such as 0.5, earns
            // neither sadLife nor happyLife.
            sadLife -> player.miscState.currentAverageHappiness <= 0.4
            happyLife -> player.miscState.currentAverageHappiness >= 0.65
            // The child-count tiers stack the same way as the wealth tiers. For example, 12
            // children earn bigFamily and massiveFamily but not seedSpreader.
            bigFamily -> player.familyState.children.size >= 5
            massiveFamily -> player.familyState.children.size >= 10
            seedSpreader -> player.familyState.children.size >= 50

            // Requires businessState to hold at least one restaurantChain entry, because first()
            // throws on an empty result. Only the first match is checked. Reaching level 5 earns
            // the owner badge, and reaching maxLevel earns the franchise badge as well. The
            // factory and software pairs below follow the same rule.
            restaurantOwner -> player.businessState.states.filter { it.type == Business.restaurantChain }.first().level >= 5
            restaurantFranchise -> player.businessState.states.filter { it.type == Business.restaurantChain }.first().level >= Constants.Business.maxLevel

            factoryOwner -> player.businessState.states.filter { it.type == Business.factory }.first().level >= 5
            manufactoringTycoon -> player.businessState.states.filter { it.type == Business.factory }.first().level >= Constants.Business.maxLevel

            softwareCompany -> player.businessState.states.filter { it.type == Business.softwareCompany }.first().level >= 5
            techGiant -> player.businessState.states.filter { it.type == Business.softwareCompany }.first().level >= Constants.Business.maxLevel

            // Looks up only the author hustle's state; completed projects in other hustles do not
            // count toward this badge.
            prolificWriter -> player.sideHustleState.getState(SideHustle.author).completedProjects.size >= 100
            superstar -> player.sideHustleState.getState(SideHustle.actor).completedProjects.size >= 100

            supercentenarian -> player.ageInYears >= 110
            // Scans completable actions of every type and counts those whose type is a language
            // and are completed. One completed language action is enough.
            bilingual -> player.completableActionState.states.count { it.type.isLanguage && it.completed } >= 1
            // Only actions in the philanthropy category are counted, so a single completed one
            // earns the badge.
            philanthropist -> player.completableActionState.getStates(CompletableActionType.philanthrophy).count { it.completed } > 0
            baseballSuperstar -> false
            basketballSuperstar -> false
            footballSuperstar -> false
            // Uses trueAgeInYears, a different property from the ageInYears that oldAge, tooYoung
            // and supercentenarian test.
            cheatingDeath -> player.trueAgeInYears >= 200
            immortal -> player.trueAgeInYears >= 500
            gotCatchemAll -> false
        }
    }

    companion object {
        /**
         * Returns a fresh array on every access and holds 32 of the 37 entries. Only these entries
         * are evaluated by getBadges and shown by getBadgeViewModels. The restaurantChain, factory
         * and softwareCompany badges are grouped at the end.
         */
        val availableBadges: Array<AchievementBadge>
            get() {
                return arrayOf(
                    married, wellOff, rich,
                    wealthy, crazyRich, oldAge,
                    tooYoung, realEstateEmpire, doer,
                    invester, nerd, skillful,
                    familyMan, workaholic, sadLife,
                    happyLife, bigFamily, massiveFamily,
                    seedSpreader, prolificWriter, superstar,
                    supercentenarian, bilingual, philanthropist,
                    cheatingDeath, immortal,

                    restaurantOwner, restaurantFranchise,
                    factoryOwner, manufactoringTycoon,
                    softwareCompany, techGiant
                )
            }

        fun getBadges(player: Player): ArrayList<AchievementBadge> {
            // Filters to the achieved badges, then sorts by rarity.raw in ascending order.
            // sortedBy is stable, so badges of equal rarity keep their availableBadges order. The
            // result is copied into a new ArrayList that the caller owns.
            val badges = availableBadges.filter { it.achieved(player) }.sortedBy { it.rarity.raw }.toMutableList()
            return ArrayList(badges)
        }

        fun getBadgeViewModels(player: Player): Array<BaseViewModel> {
            val badgeViewModels = mutableListOf<BaseViewModel>()

            // Every available badge gets a row whether or not it has been earned, ordered by
            // rarity.raw with ties kept in array order.
            for (badge in availableBadges.sortedBy { it.rarity.raw }) {
                var colorId = R.color.flatGrey
                // Completion is read from the global achievement badge state, not derived from
                // achieved. A badge that has not been recorded there stays flatGrey.
                if (GameStateManager.globalStateManager.achievementBadgeState.isCompleted(badge)) {
                    colorId = badge.rarity.colorId
                }

                val builder = SpannableStringBuilder()
                    .appendFontAwesomeCharacter(getString(FontAwesomeR.string.fa_award_solid), colorId)
                    .appendBold("  " + badge.title, colorId, 14)

                // The same colorId is passed both into the spannable spans and into the label view
                // model, so the icon, the title and the label share one colour.
                val titleViewModel = TextLabelViewModel(builder, false, false, colorId)
                // The plain title is passed alongside the styled title label and a description
                // label built from the badge's description.
                val badgeViewModel = LeftRightCellViewModel(badge.title, titleViewModel, TextLabelViewModel(badge.description))

                badgeViewModels.add(badgeViewModel)
            }

            // The number of rows equals the size of availableBadges, and the order matches the
            // rarity sort above.
            return badgeViewModels.toTypedArray()
        }
    }
}
