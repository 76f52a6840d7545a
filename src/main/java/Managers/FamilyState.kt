/*
 * Keeps one serializable list of family members (relatives, partner, pets, unborn children) and
 * derives every grouping from it by filtering on relationship, alive and unborn flags. Each
 * derived view is rebuilt on every read as a new ArrayList. Romantic actions edit this list and
 * also update the player's status in GameStateManager.personState. The weekly calls pass on to
 * each member in list order.
 */
package Managers

import Enums.LoveEvent
import Enums.Pet
import Enums.Relationship
import Enums.RelationshipProgressStatus
import Enums.RomanticRelationshipStatus
import Enums.Sex

import kotlinx.serialization.Serializable

@Serializable
class FamilyState() {

    /**
     * Declared var because removeWithId replaces the whole list; the getters below return copies,
     * so adding to or removing from them leaves the family unchanged.
     */
    var familyMembers: ArrayList<Person> = arrayListOf<Person>()

    val children: ArrayList<Person>
        get() {
            return membersForType(Relationship.child)
        }
    val pets: ArrayList<Person>
        get() {
            return membersForType(Relationship.pet)
        }
    val alivePets: ArrayList<Person>
        get() {
            return ArrayList(pets.filter { it.isAlive })
        }

    val parents: ArrayList<Person>
        get() {
            return membersForType(Relationship.parent)
        }



    val aliveChildren: ArrayList<Person>
        get() {
            // Unlike children, this leaves out members that are not yet born.
            return ArrayList(familyMembers.filter { it.relationship == Relationship.child && !it.notYetBorn && it.isAlive })
        }

    val aliveParents: ArrayList<Person>
        get() {
            return ArrayList(familyMembers.filter { it.relationship == Relationship.parent && it.isAlive })
        }

    val partner: Person?
        get() = membersForType(Relationship.lover).firstOrNull()

    val pregnantChild: Person?
        get() {
            // The living unborn child; if several match, only the first in list order is returned.
            return familyMembers.filter { it.relationship == Relationship.child && it.notYetBorn && it.isAlive}.firstOrNull()
        }

    val hasParents: Boolean
        get() {
            return parents.count() > 0
        }

    val parentsStillLiving: Boolean
        get() {
            return parents.filter {it.isAlive}.size > 0
        }

    val combinedParentRelationshipProgressStatus: RelationshipProgressStatus
        get() {
            return RelationshipProgressStatus.statusFromValue(combinedParentRelationshipProgress)
        }

    /**
     * Integer average that truncates, so parents at 70 and 45 give 115 / 2 = 57; the early return
     * of 0 avoids dividing by zero when there are no parents.
     */
    val combinedParentRelationshipProgress: Int
        get() {
            if (!hasParents) {
                return 0
            }
            var totalProgress = 0
            parents.forEach { parent ->
                totalProgress += parent.relationshipProgress
            }
            return totalProgress / parents.count()
        }

    /**
     * Removes only the current partner, then sets the player single even when there was no
     * partner.
     */
    fun breakUp() {
        partner?.let {
            familyMembers.remove(it)
        }

        GameStateManager.personState.romanticRelationshipStatus = RomanticRelationshipStatus.single

        // When the player is male, every unborn child is removed as well.
        if (GameStateManager.personState.sex == Sex.male) {
            familyMembers.removeAll {
                it.relationship == Relationship.child && it.notYetBorn
            }
        }
    }

    /**
     * Returns null when no member has this id, or the first one when several share it.
     */
    fun getWithId(id: String): Person? = familyMembers.filter { it.id == id }.firstOrNull()

    /**
     * Adds the person without checking for an existing partner, and resets the relationship
     * warning flag.
     */
    fun date(person: Person) {
        GameStateManager.personState.romanticRelationshipStatus = RomanticRelationshipStatus.inRelationship
        familyMembers.add(person)

        GameStateManager.personState.miscState.apply {
            this.hasReceivedRelationshipWarning = false
        }
    }

    /**
     * Events other than propose and marry leave the status unchanged.
     */
    fun advanceRomanticRelationship(event: LoveEvent) {
        val personState = GameStateManager.personState
        if (event == LoveEvent.propose) {
            personState.romanticRelationshipStatus = RomanticRelationshipStatus.engaged
        } else if (event == LoveEvent.marry) {
            personState.romanticRelationshipStatus = RomanticRelationshipStatus.married
            partner?.let {
                // On marriage the partner takes the player's last name.
                it.lastName = personState.lastName
            }
        }
    }

    fun makeBaby() {
        val baby = Person.makeBabyForPlayer(GameStateManager.personState)
        familyMembers.add(baby)
    }

    fun abortBaby() {
        // Removes only the first matching unborn child; does nothing when there is none.
        pregnantChild?.let {
            familyMembers.remove(it)
        }
    }

    fun advanceWeek(weeksToAdvance: Int = 1) {
        familyMembers.forEach {person ->
            person.advanceWeek(weeksToAdvance)
        }
    }

    fun collectWeeklyValues() {
        familyMembers.forEach { person ->
            person.collectWeeklyValuesForPerson()
        }
    }

    fun removeWithId(id: String) {
        // Rebuilds the list, so every member with this id is dropped, not just the first.
        familyMembers = ArrayList(familyMembers.filter { it.id != id })
    }

    fun adoptPet(type: Pet, ageInWeeks: Int? = 0) : Person {
        // A null age is treated as 0 weeks.
        val pet = Person(Relationship.pet, Sex.randomSex, "", ageInWeeks ?: 0)
        pet.firstName = type.randomName
        pet.petType = type
        // New pets start at the progress value for the lacking status.
        pet.relationshipProgress = RelationshipProgressStatus.lacking.startProgressValue
        familyMembers.add(pet)
        return pet
    }

    // Internal helpers
    // -----------------------------------------------------------------
    private fun membersForType(type: Relationship) : ArrayList<Person> {
        // Returns a new list on each call, so callers can change it freely.
        return ArrayList(familyMembers.filter {
            it.relationship == type
        })
    }

}
