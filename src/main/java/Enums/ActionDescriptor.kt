/*
 * Defines the shared contract for game actions: display data (title, image, cost, modifiers, age
 * range, required item) with null or zero defaults, an action(player) to perform, and a common
 * eligibility check. The metadata-taking override methods return null by default, and null there
 * stands for "no override". requirementNotMetString runs its checks in a fixed order and returns
 * the first failure as a localized message, or null when every check passes. The order is age,
 * then required item, then type-specific rules for Leisure travel, LoveEvent, PersonInteraction
 * and home-cooked Diet.
 */
package Enums

import Managers.GameStateManager
import Managers.Modifiers
import Managers.Player

import Utils.Constants
import Utils.Utils
import Utils.ValueRange

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

interface ActionDescriptor {
    val title: String
    val actionTitle: String? get() = null
    val imageId: Int
    val requiredItem : Possession? get() = null
    fun overrideTitle(metadata: Any): String? { return null }
    fun overrideImageId(metadata: Any): Int? { return null }
    val cost: BigInteger get() = BigInteger.valueOf(0)
    val modifiers: Modifiers get() = Modifiers(0.0, 0.0, 0.0)
    fun overrideCost(metadata: Any): BigInteger? { return null }
    /**
     * Each check returns as soon as it fails, so the player sees only one reason, and the order of
     * the checks decides which one.
     */
    fun requirementNotMetString(player: Player) : String? {
        // Age check
        this.ageRange?.let {
            // Both bounds are inclusive, so the age limits themselves are allowed; with ageRange
            // 18..99, a 15-year-old gets TooYoung formatted with 18.
            if (player.ageInYears < it.min) {
                return Utils.getString(R.string.AgeRestriction_TooYoung).format(it.min.toInt())
            }
            if (player.ageInYears > it.max) {
                return Utils.getString(R.string.AgeRestriction_TooOld).format(it.max.toInt())
            }
        }

        // Required item check
        this.requiredItem?.let {requiredItem ->
            if (!player.itemState.isOwned(requiredItem)) {
                return Utils.Strings.getRequiresString(requiredItem.title)
            }
        }

        // Travel and language check
        if (this is Leisure && this.travelCountry != null) {
            // Check if the country is unlocked
            if (!GameStateManager.globalStateManager.inappPurchaseState.isPurchased(GameInAppPurchase.unlockAllDestinations) &&
                !GameStateManager.globalStateManager.inappPurchaseState.isPurchased(GameInAppPurchase.unlockAllContent) &&
                !this.travelCountry!!.unlockedByDefault) {
                // This is reached only when neither the destinations purchase nor the all-content
                // purchase is owned and the country is not unlocked by default.
                return Utils.getString(R.string.Perks_Unlock_InAppPurchase)
            }
            // Check if the player speaks the correct language
            this.travelCountry!!.requiredLanguage?.let {
                // A language counts as spoken when its completable action is completed, so even an
                // unlocked country fails here without it.
                if (!player.completableActionState.isCompleted(it)) {
                    return Utils.getString(R.string.Move_NeedLanguage_Message).format(it.title)
                }
            }
        }
        /// Love check with relationship level
        if (this is LoveEvent) {
            this.requiredRelationshipStatus?.let { relationshipStatus ->
                val partner = player.familyState.partner
                // With no partner this check is skipped, so a missing partner never yields the
                // relationship message.
                if (partner != null && partner.relationshipProgress < relationshipStatus.startProgressValue) {
                    return Utils.getString(R.string.LoveRequiresRelationship).format(relationshipStatus.title(Relationship.lover))
                }
            }
            if (this == LoveEvent.makeBaby) {
                val partner = player.familyState.partner!!
                // A male player's message describes his wife, and a female player's message
                // describes the player herself.
                val partnerDescription = if (player.sex == Sex.male) {
                    Utils.getString(R.string.Common_YourWife).format(partner.title.toLowerCase())
                } else {
                    Utils.getString(R.string.Common_You)
                }
                val expectingPersonDescription = if (player.sex == Sex.male) {
                    Utils.getString(R.string.PregnantMessageWife).format(partner.title.toLowerCase())
                } else {
                    Utils.getString(R.string.PregnantMessageYou)
                }

                // The age tested against the pregnancy range is the partner's for a male player
                // and the player's own otherwise.
                val expectingAge = if (player.sex == Sex.male) partner.ageInYears else player.ageInYears
                val isInfertile = player.hasTrait(Trait.infertile)
                // An existing pregnancy takes priority, then infertility, which is read only from
                // the player's own traits, then the too-young and too-old bounds.
                if (player.familyState.pregnantChild != null) {
                    return Utils.getString(R.string.PregnantAlreadyMessage).format(expectingPersonDescription)
                } else if (isInfertile) {
                    return Utils.getString(R.string.Infertile_ActionDescription)
                } else if (expectingAge < Constants.Time.pregnancyAgeRange.min) {
                    return Utils.getString(R.string.TooYoungToHaveChildrenMessage).format(partnerDescription, Constants.Time.pregnancyAgeRange.min.toInt())
                } else if (expectingAge > Constants.Time.pregnancyAgeRange.max) {
                    return Utils.getString(R.string.TooOldToHaveChildrenMessage).format(partnerDescription, Constants.Time.pregnancyAgeRange.max.toInt())
                }
            }
        }
        /// Number of children check for Family vacation
        if (this is PersonInteraction) {
            if (this == PersonInteraction.familyVacation) {
                val children = player.familyState.children.filter { it.isAlive }
                // Only living children count, so two children with one deceased still fails.
                if (children.size < 2) {
                    return Utils.getString(R.string.FamilyVacation_NoEnoughChildren)
                }
            } else if (this == PersonInteraction.adoptPet) {
                val numberOfPets = player.familyState.alivePets.size
                val maxPetsAllowed = player.housingState.currentHousing().type.numberOfPetsAllowed
                // Zero means the current housing type forbids pets; otherwise the count is capped,
                // so with 2 allowed and 2 alive the limit is reached.
                if (maxPetsAllowed == 0) {
                    return Utils.getString(R.string.PetsLimit_NoPetsAllowed)
                } else if (numberOfPets >= maxPetsAllowed) {
                    return Utils.getString(R.string.PetsLimit_MaxPetsReached)
                }
            } else if (this == PersonInteraction.roadTrip) {
                // Having no parents at all and having parents who are no longer living give
                // different messages.
                if (player.familyState.parents.size == 0) {
                    return Utils.getString(R.string.FamilyEvent_NoParents)
                } else if (!player.familyState.parentsStillLiving) {
                    return  Utils.getString(R.string.FamilyEvent_ParentsDead)
                }
            }
        }

        // Check if home chef is attained for making home cooked meals
        if (this is Diet && this.isHomeCooked) {
            if (!player.completableActionState.isCompleted(CompletableAction.homeChef)) {
                return Utils.Strings.getRequiresString(CompletableAction.homeChef.title)
            }
        }

        // Null here means the action is available.
        return null
    }
    val additionalDescription: String? get() = null
    fun action(player: Player)
    val ageRange : ValueRange? get () = null
}
