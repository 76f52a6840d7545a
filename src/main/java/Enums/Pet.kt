/*
 * Describes each adoptable pet species as a purchasable action: its display text, images,
 * modifiers, prices, upkeep, lifespan, sound, random names and random death reasons. Each value
 * comes from an exhaustive when over the seven cases. Nothing is stored, so every property is
 * recomputed on each read, and text goes through getString so it follows the current resources.
 * Buying runs through action, which adopts the pet into the player's family state, deducts cost as
 * a direct spend, closes the modal by broadcast and then shows the adoption alert for the returned
 * pet. The companion lists the species offered for purchase.
 */
package Enums

import Managers.AlertManager
import Managers.Modifiers
import Managers.Player
import Managers.SoundEffect

import Utils.Constants
import Utils.numberDisplayString
import Utils.Utils.Companion.broadcastIntent
import Utils.Utils.Companion.getString
import Utils.Utils.Strings

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

/**
 * Implementing ActionDescriptor lets a species be shown and bought like other actions, through
 * title, imageId, modifiers, cost, additionalDescription and action.
 */
enum class Pet: ActionDescriptor {
    dog, cat, guineaPig, fish, parrot, duck, turkey;

    // MARK: Properties
    override val title: String
        get() {
            return when(this) {
                dog -> getString(R.string.Pet_Type_Dog)
                cat -> getString(R.string.Pet_Type_Cat)
                guineaPig -> getString(R.string.Pet_Type_GuineaPig)
                fish -> getString(R.string.Pet_Type_Fish)
                parrot -> getString(R.string.Pet_Type_Parrot)
                duck -> getString(R.string.Pet_Type_Duck)
                turkey -> getString(R.string.Pet_Type_Turkey)
            }
        }
    /**
     * parrot maps to the generic bird drawable rather than one named after the parrot.
     */
    override val imageId: Int
        get() {
            return when(this) {
                dog -> R.drawable.pet_dog
                cat -> R.drawable.pet_cat
                guineaPig -> R.drawable.pet_guineapig
                fish -> R.drawable.pet_fish
                parrot -> R.drawable.pet_bird
                duck -> R.drawable.pet_duck
                turkey -> R.drawable.pet_turkey
            }
        }
    /**
     * parrot and turkey share the bird food image, so the seven species map to six treat images.
     */
    val treatImageId: Int
        get() {
            return when(this) {
                dog -> R.drawable.pet_dog_food
                cat -> R.drawable.pet_cat_food
                guineaPig -> R.drawable.pet_guineapig_food
                fish -> R.drawable.pet_fish_food
                duck -> R.drawable.pet_duck_food
                parrot, turkey -> R.drawable.pet_bird_food
            }
        }
    /**
     * The third modifier value is 0.0 for every species; only the first two values differ between
     * pets.
     */
    override val modifiers: Modifiers
        get() {
            return when(this) {
                dog -> Modifiers(0.5, 0.3, 0.0)
                cat -> Modifiers(0.3, 0.2, 0.0)
                guineaPig -> Modifiers(0.2, 0.2, 0.0)
                fish ->  Modifiers(0.0, 0.2, 0.0)
                parrot -> Modifiers(0.0, 0.3, 0.0)
                duck -> Modifiers(0.3, 0.1, 0.0)
                turkey -> Modifiers(0.4, 0.4, 0.0)
            }
        }

    /**
     * parrot has the largest value at 25, and fish and turkey the smallest at 5.
     */
    val ageExpectancy: Int
        get() {
            return when(this) {
                dog, cat -> 12
                guineaPig -> 6
                fish, turkey -> 5
                parrot -> 25
                duck -> 8
            }
        }

    /**
     * Returned as BigInteger so it can be passed straight to updateMoney in action; dog is the
     * most expensive at 20000 and fish the cheapest at 1000.
     */
    override val cost: BigInteger
        get() {
            return when(this) {
                dog -> 20000.toBigInteger()
                cat -> 10000.toBigInteger()
                guineaPig -> 5000.toBigInteger()
                fish -> 1000.toBigInteger()
                parrot -> 3000.toBigInteger()
                duck -> 4000.toBigInteger()
                turkey -> 6000.toBigInteger()
            }
        }
    /**
     * Derived on every read, so it always tracks maintenanceCost: a dog's treat costs 100 * 2 =
     * 200 and a fish's 10 * 2 = 20.
     */
    val treatCost: Int
        get() = maintenanceCost * 2

