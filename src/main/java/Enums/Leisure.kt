/*
 * Defines the game's leisure activities, including ones available only in prison and moves to
 * another country. For each activity it gives the display title, price, stat effects, picture, age
 * limit and required possession. Every property is a computed getter, so cost, modifiers and
 * ageRange read the global GameStateManager.personState on each access and follow the current
 * perks, traits, owned items and country. The seven travel entries share one branch in most
 * getters and get their target country through travelCountry. Performing an activity is delegated
 * to Player.leisureAction.
 */
package Enums

import Managers.GameStateManager
import Managers.Modifiers
import Managers.Player

import Utils.Utils
import Utils.ValueRange

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

/**
 * The when blocks in title, modifiers and imageId have no else, so a new constant will not compile
 * until it is added to each of them. The when blocks in cost, travelCountry, ageRange and
 * requiredItem fall back to 0 or null, so a new constant is silently free and unrestricted there.
 */
enum class Leisure : ActionDescriptor {
    take_week_off,
    goToPark,
    playGames,
    grab_drinks,
    goToConcert,
    goCamping,
    local_vacation,
    international_vacation,
    luxury_vacation,
    spa,
    smokeCigarette,
    prisonRiot,
    stareAtWall,
    prisonEscape,
    ski,
    iceHockey,
    jpopConcert,
    izakaya,
    watchAnime,
    watchOpera,
    watchSoccer,
    flamingoShow,
    bullfightingShow,
    pub,
    pingpong,
    badminton,
    travelToJapan,
    travelToCanada,
    travelToUnitedStates,
    travelToFrance,
    travelToSpain,
    travelToUK,
    travelToChina;

    companion object {
        /**
         * Both properties are getters, so every access builds a new array. Callers may modify what
         * they receive without affecting later reads.
         */
        val jailEvent: Array<Leisure> get() = arrayOf(smokeCigarette, stareAtWall, prisonRiot, prisonEscape)
        val travelEvents: Array<Leisure> get() = arrayOf(travelToJapan, travelToCanada, travelToUnitedStates, travelToFrance, travelToSpain, travelToUK, travelToChina)
        /**
         * The offered activities are decided entirely by the player's country, not by this enum.
         */
        fun getLeisureOptions(player: Player): Array<Leisure> {
            return player.country.getLeisureOptions()
        }
    }

    override val title: String get() {
        return when (this) {
            take_week_off -> Utils.getString(R.string.Vacation_TakeWeekOff)
            goToPark -> Utils.getString(R.string.Vacation_Park)
            playGames -> Utils.getString(R.string.Vacation_VideoGames)
            grab_drinks -> Utils.getString(R.string.Vacation_GrabDrinks)
            goToConcert -> Utils.getString(R.string.Vacation_Concert)
            goCamping -> Utils.getString(R.string.Vacation_Camping)
            local_vacation -> Utils.getString(R.string.Vacation_LocalVacation)
            international_vacation -> Utils.getString(R.string.Vacation_InternationalVacation)
            luxury_vacation -> Utils.getString(R.string.Vacation_LuxuryVacation)
            spa -> Utils.getString(R.string.Vacation_Spa)
            smokeCigarette -> Utils.getString(R.string.Vacation_Prison_Smoke)
            prisonRiot -> Utils.getString(R.string.Vacation_Prison_PrisonRiot)
            stareAtWall -> Utils.getString(R.string.Vacation_Prison_StareAtWall)
            prisonEscape -> Utils.getString(R.string.Vacation_Prison_EscapeAttempt)
            ski -> Utils.getString(R.string.Vacation_Ski)
            iceHockey -> Utils.getString(R.string.Vacation_IceHockey)
            jpopConcert -> Utils.getString(R.string.Vacation_JpopConcert)
            izakaya -> Utils.getString(R.string.Vacation_Izakaya)
            watchAnime -> Utils.getString(R.string.Vacation_WatchAnime)
            watchOpera -> Utils.getString(R.string.Vacation_WatchOpera)
            watchSoccer -> Utils.getString(R.string.Vacation_WatchSoccer)
            flamingoShow -> Utils.getString(R.string.Vacation_FlamingoShow)
            bullfightingShow ->  Utils.getString(R.string.Vacation_Bullfighting)
            pub -> Utils.getString(R.string.Vacation_VisitPub)
            pingpong -> Utils.getString(R.string.Vacation_PlayPingPong)
            badminton -> Utils.getString(R.string.Vacation_PlayBadminton)
            // All seven travel entries share one format string, filled with the target country's
            // title. travelCountry is non-null for each of them, so the safe call never yields
            // null here.
            travelToJapan, travelToCanada, travelToUnitedStates, travelToFrance, travelToSpain, travelToUK, travelToChina -> {
                Utils.getString(R.string.Vacation_MoveToCountry)
                .format(travelCountry?.title)
            }
        }
    }

