/*
 * Catalogs the kinds of housing and gives each one a localized name, an image resource, stat
 * modifiers, a purchase price, a rent figure, whether it can be lived in, a pet allowance and an
 * optional required possession. Each property is a when over the constants, so a new constant
 * needs a branch in every when that has no else. Rent reads the current person's traits and perks
 * from GameStateManager at call time, so its result follows the game state rather than any
 * argument. housingOptions decides which constants a player may choose from.
 */
package Enums

import Managers.GameStateManager
import Managers.Modifiers
import Managers.Player

import Utils.Utils.Companion.getString
import Utils.times

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

enum class Housing {
    homeless, shared_room, small_apartment, house, luxury_condo, grand_estate, parentsHouse, apartmentComplex, jail,
    skyscraper, spaceHotel;

    companion object {
        /**
         * Built as a new array on every access; parentsHouse and jail are left out, so neither is
         * ever offered through this list.
         */
        val normalHousingOptions: Array<Housing>
            get() = arrayOf(homeless,
                    shared_room,
                    small_apartment,
                    house,
                    luxury_condo,
                    grand_estate,
                    apartmentComplex,
                    skyscraper,
                    spaceHotel)

        /**
         * A player whose current housing is parentsHouse is offered only parentsHouse; every other
         * player, including one whose current type is jail, gets the normal list.
         */
        fun housingOptions(player: Player): Array<Housing> {

            if (player.housingState.currentHousing().type == parentsHouse)
                return arrayOf(parentsHouse)

            return normalHousingOptions
        }
    }


    val title: String
        get() = when(this) {
            homeless -> getString(R.string.Housing_Name_ParkBench)
            shared_room -> getString(R.string.Housing_Name_SharedRoom)
            small_apartment -> getString(R.string.Housing_Name_SmallApartment)
            house -> getString(R.string.Housing_Name_House)
            luxury_condo -> getString(R.string.Housing_Name_LuxuryCondo)
            grand_estate -> getString(R.string.Housing_Name_GrandEstate)
            parentsHouse -> getString(R.string.Housing_Name_HouseParent)
            apartmentComplex -> getString(R.string.Housing_Name_ApartmentComplex)
            jail -> getString(R.string.Housing_Jail)
            skyscraper -> getString(R.string.Housing_Name_Skyscraper)
            spaceHotel -> getString(R.string.Housing_Name_SpaceHotel)
        }


    /**
     * house and parentsHouse share the same drawable.
     */
    val imageId: Int
        get() {

            return when (this) {
                homeless -> R.drawable.housing_homeless
                shared_room -> R.drawable.housing_shared_room
                small_apartment -> R.drawable.housing_small_apartment
                house, parentsHouse -> R.drawable.housing_house
                luxury_condo -> R.drawable.housing_luxury_condo
                grand_estate -> R.drawable.housing_grand_estate
                apartmentComplex -> R.drawable.housing_apartmentcomplex
                jail -> R.drawable.jail
                skyscraper -> R.drawable.housing_skyscraper
                spaceHotel -> R.drawable.housing_spacehotel
            }
        }


    /**
     * The first argument is 0.0 for every type; only the second and third vary, ranging from -1.0
     * for homeless up to 2.0 for the top tiers.
     */
    val modifiers: Modifiers
        get() {

            when (this) {

               homeless -> return Modifiers(0.0, -1.0, -1.0)
               shared_room -> return  Modifiers(0.0, -1.0, 0.0)
               small_apartment -> return Modifiers(0.0, 0.0, 0.0)
               house -> return  Modifiers(0.0, 1.0, 0.0)
               luxury_condo -> return  Modifiers(0.0, 1.0, 1.0)
               grand_estate -> return  Modifiers(0.0, 2.0, 1.0)
               parentsHouse -> return  Modifiers(0.0, 1.0, 0.0)
               apartmentComplex -> return Modifiers(0.0, 0.0, 0.0)
               jail -> return Modifiers(0.0, 0.0, 0.0)
               skyscraper -> return Modifiers(0.0, 0.0, 0.0)
               spaceHotel -> return  Modifiers(0.0, 2.0, 2.0)
            }
        }

