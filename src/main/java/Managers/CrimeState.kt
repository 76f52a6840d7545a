/*
 * Serializable record of crime status, holding a jail flag that starts false.
 */
package Managers

import kotlinx.serialization.Serializable

@Serializable
class CrimeState() {
    val isInJail : Boolean = false
}
