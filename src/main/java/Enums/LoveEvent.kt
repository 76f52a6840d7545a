/*
 * Defines every romance action the player can take, and gives each one a display title, a money
 * cost, an image, stat modifiers, an optional minimum age and an optional description line. The
 * companion's eventsForPlayer chooses which actions to offer from the player's jail state,
 * relationship status, partner gender, infertile trait and pregnancy. Performing an event calls
 * action, which passes the event to Player.loveEvent. chanceOfFindingDate and the description
 * built from it read the global GameStateManager.personState, not a passed player, so that shared
 * state must be set before these are read.
 */
package Enums

import Managers.GameStateManager
import Managers.Modifiers
import Managers.Player

import Utils.Utils
import Utils.ValueRange

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

enum class LoveEvent : ActionDescriptor {
    swipeRight,
    nightClub,
    localEvent,
    romanticDinner,
    propose,
    watchMovie,
    watchPlay,
    museum,
    marry,
    breakUp,
    divorce,
    makeBaby,
    adoptBaby,
    attendFuneral,
    abortChild;

    override val title: String
        get() = when (this) {
            swipeRight -> Utils.getString(R.string.Love_Action_SwipeRight)
            nightClub -> Utils.getString(R.string.Love_Action_NightClub)
            localEvent -> Utils.getString(R.string.Love_Action_LocalEvent)
            romanticDinner -> Utils.getString(R.string.Love_Action_RomanticDinner)
            propose -> Utils.getString(R.string.Love_Action_Propose)
            watchMovie -> Utils.getString(R.string.Love_Action_WatchMovie)
            watchPlay -> Utils.getString(R.string.Love_Action_WatchPlay)
            museum -> Utils.getString(R.string.Love_Action_GoToMuseum)
            marry -> Utils.getString(R.string.Love_Action_Marry)
            breakUp -> Utils.getString(R.string.Love_Action_Breakup)
            divorce -> Utils.getString(R.string.Love_Action_Divorce)
            makeBaby -> Utils.getString(R.string.Love_Action_MakeBaby)
            adoptBaby -> Utils.getString(R.string.LoveEvent_AdoptBaby)
            attendFuneral -> Utils.getString(R.string.Love_Action_AttendFuneral)
            abortChild -> Utils.getString(R.string.Love_Action_Abortion)
        }

    /**
     * Costs are kept as Ints and widened to BigInteger, so marry's 100_000 becomes BigInteger
     * 100000. breakUp, makeBaby and attendFuneral cost nothing.
     */
    override val cost: BigInteger
        get() {
            val intCost = when (this) {
                swipeRight -> 50
                nightClub -> 100
                localEvent -> 200
                romanticDinner -> 500
                propose -> 30_000
                watchMovie -> 100
                watchPlay -> 2_000
                museum -> 250
                marry -> 100_000
                breakUp -> 0
                divorce -> 10_000
                makeBaby -> 0
                attendFuneral -> 0
                adoptBaby -> 50_000
                abortChild -> 1000
            }
            return BigInteger.valueOf(intCost.toLong())
        }

    override val imageId: Int
        get() = when (this) {
            swipeRight -> R.drawable.love_tinder_date
            nightClub -> R.drawable.love_nightclub
            localEvent -> R.drawable.love_go_to_local_event
            romanticDinner -> R.drawable.love_romantic_dinner
            propose -> R.drawable.love_propose
            watchMovie -> R.drawable.love_movie
            watchPlay -> R.drawable.love_play
            museum -> R.drawable.love_museum
            marry -> R.drawable.love_marry
            breakUp, divorce -> R.drawable.love_breakup
            makeBaby -> R.drawable.love_baby
            adoptBaby -> R.drawable.love_adopt
            attendFuneral -> R.drawable.love_funeral
            abortChild -> R.drawable.love_abortion
        }

    /**
     * Only the four date events return a positive value. Every other event returns 0, so
     * additionalDescription's relationship branch skips it.
     */
    val dateProgressValue: Int
        get() = when (this) {
            romanticDinner -> 15
            watchMovie -> 8
            watchPlay -> 20
            museum -> 10
            //Everything else is no change
            else -> 0
        }

    /**
     * True only for breakUp and divorce, the same two events that share the breakup image.
     */
    val isBreakupEvent
        get() = when (this) {
            breakUp, divorce -> true
            else -> false
        }

    /**
     * Each event sets three Modifiers values. Only abortChild changes the first one, and breakUp,
     * divorce and attendFuneral carry negative values.
     */
    override val modifiers: Modifiers
        get() = when (this) {
            swipeRight -> Modifiers(0.0, 0.0, 0.0)
            nightClub -> Modifiers(0.0, 0.0, 0.0)
            localEvent -> Modifiers(0.0, 0.0, 0.0)
            romanticDinner -> Modifiers(0.0, 5.0, 2.0)
            propose -> Modifiers(0.0, 30.0, 0.0)
            watchMovie -> Modifiers(0.0, 3.0, 2.0)
            watchPlay -> Modifiers(0.0, 3.0, 8.0)
            museum -> Modifiers(0.0, 4.0, 4.0)
            marry -> Modifiers(0.0, 50.0, 0.0)
            breakUp -> Modifiers(0.0, -20.0, -20.0)
            divorce -> Modifiers(0.0, -40.0, -40.0)
            makeBaby -> Modifiers(0.0, 20.0, 0.0)
            adoptBaby -> Modifiers(0.0, 0.0, 0.0)
            attendFuneral -> Modifiers(0.0, -20.0, 10.0)
            abortChild -> Modifiers(-20.0, 0.0, 0.0)
        }

