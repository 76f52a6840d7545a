/*
 * Lists the interactions the player can have with children, pets and parents, and gives each one
 * the title, image, cost, happiness modifier and relationship gain that ActionDescriptor asks for.
 * A Person passed as metadata can replace the cost or image with values from its pet type.
 * action() applies the choice first to the person shown in an open detail list, then to the
 * player, and for most choices shows a random event and advances the week. The companion object
 * picks which interactions to offer, with child options set by whether the child is alive and by
 * its age group.
 */
package Enums

import Fragments.GenericListType

import Managers.AlertManager
import Managers.GameStateManager
import Managers.Modifiers
import Managers.Person
import Managers.Player

import Utils.Constants
import Utils.Utils

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

enum class PersonInteraction: ActionDescriptor {
    putUpForAdoption,
    tellStory,
    visitPlayground,
    playCatch,
    goToCarnival,
    movieNight,
    visitThemePark,
    call,
    grabDrinks,
    visit,

    /**
     * These two are classed as child events, but they are not tied to an age group: familyVacation
     * is offered for the children as a group and funeral for a child who has died.
     */
    familyVacation,
    funeral,

    /**
     * These four are classed as pet events, and their happiness modifier is zero.
     */
    adoptPet,
    petPet,
    giveTreat,
    abandonPet,

    /**
     * These three are classed as family events, and their relationship gain is labelled with the
     * plain relationship text.
     */
    spendTime,
    giveGift,
    roadTrip;

    override val title: String get() {
        return when (this) {
            putUpForAdoption -> Utils.getString(R.string.ChildAction_PutUpForAdoption)
            tellStory -> Utils.getString(R.string.ChildAction_TellStory)
            visitPlayground -> Utils.getString(R.string.ChildAction_VisitPlayground)
            playCatch -> Utils.getString(R.string.ChildAction_PlayCatch)
            goToCarnival -> Utils.getString(R.string.ChildAction_GoToCarnival)
            movieNight -> Utils.getString(R.string.ChildAction_MovieNight)
            visitThemePark -> Utils.getString(R.string.ChildAction_VisitThemePark)
            call -> Utils.getString(R.string.ChildAction_FamilyCall)
            grabDrinks -> Utils.getString(R.string.ChildAction_GrabDrinks)
            visit -> Utils.getString(R.string.ChildAction_FamilyVisit)
            familyVacation -> Utils.getString(R.string.ChildAction_FamilyVacation)
            funeral -> Utils.getString(R.string.ChildAction_Funeral)
            adoptPet -> Utils.getString(R.string.Pet_Action_Adopt)
            petPet -> Utils.getString(R.string.Pet_Action_Pet)
            giveTreat -> Utils.getString(R.string.Pet_Action_GiveTreat)
            abandonPet -> Utils.getString(R.string.Pet_Action_Abandon)
            spendTime -> Utils.getString(R.string.FamilyEvent_SpendTime)
            giveGift -> Utils.getString(R.string.FamilyEvent_GiveGift)
            roadTrip -> Utils.getString(R.string.FamilyEvent_FamilyVacation)
        }
    }

    /**
     * Entries not matched cost zero, for example tellStory, call and the pet actions. The value is
     * computed again on each read.
     */
    override val cost: BigInteger get() {
        val value = when (this) {
            visitPlayground -> 50
            movieNight -> 100
            roadTrip -> 3000
            goToCarnival, visitThemePark, giveGift -> 200
            grabDrinks -> 500
            // Charges 10000 per living child, another 10000 if there is a partner, plus a base of
            // 30000. With two living children and a partner: 20000 + 10000 + 30000 = 60000. With
            // no children and no partner it is 30000.
            familyVacation -> (GameStateManager.personState.familyState.aliveChildren.size * 10000) + (if (GameStateManager.personState.familyState.partner == null) 0 else 10000) + 30000
            funeral -> 10000
            putUpForAdoption, visit -> 5000
            else -> 0
        }

        return value.toBigInteger()
    }

