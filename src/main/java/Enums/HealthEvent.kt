/*
 * Describes each health activity the player can pick: its localized title, picture, BigInteger
 * price, stat changes and an optional button label, each worked out by an exhaustive when over the
 * constant. Price and stat changes are read live from GameStateManager.personState, so they follow
 * the game state at the moment they are read. Picking an event hands it back through action, which
 * calls the player's healthAction with the constant.
 */
package Enums

import Managers.GameStateManager
import Managers.Modifiers
import Managers.Player

import Utils.Utils

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

/**
 * Every when below except actionTitle has no else branch, so a new constant must be added to each
 * of them or the file will not compile.
 */
enum class HealthEvent : ActionDescriptor {
    mindfulMeditation,
    takeAntidepressantPills,
    selfTreatment,
    doctorVisit,
    hospitalStay,
    experimentalTreatment,
    elixirOfYouth,
    workOut,
    contrabandPills,
    psychiatristVisit,
    chemotherapy,
    chooseMenu;

    companion object {
        /**
         * Returns a new array of the same seven constants for any player, in declaration order
         * from mindfulMeditation to elixirOfYouth; workOut, contrabandPills, psychiatristVisit,
         * chemotherapy and chooseMenu are never in it.
         */
        fun eventsForPlayer(player: Player): Array<HealthEvent> {
            return arrayOf(
                HealthEvent.mindfulMeditation,
                HealthEvent.takeAntidepressantPills,
                HealthEvent.selfTreatment,
                HealthEvent.doctorVisit,
                HealthEvent.hospitalStay,
                HealthEvent.experimentalTreatment,
                HealthEvent.elixirOfYouth
            )
        }
    }

    /**
     * Each title is fetched through Utils.getString every time the property is read, rather than
     * being stored in the constant.
     */
    override val title: String get() {
        return when (this) {
            HealthEvent.mindfulMeditation -> Utils.getString(R.string.Health_MindfulMeditaton)
            HealthEvent.takeAntidepressantPills -> Utils.getString(R.string.Health_TakeAntidepressant)
            HealthEvent.selfTreatment -> Utils.getString(R.string.Health_SelfTreatment)
            HealthEvent.doctorVisit -> Utils.getString(R.string.Health_DoctorVisit)
            HealthEvent.hospitalStay -> Utils.getString(R.string.Health_HospitalStay)
            HealthEvent.experimentalTreatment -> Utils.getString(R.string.Health_ExperimentalTreatment)
            HealthEvent.elixirOfYouth -> Utils.getString(R.string.Health_ElixirOfYouth)
            HealthEvent.workOut -> Utils.getString(R.string.Health_WorkOut)
            HealthEvent.contrabandPills -> Utils.getString(R.string.Health_ContrabandPills)
            HealthEvent.psychiatristVisit -> Utils.getString(R.string.HealthVisit_VisitPsychiatrist)
            HealthEvent.chemotherapy -> Utils.getString(R.string.HealthVisit_Chemotherapy)
            HealthEvent.chooseMenu -> Utils.getString(R.string.HealthVisit_ChooseMenu)
        }
    }

    override val imageId: Int get() {
        return when (this) {
            HealthEvent.mindfulMeditation -> R.drawable.health_meditation
            HealthEvent.takeAntidepressantPills -> R.drawable.health_takeantidepressant
            HealthEvent.selfTreatment -> R.drawable.health_selftreatment
            HealthEvent.doctorVisit -> R.drawable.health_doctorvisit
            HealthEvent.hospitalStay -> R.drawable.health_hospitalstay
            HealthEvent.experimentalTreatment -> R.drawable.health_experimentaltreatment
            HealthEvent.elixirOfYouth -> R.drawable.health_youthelixir
            HealthEvent.workOut -> R.drawable.health_workout
            HealthEvent.contrabandPills -> R.drawable.health_pills
            HealthEvent.psychiatristVisit -> R.drawable.health_psychologist
            HealthEvent.chemotherapy -> R.drawable.health_chemotherapy
            HealthEvent.chooseMenu -> R.drawable.health_choosemenu
        }
    }