    val maintenanceCost: Int
        get() {
            return when(this) {
                dog -> 100
                cat -> 80
                guineaPig -> 50
                fish -> 10
                parrot -> 25
                duck -> 60
                turkey -> 40
            }
        }

    /**
     * Returns a special drawable only for a few exact, case-sensitive name matches on cat,
     * guineaPig and parrot; any other species or name falls through to the null at the end.
     */
    fun easterEggImage(petName: String): Int? {
        when(this) {
            cat -> {
                if (petName == "Pikachu")
                    return R.drawable.pet_easteregg_pikachu
                else if (petName == "Meowth")
                    return R.drawable.pet_easteregg_meowth
            }
            // The inline if has no else, so a non-matching name just ends this branch and reaches
            // the null return below.
            guineaPig -> if (petName == "Rattata") return R.drawable.pet_easteregg_rattata
            parrot -> if (petName == "Pidgey") return R.drawable.pet_easteregg_pidgey
            else -> { }
        }
        return null
    }

    val soundEffect: SoundEffect
        get() {
            return when(this) {
                dog -> SoundEffect.Bark
                cat -> SoundEffect.Meow
                guineaPig -> SoundEffect.GuineaPig
                fish -> SoundEffect.Fish
                parrot -> SoundEffect.BirdCall
                duck -> SoundEffect.Duck
                turkey -> SoundEffect.Turkey
            }
        }

    /**
     * A fresh list is built on each read, so two reads can give different names; every case adds
     * names, so the list is never empty and random() cannot throw here.
     */
    val randomName: String
        get() {
            val names = mutableListOf<String>()

            when(this) {
                dog -> {
                    names.addAll (arrayOf (
                        "Max", "Spot", "Rocky", "Charlie", "Dogo", "Doge", "Derpy", "Bear", "Bella", "Lucy", "Daisy", "Bud", "Woofer",
                        "Pupper", "Pupperino", "Fluffer", "Bork", "Astro", "Brian", "Clifford", "Copper", "Dawg", "Droopy", "Goofy",
                        "Huckleberry", "Pluto", "Odie", "Scooby-Doo", "Snoopy", "Underdog", "Chase", "Apollo", "Tracker"))
                }
                cat -> {
                    names.addAll(arrayOf(
                            "Furball", "Mewie", "Chloe", "Nala", "Garfield", "Felix", "Tiger", "Jasper", "Loki", "Ruby", "Cleo",
                            "Leo", "Buddy", "Snowball", "Simba", "Felix", "Tom", "Hello Kitty", "Sylvester", "Tigger", "Nala",
                            "Scratchy", "Figaro", "Mr.Jinx", "Puss", "Salem", "Lucifer", "Grumpy", "Sassy"))
                }
                fish -> {
                    names.addAll(arrayOf (
                            "Sushi", "Bubbles", "Casper", "Shadow", "Comet", "Flash", "Blue", "Crimson", "Nemo", "Dory", "Finley",
                            "Captain Jack", "Drake", "Crash", "Sunny", "Finny", "Pumpkin", "Ariel", "Freckles", "Coco", "Elsa",
                            "Peach", "Angel", "Buffy","Diva"))
                }
                guineaPig -> {
                    names.addAll (arrayOf(
                            "Tinker", "Lucky", "Scooter", "Bella", "Sunny", "Cookie", "Lola", "Pip", "Squeaky", "Twitch", "Einstein",
                            "Winston", "Socrates", "Luna", "Sleepy", "Goofer", "Fluffy", "Tank", "Bear", "Stumpy", "Stubby", "Silky", "Furry"))
                }
                parrot -> {
                    names.addAll(arrayOf(
                            "Matey", "Road Runner", "Tweety", "Woodstock", "Foghorn", "Huey", "Loue", "Dewey", "Woody",
                            "Woodpecker", "McBird", "Daisy", "Toucan", "Quacker", "Egghead", "Iago", "Zazu", "Drake",
                            "Beaky", "Willy", "Tootsie", "Henery", "Heckle", "Skipper", "Opus", "Gunther", "Kowalski", "Private",
                            "Plucky", "Kevin", "Yakky", "Doodle", "McQuack", "Chirper", "Playboy", "Flit", "Big Bird"))
                }
                duck -> {
                    names.addAll(arrayOf(
                            "Daffy", "Donald", "Road Runner", "Tweety", "Dewey", "Duckie", "Duckling", "Eggy", "Egg Head",
                            "Huey", "Le Quack", "Ms.Duck", "Newton", "Pato", "Plucky", "Quacker", "Quackula", "McDuck", "Taipoca", "Wade"))
                }
                turkey -> {
                    names.addAll(arrayOf("Gobbler", "Thanksgiving", "Big Chicken", "Big Bird", "Wishbone", "Mayflower", "Squasher",
                            "Fiblet", "Farley", "Drumstick", "Yam Bam", "Pepe", "Pickles", "Butterball", "Trots"
                    ))
                }
            }
            // Picks uniformly among the entries of the list built above.
            return names.random()
        }
    override val additionalDescription: String
        get() {
            // Formats maintenanceCost with numberDisplayString, passes it to formatWithPerWeek and
            // appends a trailing newline.
            return Strings.formatWithPerWeek(maintenanceCost.numberDisplayString()) + "\n"
        }

