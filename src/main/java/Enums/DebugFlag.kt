/*
 * Named debug switches; every flag reports disabled.
 */
package Enums

enum class DebugFlag {
    unlockAllScenarios,
    unlockAllPerks,
    turnOffRandomEvents,
    unlockAllCountries,
    startWithAlotOfMoney,
    simulateParentDeath;

    val enabled: Boolean
        get() {
            return false
        }
}
