/*
 * Describes seven playable countries; each property maps the constant through a `when` to
 * localized text, flag drawables, age limits, diet, leisure and job choices, currency and language
 * needs. The `when` blocks without `else` are exhaustive, so adding a constant fails to compile
 * until each of them covers it. `unlockedByDefault` and `additionalJobOptions` have `else`, so
 * they silently default for new constants. Every array-valued member calls `arrayOf` or
 * `emptyArray` inside its getter, so each access returns a new array that the caller may change
 * without affecting later reads.
 */
package Enums

import Utils.Utils

import com.ralvarel.lifesimulator.R

enum class Country {
    /**
     * Declaration order fixes each constant's `ordinal` and the order of `values()`, so reordering
     * changes both.
     */
    unitedStates, canada, japan, france, spain, uk, china;

    /**
     * Looked up through Utils on every access rather than stored in the constant.
     */
    val title: String
        get() = when (this) {
            Country.unitedStates -> Utils.getString(R.string.Country_UnitedStates)
            Country.canada -> Utils.getString(R.string.Country_Canada)
            Country.japan -> Utils.getString(R.string.Country_Japan)
            Country.france -> Utils.getString(R.string.Country_France)
            Country.spain -> Utils.getString(R.string.Country_Spain)
            Country.uk -> Utils.getString(R.string.Country_UK)
            Country.china -> Utils.getString(R.string.Country_China)
        }
    /**
     * Returns a drawable resource id rather than a resolved resource, so the caller loads the
     * image itself.
     */
    val imageId: Int
        get() = when(this) {
            Country.unitedStates -> R.drawable.flag_unitedstates
            Country.canada -> R.drawable.flag_canada
            Country.japan -> R.drawable.flag_japan
            Country.france -> R.drawable.flag_france
            Country.spain -> R.drawable.flag_spain
            Country.uk -> R.drawable.flag_uk
            Country.china -> R.drawable.flag_china
        }

    /**
     * Minimum age per country, for example 21 for unitedStates and 16 for spain.
     */
    val legalDrinkingAge: Int
        get() = when (this) {
            Country.unitedStates -> 21
            Country.canada -> 18
            Country.japan -> 20
            Country.france -> 18
            Country.spain -> 16
            Country.uk -> 18
            Country.china -> 18
        }

    /**
     * Every list begins with `Diet.scavenge`, so index 0 is the same option in every country. List
     * lengths differ: five for japan and france, six for the other five.
     */
    val dietOptions: Array<Diet>
        get() = when (this) {
            unitedStates -> arrayOf(
                Diet.scavenge,
                Diet.cupnoodle,
                Diet.fastfood,
                Diet.basic,
                Diet.balanced,
                Diet.vegan
            )
            canada -> arrayOf(
                Diet.scavenge,
                Diet.cupnoodle,
                Diet.poutine,
                Diet.maplePancakes,
                Diet.balanced,
                Diet.vegan
            )
            japan -> arrayOf(
                Diet.scavenge,
                Diet.onigri,
                Diet.ramen,
                Diet.balanced,
                Diet.sushi
            )
            france -> arrayOf(
                Diet.scavenge,
                Diet.baguette,
                Diet.quiche,
                Diet.escargot,
                Diet.vegan
            )
            spain -> arrayOf(
                Diet.scavenge,
                Diet.cupnoodle,
                Diet.churro,
                Diet.croquette,
                Diet.chorizo,
                Diet.paella
            )
            uk -> arrayOf(
                Diet.scavenge,
                Diet.cupnoodle,
                Diet.fastfood,
                Diet.fullEnglish,
                Diet.fishAndChips,
                Diet.tikkaMasala,
            )
            china -> arrayOf(
                Diet.scavenge,
                Diet.cupnoodle,
                Diet.fastfood,
                Diet.noodles,
                Diet.hotpot,
                Diet.seafood
            )
        }
    /**
     * Only unitedStates and canada return true; every other constant, including any new one, falls
     * to the `else` branch and returns false.
     */
    val unlockedByDefault: Boolean
        get() = when(this) {
            unitedStates -> true
            canada -> true
            else -> false
        }

