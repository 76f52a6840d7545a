/*
 * Holds a player's perks as a serializable list; addPerk keeps it free of duplicates, and hasPerk
 * is a plain membership check.
 */
package Managers

import Enums.Perk
import kotlinx.serialization.Serializable

@Serializable
class PlayerPerkState {
    var perks: ArrayList<Perk>

    constructor() {
        perks = ArrayList()
    }

    fun hasPerk(perk: Perk): Boolean {
        return perks.contains(perk)
    }

    fun addPerk(perk: Perk) {
        if (!perks.contains(perk)) {
            perks.add(perk)
        }
    }
}
