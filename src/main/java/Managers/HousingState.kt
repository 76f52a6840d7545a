/*
 * Tracks, for each housing type, how many units the player owns and where they live, with one
 * HousingStateSingle entry per Housing value. Buying and selling send price times quantity through
 * the shared GameStateManager money state, then adjust the owned count. moveHere keeps the
 * lived-in flag on a single entry, which currentHousing depends on. The entry helpers derive
 * rentable units, rental income and value from the owned count.
 */
package Managers

import Enums.Housing
import Enums.MoneyDestination
import Enums.MoneyUpdateType
import java.math.BigInteger
import kotlinx.serialization.Serializable

@Serializable
class HousingState{
    val states: Array<HousingStateSingle>

    constructor(){
        // Every Housing value starts at zero owned, so getState finds a match for any type. The
        // player begins homeless.
        states = Housing.values().map { HousingStateSingle(it,BigInteger.valueOf(0),false,false) }.toTypedArray()
        getState(Housing.homeless).currentlyLivingHere = true
    }

    fun moveHere(housing: Housing){
        //update all states only one can be here
        states.forEach { it.currentlyLivingHere = false }
        //update this state
        getState(housing).currentlyLivingHere = true
    }

    fun purchase(housing: Housing, number: BigInteger = BigInteger.valueOf(1)) {
        val moneyState = GameStateManager.personState.moneyState
        // Price times number goes to the money state as a direct spend from cash before the count
        // grows.
        moneyState.updateMoney(housing.purchasePrice.multiply(number), MoneyUpdateType.directSpend, null, MoneyDestination.cash)
        val state = getState(housing)
        state.numberOwned = state.numberOwned.add(number)
    }
    fun sell(housing: Housing, number: BigInteger = BigInteger.valueOf(1)) {
            val moneyState = GameStateManager.personState.moneyState
            // Proceeds are taken at the purchase price and recorded as a sell into cash.
            moneyState.updateMoney(housing.purchasePrice.multiply(number), MoneyUpdateType.sell, null, MoneyDestination.cash)
            val state = getState(housing)
            state.numberOwned = state.numberOwned.subtract(number)
    }

    fun purchaseMax(housing: Housing){
        // Integer division drops the remainder, so 250 cash at price 100 buys 2.
        val numBuy =  GameStateManager.personState.moneyState.cash.divide(housing.purchasePrice)
        purchase(housing, numBuy)
    }
    fun sellMax(housing: Housing){
        sell(housing,getState(housing).numberOwned)
    }

    fun getState(housing: Housing):HousingStateSingle{
        return states.filter { it.type ==housing}.first()
    }

    fun  currentHousing(): HousingStateSingle{
        return states.filter { it.currentlyLivingHere }.first()
    }

    fun getNumberOfPropertiesOwned(): BigInteger{
        // Homeless and parentsHouse entries are left out of the total.
        return states.filter {it.type != Housing.homeless && it.type != Housing.parentsHouse }.fold(BigInteger.valueOf(0)){ acc,stats -> acc+stats.numberOwned }
    }


    @Serializable
    data class HousingStateSingle(var type: Housing,@Serializable(with = BigIntegerSerializer::class)var numberOwned: BigInteger,var rentedOut: Boolean,var currentlyLivingHere: Boolean){
        val owned: Boolean
            get() {
                return numberOwned > BigInteger.valueOf(0)
            }

        fun getTotalRentableUnits():BigInteger{
            if(!owned) return BigInteger.valueOf(0)
            // The unit the player lives in is not rentable, so 3 owned while living here gives 2.
            return if(currentlyLivingHere) numberOwned.subtract(BigInteger.valueOf(1)) else numberOwned
        }
        fun getTotalRentalIncome():BigInteger{
            if(!owned) return BigInteger.valueOf(0)
            return  getTotalRentableUnits().multiply(type.getRentalEarning())
        }
        fun getTotalValue(): BigInteger{
            return numberOwned.multiply(type.purchasePrice)
        }

    }
}