    override val cost: BigInteger get() {
        // Base prices are whole Ints. Entries missing from this list, such as take_week_off and
        // the prison activities other than smokeCigarette, fall to the else branch and cost 0.
        var cost = when(this) {
            goToPark, smokeCigarette -> 25
            goToConcert, jpopConcert, watchSoccer, iceHockey -> 1000
            playGames -> 50
            grab_drinks, pub -> 200
            goCamping, watchOpera -> 500
            // Each of these three vacations picks between two prices depending on whether the
            // matching vehicle (car, private jet, yacht) is owned.
            local_vacation -> { Utils.returnFirstIfTrue(GameStateManager.personState.itemState.isOwned(Possession.car), 1000, 2000) }
            international_vacation -> { Utils.returnFirstIfTrue(GameStateManager.personState.itemState.isOwned(Possession.privateJet), 2500, 5000) }
            luxury_vacation -> { Utils.returnFirstIfTrue(GameStateManager.personState.itemState.isOwned(Possession.yacht), 4000, 20000) }
            spa -> 50000
            ski, pingpong -> 600
            izakaya -> 250
            watchAnime -> 100
            badminton, flamingoShow -> 800
            bullfightingShow -> 2000
            travelToJapan, travelToCanada, travelToUnitedStates, travelToFrance, travelToSpain, travelToUK, travelToChina -> { 100000 }
            else -> 0
        }
        // The frugalTraveler discount applies to every activity, not only to travel. It scales the
        // price after the base amount is chosen, and a zero cost stays zero.
        if (GameStateManager.personState.hasPerk(Perk.frugalTraveler))
            // The product is converted back to Int, so any fractional part is dropped before the
            // BigInteger is built.
            cost = (cost * Perk.frugalTravelerDiscountModifier).toInt()
        return BigInteger.valueOf(cost.toLong())
    }

    /**
     * Non-null only for the seven travel entries. title, imageId and requiredItem use this mapping
     * to recognise travel.
     */
    val travelCountry: Country? get() = when (this) {
        travelToJapan -> Country.japan
        travelToCanada -> Country.canada
        travelToUnitedStates -> Country.unitedStates
        travelToFrance -> Country.france
        travelToSpain -> Country.spain
        travelToUK -> Country.uk
        travelToChina -> Country.china
        else -> null
    }

    override val modifiers: Modifiers get() {
        // The arguments are health, happiness and sanity, matching the rebuilds below. Health is
        // 0.0 for every activity, and stareAtWall is the only one that lowers a stat (sanity by
        // 10).
        var modifiers = when (this) {
            take_week_off -> Modifiers(0.0, 3.0, 3.0)
            goToPark -> Modifiers(0.0, 5.0, 4.0)
            playGames -> Modifiers(0.0, 10.0, 6.0)
            grab_drinks -> Modifiers(0.0, 12.0, 10.0)
            goToConcert -> Modifiers(0.0, 20.0, 15.0)
            goCamping -> Modifiers(0.0, 10.0, 18.0)
            local_vacation -> Modifiers(0.0, 30.0, 20.0)
            international_vacation -> Modifiers(0.0, 50.0, 40.0)
            luxury_vacation -> Modifiers(0.0, 70.0, 50.0)
            spa -> Modifiers(0.0, 100.0, 100.0)
            smokeCigarette -> Modifiers(0.0, 5.0, 0.0)
            prisonRiot -> Modifiers(0.0, 0.0, 0.0)
            stareAtWall -> Modifiers(0.0, 0.0, -10.0)
            prisonEscape -> Modifiers(0.0, 0.0, 0.0)
            ski -> Modifiers(0.0, 15.0, 10.0)
            iceHockey -> Modifiers(0.0, 25.0, 20.0)
            jpopConcert -> Modifiers(0.0, 30.0, 20.0)
            izakaya -> Modifiers(0.0, 15.0, 15.0)
            watchAnime -> Modifiers(0.0, 12.0, 8.0)
            watchOpera -> Modifiers(0.0, 15.0, 12.0)
            watchSoccer -> Modifiers(0.0, 25.0, 20.0)
            flamingoShow -> Modifiers(0.0, 20.0, 15.0)
            bullfightingShow -> Modifiers(0.0, 35.0, 20.0)
            pub -> Modifiers(0.0, 15.0, 10.0)
            pingpong -> Modifiers(0.0, 20.0, 15.0)
            badminton -> Modifiers(0.0, 25.0, 18.0)
            // Travel has no direct stat effect, and the happiness multipliers below leave it at
            // zero.
            travelToJapan, travelToCanada, travelToUnitedStates, travelToFrance, travelToSpain, travelToUK, travelToChina -> Modifiers(0.0, 0.0, 0.0)
        }

        // Perk and trait happiness boosts stack
        if (GameStateManager.personState.hasPerk(Perk.excitable)) {
            // Only happiness is scaled. Health and sanity are copied unchanged into a new
            // Modifiers.
            modifiers = Modifiers(modifiers.health, modifiers.happiness * Perk.excitableHappinessBoost, modifiers.sanity)
        }
        // This multiplier is applied to the already boosted value, so a person with both the perk
        // and the trait gets the product of the two factors.
        if (GameStateManager.personState.hasTrait(Trait.adventurous)) {
            modifiers = Modifiers(modifiers.health, modifiers.happiness * Trait.adventurousVacationBoost, modifiers.sanity)
        }
        return modifiers

    }