    /**
     * Every price is fixed except the elixir's; mindfulMeditation, workOut and chooseMenu cost
     * zero.
     */
    override val cost: BigInteger get() {
        return when (this) {
            HealthEvent.mindfulMeditation -> BigInteger.valueOf(0)
            HealthEvent.takeAntidepressantPills -> BigInteger.valueOf(50)
            HealthEvent.selfTreatment -> BigInteger.valueOf(50)
            HealthEvent.doctorVisit -> BigInteger.valueOf(1000)
            HealthEvent.hospitalStay -> BigInteger.valueOf(3000)
            HealthEvent.experimentalTreatment -> BigInteger.valueOf(20000)
            HealthEvent.elixirOfYouth -> {
                // The price doubles with every elixir already bought
                val numberOfElixirPurchases: Int = GameStateManager.personState.miscState.numberOfLifeElixirsBought
                // The multiplier ends as 2 raised to the purchase count. With 3 earlier purchases
                // the loop runs three times, giving 8, so the price is 8 × 20,000,000 =
                // 160,000,000; with none it stays 1 and the price is 20,000,000.
                var multiplier = 1
                if (numberOfElixirPurchases > 0) {
                    for (i in 0 until numberOfElixirPurchases) {
                        multiplier *= 2
                    }
                }
                BigInteger.valueOf(multiplier.toLong()).multiply(BigInteger.valueOf(20000000))
            }
            HealthEvent.workOut -> BigInteger.valueOf(0)
            HealthEvent.contrabandPills -> BigInteger.valueOf(2000)
            HealthEvent.psychiatristVisit -> BigInteger.valueOf(2000)
            HealthEvent.chemotherapy -> BigInteger.valueOf(25000)
            HealthEvent.chooseMenu -> BigInteger.valueOf(0)
        }
    }

    /**
     * Conditional gains come from the global personState, not from the player later passed to
     * action, so they reflect the state when this property is read.
     */
    override val modifiers: Modifiers get() {
        val personState: Player = GameStateManager.personState
        return when (this) {
            HealthEvent.mindfulMeditation -> {
                // Having completed meditationExpert doubles the sanity gain from 5 to 10.
                if (personState.completableActionState.isCompleted(CompletableAction.meditationExpert)) {
                    Modifiers.modifierWithSanity(10.0)
                } else
                    Modifiers.modifierWithSanity(5.0)
            }
            HealthEvent.takeAntidepressantPills -> {
                Modifiers(-2.0, 5.0, 0.0)
            }
            HealthEvent.selfTreatment -> {
                // Having completed homeMedic raises the health gain from 8 to 12.
                if (personState.completableActionState.isCompleted(CompletableAction.homeMedic)) {
                    Modifiers.modifierWithHealth(12.0)
                } else
                    Modifiers.modifierWithHealth(8.0)
            }
            HealthEvent.doctorVisit -> {
                Modifiers.modifierWithHealth(20.0)
            }
            HealthEvent.hospitalStay -> {
                Modifiers.modifierWithHealth(30.0)
            }
            HealthEvent.experimentalTreatment -> {
                Modifiers.modifierWithHealth(40.0)
            }
            HealthEvent.elixirOfYouth -> {
                Modifiers.modifierWithHealth(100.0)
            }
            HealthEvent.workOut -> {
                Modifiers.modifierWithHealth(5.0)
            }
            HealthEvent.contrabandPills -> {
                Modifiers.modifierWithHealth(10.0)
            }
            HealthEvent.psychiatristVisit -> {
                Modifiers.modifierWithHappiness(20.0)
            }
            // Chemotherapy is the only event built with modifierWithHealth and a negative amount,
            // so it costs health.
            HealthEvent.chemotherapy -> {
                Modifiers.modifierWithHealth(-10.0)
            }
            // chooseMenu has zero modifiers and, like its cost, changes nothing by itself.
            HealthEvent.chooseMenu -> Modifiers.modifierWithZero()
        }
    }

    /**
     * Only chooseMenu supplies a button label, the shared Common_Choose string; every other event
     * yields null.
     */
    override val actionTitle: String? get() {
        return when (this) {
            HealthEvent.chooseMenu -> Utils.getString(R.string.Common_Choose)
            else -> null
        }
    }

    /**
     * Hands this constant to the given player's healthAction; the enum itself applies no cost or
     * modifiers.
     */
    override fun action(player: Player) {
        player.healthAction(this)
    }
}