    /**
     * skyscraper and spaceHotel use Long literals because 10 billion and above exceed the Int
     * range before conversion to BigInteger.
     */
    val purchasePrice: BigInteger
        get() = when (this) {

               homeless -> 0.toBigInteger()
               shared_room -> 0.toBigInteger()
               small_apartment -> 200_000.toBigInteger()
               house -> 500_000.toBigInteger()
               luxury_condo -> 1_250_000.toBigInteger()
               grand_estate -> 10_000_000.toBigInteger()
               parentsHouse -> 0.toBigInteger()
               apartmentComplex -> 100_000_000.toBigInteger()
               jail -> 0.toBigInteger()
               skyscraper -> 10_000_000_000L.toBigInteger()
               spaceHotel -> 10_000_000_000_000L.toBigInteger()
        }

    /**
     * A zero price marks a type as not for sale, which covers homeless, shared_room, parentsHouse
     * and jail.
     */
    val purchasable : Boolean
        get() = purchasePrice !=  0.toBigInteger()

    /**
     * For types that are not livable (apartmentComplex and skyscraper), the value comes from
     * getRentalEarning, so the realestateMogul perk applies instead of the highMaintenance trait.
     * Livable types use the base cost, multiplied by the trait modifier when the current person
     * has highMaintenance.
     */
    fun getRentalCost() : BigInteger {

            if (!livable)
                return getRentalEarning()

            return if (GameStateManager.personState.hasTrait(Trait.highMaintenance)) getBaseRentalCost()*Trait.highMaintenanceRentModifier else  getBaseRentalCost()
        }

    /**
     * Being private, this is reached only through getRentalCost and getRentalEarning; spaceHotel
     * needs a Long literal because 16 billion exceeds the Int range.
     */
    private fun getBaseRentalCost() = when(this) {

              homeless -> 0.toBigInteger()
              shared_room -> 100.toBigInteger()
              small_apartment -> 200.toBigInteger()
              house -> 600.toBigInteger()
              luxury_condo -> 1_600.toBigInteger()
              grand_estate -> 12_000.toBigInteger()
              parentsHouse -> 0.toBigInteger()
              apartmentComplex -> 125_000.toBigInteger()
              jail -> 0.toBigInteger()
              skyscraper -> 15_000_000.toBigInteger()
              spaceHotel -> 16_000_000_000L.toBigInteger()
    }

    /**
     * Reads the perk from the current person in GameStateManager, not from a passed player. For
     * example, apartmentComplex gives 125,000 times Perk.realestateMogulBoost with the perk, or
     * 125,000 unchanged without it.
     */
    fun getRentalEarning() : BigInteger {

           val baseValue = getBaseRentalCost()

           return if (GameStateManager.personState.hasPerk(Perk.realestateMogul))  baseValue* Perk.realestateMogulBoost else  baseValue

    }


    /**
     * false only for apartmentComplex and skyscraper, which sends getRentalCost down the earning
     * path.
     */
    val livable: Boolean
        get() = when (this) {

            homeless -> true
            shared_room -> true
            small_apartment -> true
            house -> true
            luxury_condo -> true
            grand_estate -> true
            parentsHouse -> true
            apartmentComplex -> false
            jail -> true
            skyscraper -> false
            spaceHotel -> true
        }

    /**
     * Types not listed, such as homeless, jail and skyscraper, fall to else and allow no pets.
     */
    val numberOfPetsAllowed: Int
        get() = when (this) {
            small_apartment, parentsHouse -> 1
            house , luxury_condo -> 2
            grand_estate -> 3
            spaceHotel -> 4
            else -> 0
        }

    /**
     * Only spaceHotel needs a possession, rocket; null means nothing is required.
     */
    val requiredItem: Possession?
        get() = when (this) {
            spaceHotel -> Possession.rocket
            else -> null
        }
}
