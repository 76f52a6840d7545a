/*
 * Tracks an owned flag and a level for each Possession value, all starting unowned at level zero,
 * in a serializable array.
 */
package Managers

import Enums.Possession
import kotlinx.serialization.Serializable

@Serializable
class ItemState {
    @Serializable
    data class SingleItemState(val type: Possession, var owned: Boolean, var level: Int)

    var states = Possession.values().map { SingleItemState(it, false, 0) }.toTypedArray()

    fun isOwned(possession: Possession): Boolean {
        return this.getState(possession).owned
    }

    fun getState(possession: Possession): SingleItemState {
        return this.states.filter{it.type == possession}.first()
    }

    fun acquireItem(possession: Possession){
        val state = this.getState(possession)
        // Each acquisition raises the level by one until it reaches maxLevel; owned is set true
        // even when the level is already capped.
        if(state.level < state.type.maxLevel){
            state.level++
        }
        state.owned = true
    }
}
