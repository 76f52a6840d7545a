/*
 * Adds the newborns to the player's family and then refreshes the main game UI if one exists.
 */
package Managers

import Enums.PregnancyOutcome
import kotlin.jvm.internal.Ref

internal class TwinOrTripletBornAction(private val player: Player, private val twin1: Person,
                                       private val event: PregnancyOutcome,
                                       private val twin2: Ref.ObjectRef<Person?>): () -> Unit {
    override fun invoke() {
        // twin1 is added for every outcome.
        player.familyState.familyMembers.add(twin1)

        // The second reference is added only when the outcome is triplets; for any other outcome
        // it is ignored.
        if (event == PregnancyOutcome.triplets) {
            // The !! throws if the reference was never filled for a triplets outcome.
            player.familyState.familyMembers.add(twin2.element!!)
        }

        GameStateManager.mainGameFragment?.updateUI()
    }
}