    /**
     * Only five events set a minimum age through ValueRange.getWithMinAge. All others return null.
     */
    override val ageRange: ValueRange?
        get() = when (this) {
            swipeRight -> ValueRange.getWithMinAge(16)
            nightClub -> ValueRange.getWithMinAge(18)
            localEvent -> ValueRange.getWithMinAge(21)
            propose -> ValueRange.getWithMinAge(18)
            marry -> ValueRange.getWithMinAge(18)
            else -> null
        }

    /**
     * Branch order decides which line shows. marry is checked first. Next come the three
     * date-finding events, the only ones with a positive chance. Last come the date events. For
     * example, nightClub with no traits gives 0.12 * 100 = 12, which shows "12% " plus the text.
     * toInt truncates any fraction.
     */
    override val additionalDescription: String?
        get() = when{
            this == marry -> Utils.getString(R.string.Love_Status_Marry_Subtitle) + "\n"
            chanceOfFindingDate > 0 -> (chanceOfFindingDate * 100).toInt().toString() + "% " + Utils.getString(R.string.Love_Action_ChangeOfMeet)
            dateProgressValue > 0 -> "+" + dateProgressValue.toString() + " " + Utils.getString(R.string.Common_RelationshipLower) + "\n"
            else -> null
        }

    /**
     * Any other event returns 0.0 early, so the trait scaling never applies to it. sexy doubles
     * the base chance and buttUgly halves it, so having both cancels out: localEvent goes 0.25 ->
     * 0.5 -> 0.25. The highest possible chance is localEvent with only sexy, at 0.5.
     */
    val chanceOfFindingDate: Double
        get() {
            var chance = 0.0
            when (this) {
                LoveEvent.swipeRight -> chance = 0.05 //swipeProbability
                LoveEvent.localEvent -> chance = 0.25 //localeventProbability
                LoveEvent.nightClub -> chance = 0.12 //nightclubProbability
                else -> return 0.0
            }
            if (GameStateManager.personState.hasTrait(Trait.sexy)) {
                chance *= 2.0
            }
            if (GameStateManager.personState.hasTrait(Trait.buttUgly)) {
                chance *= 0.5
            }
            return chance
        }

    override fun action(player: Player) {
        player.loveEvent(this)
    }

    /**
     * propose requires a good relationship and marry requires a close one. Every other event
     * returns null.
     */
    val requiredRelationshipStatus: RelationshipProgressStatus?
        get() = when (this) {
            propose -> RelationshipProgressStatus.good
            marry -> RelationshipProgressStatus.close
            else -> null
        }


    companion object {
        /**
         * A jailed player gets an empty list before any other check runs.
         */
        fun eventsForPlayer(player: Player): ArrayList<LoveEvent> {
            if (player.crimeState.isInJail) {
                return arrayListOf()
            }
            val events = arrayListOf<LoveEvent>()
            val dateEvents = arrayListOf(
                    watchMovie,
                    museum,
                    romanticDinner,
                    watchPlay
            )
            val babyEvents = arrayListOf<LoveEvent>()
            val partner = player.familyState.partner
            val partnerGender = partner?.gender
            // adoptBaby is offered when the player's corresponding gender equals the partner's
            // gender, or when the player is infertile. makeBaby is still added after it, so both
            // can appear together.
            if (player.sex.correspondingGender == partnerGender || player.hasTrait(Trait.infertile)) {
                babyEvents.add(adoptBaby)
            }
            babyEvents.add(makeBaby)
            // abortChild is offered only while a pregnant child is recorded.
            if (player.familyState.pregnantChild != null) {
                babyEvents.add(abortChild)
            }
            val relationshipStatus = player.romanticRelationshipStatus
            // Baby events appear only for engaged and married players. Single players get only the
            // three date-finding events, and widowed players get only attendFuneral. Events are
            // listed in the order they are added here.
            when (relationshipStatus) {
                RomanticRelationshipStatus.single ->
                        events.addAll(arrayOf(LoveEvent.swipeRight, LoveEvent.nightClub, LoveEvent.localEvent))
                // A partner who is not yet engaged can be proposed to, taken on dates or broken up
                // with, but cannot be married directly.
                RomanticRelationshipStatus.inRelationship -> {
                    events.add(LoveEvent.propose)
                    events.addAll(dateEvents)
                    events.add(LoveEvent.breakUp)
                }

                RomanticRelationshipStatus.engaged -> {
                    events.add(LoveEvent.marry)
                    events.addAll(dateEvents)
                    events.addAll(babyEvents)
                    events.add(LoveEvent.breakUp)
                }

                // Married players have no propose, marry or breakUp option. divorce takes the
                // place of breakUp.
                RomanticRelationshipStatus.married -> {
                    events.addAll(dateEvents)
                    events.addAll(babyEvents)
                    events.add(LoveEvent.divorce)
                }

                RomanticRelationshipStatus.widowed -> events.add(LoveEvent.attendFuneral)
            }
            return events
        }
    }
}