    /**
     * For a Person with a pet type, only giveTreat uses that type's treat cost and every other
     * interaction gives null. A Person without a pet type falls back to the interface default.
     * Metadata that is not a Person gives null.
     */
    override fun overrideCost(metadata: Any): BigInteger? {
        if (metadata is Person) {
            val petType = metadata.petType ?: return super.overrideCost(metadata)
            return when (this) {
                giveTreat -> petType.treatCost.toBigInteger()
                else -> null
            }
        }
        return null
    }

    override val imageId: Int get() {
        return when (this) {
            putUpForAdoption -> R.drawable.childaction_adoption
            tellStory -> R.drawable.childaction_tellstory
            visitPlayground -> R.drawable.childaction_playground
            playCatch -> R.drawable.childaction_playcatch
            goToCarnival -> R.drawable.childaction_carnival
            movieNight -> R.drawable.childaction_movienight
            visitThemePark -> R.drawable.childaction_themepark
            call -> R.drawable.childaction_call
            grabDrinks -> R.drawable.childaction_grabdrinks
            visit -> R.drawable.childaction_visit
            familyVacation -> R.drawable.childaction_familyvacation
            // Uses the same image as LoveEvent.attendFuneral.
            funeral -> LoveEvent.attendFuneral.imageId
            adoptPet -> R.drawable.pet_adopt
            petPet -> R.drawable.pet_dog
            giveTreat -> R.drawable.pet_dog_food
            abandonPet -> R.drawable.pet_abandon
            spendTime -> R.drawable.family
            giveGift -> R.drawable.inappnotification_gift
            roadTrip -> R.drawable.work_uber
        }
    }

    /**
     * Works like overrideCost: petPet and giveTreat use the pet type's own image and treat image,
     * and other cases give null.
     */
    override fun overrideImageId(metadata: Any): Int? {
        if (metadata is Person) {
            val petType = metadata.petType ?: return super.overrideImageId(metadata)
            return when (this) {
                petPet -> petType.imageId
                giveTreat -> petType.treatImageId
                else -> null
            }
        }
        return null
    }

    /**
     * Happiness change for each interaction. Only funeral is negative (-20), and putUpForAdoption
     * and call give zero.
     */
    override val modifiers: Modifiers get() {
        return when (this) {
            putUpForAdoption -> Modifiers.modifierWithHappiness(0.0)
            tellStory -> Modifiers.modifierWithHappiness(3.0)
            visitPlayground -> Modifiers.modifierWithHappiness(6.0)
            playCatch -> Modifiers.modifierWithHappiness(6.0)
            movieNight -> Modifiers.modifierWithHappiness(8.0)
            goToCarnival -> Modifiers.modifierWithHappiness(10.0)
            roadTrip -> Modifiers.modifierWithHappiness(8.0)
            visitThemePark -> Modifiers.modifierWithHappiness(15.0)
            familyVacation -> Modifiers.modifierWithHappiness(25.0)
            grabDrinks -> Modifiers.modifierWithHappiness(10.0)
            call -> Modifiers.modifierWithHappiness(0.0)
            visit -> Modifiers.modifierWithHappiness(20.0)
            funeral -> Modifiers.modifierWithHappiness(-20.0)
            adoptPet, petPet, giveTreat, abandonPet -> Modifiers.modifierWithZero()
            spendTime -> Modifiers.modifierWithHappiness(3.0)
            giveGift -> Modifiers.modifierWithHappiness(5.0)
        }
    }

    /**
     * The group chosen here decides the label used by additionalDescription.
     */
    fun getEventType(): PersonInteractionEventType {
        return when (this) {
            visitPlayground, tellStory, movieNight,
            playCatch, goToCarnival, visitThemePark,
            grabDrinks, call, visit, familyVacation,
            putUpForAdoption, funeral -> PersonInteractionEventType.child
            adoptPet, petPet, giveTreat, abandonPet -> PersonInteractionEventType.pet
            spendTime, giveGift, roadTrip -> PersonInteractionEventType.family
        }
    }