    override val imageId: Int get() {
        return when (this) {
            take_week_off -> R.drawable.vacation_take_week_off
            grab_drinks -> R.drawable.vacation_drinks
            local_vacation -> R.drawable.vacation_local
            international_vacation -> R.drawable.vacation_international
            luxury_vacation -> R.drawable.vacation_luxury
            goToPark -> R.drawable.vacation_park
            playGames -> R.drawable.vacation_videogames
            goToConcert -> R.drawable.vacation_concert
            goCamping -> R.drawable.vacation_camping
            spa -> R.drawable.vacation_spa
            smokeCigarette -> R.drawable.leisure_prison_smoke
            prisonRiot -> R.drawable.leisure_prison_startriot
            stareAtWall -> R.drawable.leisure_prison_stareatwall
            prisonEscape -> R.drawable.leisure_prison_escape
            ski -> R.drawable.vacation_ski
            iceHockey -> R.drawable.vacation_hockeymatch
            jpopConcert -> R.drawable.vacation_jpopconcert
            izakaya -> R.drawable.vacation_izakaya
            watchAnime -> R.drawable.vacation_watchanime
            watchOpera -> R.drawable.vacation_opera
            watchSoccer -> R.drawable.vacation_soccer
            flamingoShow -> R.drawable.vacation_flamingo
            bullfightingShow -> R.drawable.vacation_bullfighting
            pub -> R.drawable.vacation_pub
            pingpong -> R.drawable.vacation_pingpong
            badminton -> R.drawable.vacation_badminton
            travelToJapan, travelToCanada, travelToUnitedStates, travelToFrance, travelToSpain, travelToUK, travelToChina -> {
                // The non-null assertion holds because travelCountry is non-null for exactly these
                // seven entries.
                travelCountry!!.imageId
            }
        }
    }

    override val ageRange: ValueRange? get() {
        return when (this) {
            // The minimum age comes from the drinking age of the person's current country in
            // GameStateManager, not from a passed player. It therefore changes after a move. All
            // other entries return null.
            grab_drinks, pub, izakaya -> ValueRange.getWithMinAge(GameStateManager.personState.country.legalDrinkingAge.toDouble())
            else -> null
        }
    }

    override val requiredItem: Possession? get() {
        // Travel and the spa always need a passport
        return if (travelCountry != null || this == spa)
            // This branch runs first, so the spa never reaches the when below.
            Possession.passport
        else when (this) {
            goCamping -> Possession.campingEquipment
            playGames -> Possession.gameConsole
            // These two vacations also require a passport, through the fallback when rather than
            // the travel check.
            international_vacation, luxury_vacation -> Possession.passport
            else -> null
        }
    }

    override fun action(player: Player) {
        // No checks happen here. Any cost, age or item requirement is left to Player.leisureAction
        // or its callers.
        player.leisureAction(this)
    }

}
