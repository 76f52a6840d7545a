/*
 * Switch callback: turning on adds the perk through addPerk, and turning off removes it from perks
 * directly.
 */
package Controllers

import Enums.Perk

import Managers.Player

internal class PerkSwitchAction(private val customizePlayer: Player, private val perkType: Perk) : (Boolean) -> Unit {
    override fun invoke(isOn: Boolean) {
        if (isOn) {
            customizePlayer.perkState.addPerk(perkType)
        } else {
            customizePlayer.perkState.perks.remove(perkType)
        }
    }
}