    /**
     * Relationship points gained. putUpForAdoption, funeral, adoptPet and abandonPet fall to the
     * else branch and give 0.
     */
    fun getRelationshipModifier(): Int {
        return when (this) {
            visitPlayground -> 12
            playCatch -> 12
            tellStory -> 8
            movieNight, giveGift -> 15
            goToCarnival -> 25
            roadTrip -> 25
            visitThemePark -> 30
            grabDrinks -> 50
            petPet -> 50
            call -> 20
            visit -> 150
            spendTime -> 10
            familyVacation, giveTreat -> 100
            else -> 0
        }
    }

    /**
     * goToCarnival gives "+25 " followed by the child event modifier text and a newline, and
     * petPet gives "+50 " followed by the relationship text. Interactions worth 0 points give
     * null, so no line is shown.
     */
    override val additionalDescription: String? get() {
        val relationshipModifier = getRelationshipModifier()
        if (relationshipModifier > 0) {
            return if (getEventType() == PersonInteractionEventType.child) {
                "+${relationshipModifier} ${Utils.getString(R.string.ChildEvent_EventModifier)}\n"
            } else {
                "+${relationshipModifier} ${Utils.getString(R.string.Common_RelationshipLower)}\n"
            }
        }
        return null
    }

    /**
     * adoptPet is the only interaction that does not advance the week.
     */
    fun getShouldAdvanceWeek(): Boolean {
        return when (this) {
            adoptPet -> false
            else -> true
        }
    }

    override fun action(player: Player) {
        val genericListFragment = GameStateManager.currentlyShowingGenericList;
        // The person is updated only while a child, pet or parent detail list is shown, and the
        // list's key is used as the family member id.
        if (genericListFragment != null && (genericListFragment.listType == GenericListType.childDetails || genericListFragment.listType == GenericListType.petDetails || genericListFragment.listType == GenericListType.parentDetails)) {
            val person = player.familyState.getWithId(genericListFragment.listKey)
            if (person != null) {
                person.interactionEvent(this)
            }
            // The reload is broadcast even when no family member matches the key.
            Utils.broadcastIntent(Constants.Intent.reloadGenericList)
        }

        // The player-level effect is applied whether or not a detail list was open.
        player.personInteractionEvent(this)

        // The random event for this interaction is shown before the weekly update is applied.
        if (getShouldAdvanceWeek()) {
            AlertManager.showRandomEvent(RandomEvent.randomEventForPersonInteraction(this))
            player.applyWeekly()
        }
    }

    /**
     * adoptPet gets a "Choose" action title, and every other interaction gives null.
     */
    override val actionTitle: String? get() {
        return when (this) {
            adoptPet -> Utils.getString(R.string.Common_Choose)
            else -> null
        }
    }

    companion object {
        /**
         * A dead child is offered only funeral, and a pregnancy is offered nothing. Adoption is
         * offered from infant through adolescent, but not for adults.
         */
        fun actionWithChild(child: Person): Array<PersonInteraction> {
            if (!child.isAlive) {
                return arrayOf(funeral)
            }
            return when (child.childAgeGroup) {
                ChildAgeGroup.pregnant -> arrayOf()
                ChildAgeGroup.infant -> arrayOf(tellStory, visitPlayground, putUpForAdoption)
                ChildAgeGroup.child -> arrayOf(playCatch, goToCarnival, putUpForAdoption)
                ChildAgeGroup.adolescent -> arrayOf(movieNight, visitThemePark, putUpForAdoption)
                ChildAgeGroup.adult -> arrayOf(call, grabDrinks, visit)
            }
        }

        fun getParentActions(): Array<PersonInteraction> {
            return arrayOf(spendTime, giveGift);
        }

        /**
         * familyVacation is offered for the children as a group rather than for a single child.
         */
        fun getGroupChildAction(): Array<PersonInteraction> {
            return arrayOf(familyVacation)
        }

        /**
         * adoptPet is not in this list.
         */
        fun getPetActions(): Array<PersonInteraction?> {
            return arrayOf(petPet, giveTreat, abandonPet)
        }
    }
}