    // MARK: Methods
    val randomDeathReason: String
        get() {
            // Starts with four general reasons shared by every species; the when below appends the
            // species-specific ones.
            val reasons = mutableListOf<String>()
            reasons.addAll(arrayOf(
                    getString(R.string.Pet_DeathReasonGeneral_Overfed),
                    getString(R.string.Pet_DeathReasonGeneral_Disease),
                    getString(R.string.Pet_DeathReasonGeneral_ForgotToFeedIt),
                    getString(R.string.Pet_DeathReasonGeneral_Depressed)
            ))
            // Every reason in the final list is equally likely: a dog has 4 + 3 = 7 entries, so
            // each is picked with chance 1/7, while a fish has 4 + 5 = 9.
            when(this) {
                dog -> reasons.addAll(arrayOf(
                        getString(R.string.Pet_DeathReasonCatDog_Roadkill),
                        getString(R.string.Pet_DeathReasonCatDog_Suffocate),
                        getString(R.string.Pet_DeathReasonCatDog_Freezer)
                ))
                // Cats get the same three extra reasons as dogs plus one more, for 8 entries in
                // total.
                cat -> reasons.addAll(arrayOf(
                        getString(R.string.Pet_DeathReasonCatDog_Roadkill),
                        getString(R.string.Pet_DeathReasonCatDog_Suffocate),
                        getString(R.string.Pet_DeathReasonCatDog_Freezer),
                        getString(R.string.Pet_DeathReasonCat_Brawl)
                ))
                guineaPig -> reasons.addAll(arrayOf(
                        getString(R.string.Pet_DeathReasonGuinea_Exhaustion)
                ))
                fish -> reasons.addAll(arrayOf(
                        getString(R.string.Pet_DeathReasonFish_DroppedBleach),
                        getString(R.string.Pet_DeathReasonFish_BrokenAirPump),
                        getString(R.string.Pet_DeathReasonFish_TankOfHeater),
                        getString(R.string.Pet_DeathReasonFish_FoodDisposal),
                        getString(R.string.Pet_DeathReasonFish_DownTheToilet)
                ))
                parrot -> reasons.addAll(arrayOf(
                        getString(R.string.Pet_DeathReasonBird_FlewIntoAWindow),
                        getString(R.string.Pet_DeathReasonBird_FlewIntoAPowerLine)
                ))
                // duck and turkey share the same two extra reasons, giving each 6 entries.
                duck, turkey -> reasons.addAll(arrayOf(
                        getString(R.string.Pet_DeathReasonDuck_Drown),
                        getString(R.string.Pet_DeathReasonDuck_LayingEgg)
                ))
            }
            return reasons.random()
        }

    // MARK: - ActionDescriptor Implementation
    override fun action(player: Player) {
        // Adoption comes first because the pet it returns is what the alert at the end displays.
        val pet = player.familyState.adoptPet(this)
        // Charges the full species cost as a direct spend.
        player.moneyState.updateMoney(cost, MoneyUpdateType.directSpend)
        // The modal is dismissed before the adoption alert is shown.
        broadcastIntent(Constants.Intent.popModal)
        AlertManager.showPetAdoptedAlert(pet)
    }

    companion object {
         /**
          * Holds six of the seven species in this order; turkey is left out, though it still has a
          * cost and can receive action.
          */
         val allPurchasable
             get() = arrayOf(fish, parrot, guineaPig, duck, cat, dog)
    }
}