    /**
     * Declared as a function but built the same way as the properties. Every list starts with
     * `take_week_off`, `goToPark` and `playGames` and ends with the three vacations and `spa`;
     * only the options in between vary by country.
     */
    fun getLeisureOptions(): Array<Leisure> = when (this) {
        Country.unitedStates -> arrayOf(
            Leisure.take_week_off,
            Leisure.goToPark,
            Leisure.playGames,
            Leisure.grab_drinks,
            Leisure.goCamping,
            Leisure.goToConcert,
            Leisure.local_vacation,
            Leisure.international_vacation,
            Leisure.luxury_vacation,
            Leisure.spa
        )
        Country.canada -> arrayOf(
            Leisure.take_week_off,
            Leisure.goToPark,
            Leisure.playGames,
            Leisure.grab_drinks,
            Leisure.ski,
            Leisure.goToConcert,
            Leisure.iceHockey,
            Leisure.local_vacation,
            Leisure.international_vacation,
            Leisure.luxury_vacation,
            Leisure.spa
        )
        Country.japan -> arrayOf(
            Leisure.take_week_off,
            Leisure.goToPark,
            Leisure.playGames,
            Leisure.watchAnime,
            Leisure.izakaya,
            Leisure.goCamping,
            Leisure.jpopConcert,
            Leisure.local_vacation,
            Leisure.international_vacation,
            Leisure.luxury_vacation,
            Leisure.spa
        )
        Country.france -> arrayOf(
            Leisure.take_week_off,
            Leisure.goToPark,
            Leisure.playGames,
            Leisure.grab_drinks,
            Leisure.goCamping,
            Leisure.goToConcert,
            Leisure.watchOpera,
            Leisure.watchSoccer,
            Leisure.local_vacation,
            Leisure.international_vacation,
            Leisure.luxury_vacation,
            Leisure.spa
        )
        Country.spain -> arrayOf(
            Leisure.take_week_off,
            Leisure.goToPark,
            Leisure.playGames,
            Leisure.grab_drinks,
            Leisure.goCamping,
            Leisure.flamingoShow,
            Leisure.bullfightingShow,
            Leisure.watchSoccer,
            Leisure.local_vacation,
            Leisure.international_vacation,
            Leisure.luxury_vacation,
            Leisure.spa
        )
        Country.uk -> arrayOf(
            Leisure.take_week_off,
            Leisure.goToPark,
            Leisure.playGames,
            Leisure.pub,
            Leisure.goCamping,
            Leisure.watchSoccer,
            Leisure.local_vacation,
            Leisure.international_vacation,
            Leisure.luxury_vacation,
            Leisure.spa
        )
        Country.china -> arrayOf(
            Leisure.take_week_off,
            Leisure.goToPark,
            Leisure.playGames,
            Leisure.grab_drinks,
            Leisure.pingpong,
            Leisure.badminton,
            Leisure.watchSoccer,
            Leisure.local_vacation,
            Leisure.international_vacation,
            Leisure.luxury_vacation,
            Leisure.spa
        )
    }

    /**
     * Each country offers one or two jobs; france and spain both include `tourGuide`.
     */
    val unskilledJobOptions: Array<Job>
        get() = when (this) {
            Country.unitedStates -> arrayOf(
                Job.burgerFlipper
            )
            Country.canada -> arrayOf(
                Job.barista
            )
            Country.japan -> arrayOf(
                Job.sushiChef
            )
            Country.france -> arrayOf(
                Job.pastryChef,
                Job.tourGuide
            )
            Country.spain -> arrayOf(
                Job.sommelier,
                Job.tourGuide
            )
            Country.uk -> arrayOf(
                Job.royalGuard
            )
            Country.china -> arrayOf(
                Job.constructionWorker
            )
        }

    /**
     * Only japan adds a job here; every other country returns an empty array.
     */
    val additionalJobOptions: Array<Job>
        get() = when (this) {
            Country.japan -> arrayOf(
                Job.animeArtist
            )
            else -> emptyArray()
        }

    /**
     * unitedStates and canada share `Currency.dollar`, and france and spain share `Currency.euro`.
     */
    val currency: Currency
        get() = when (this) {
            Country.unitedStates -> Currency.dollar
            Country.canada -> Currency.dollar
            Country.japan -> Currency.yen
            Country.france -> Currency.euro
            Country.spain -> Currency.euro
            Country.uk -> Currency.pound
            Country.china -> Currency.yuan
        }
    /**
     * Null means no language action is needed: unitedStates, canada and uk.
     */
    val requiredLanguage: CompletableAction?
        get() = when(this) {
            Country.unitedStates -> null
            Country.canada -> null
            Country.japan -> CompletableAction.japanese
            Country.france -> CompletableAction.french
            Country.spain -> CompletableAction.spanish
            Country.uk -> null
            Country.china -> CompletableAction.chinese
        }
}
