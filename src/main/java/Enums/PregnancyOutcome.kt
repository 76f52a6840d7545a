/*
 * Pregnancy results with relative weights, each showing its matching alert for the child.
 */
package Enums

import Managers.AlertManager
import Managers.Person

enum class PregnancyOutcome : IProbableEvent {
    normalBirth,
    twins,
    triplets,
    miscarriage;

    /**
     * Of a total weight of 1,125, normal birth has about 89%, miscarriage 9%, twins 2%, triplets
     * under 0.5%.
     */
    override val relativeProbability: Int
        get() = when(this){
            normalBirth -> 1_000
            twins -> 20
            triplets -> 5
            miscarriage -> 100
        }

    fun showAlertForOutcome(child: Person){
        when(this){
            normalBirth -> AlertManager.showBabyBornAlert(child, false)
            twins, triplets -> AlertManager.showBabyTwinOrTripletBorn(child, this)
            miscarriage -> AlertManager.showMiscarriage(child)
        }
    }
}
