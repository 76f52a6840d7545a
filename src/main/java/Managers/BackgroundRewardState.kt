/*
 * Serializable holder of one Unix timestamp, set at construction to now.
 */
package Managers

import Utils.Utils
import kotlinx.serialization.Serializable

@Serializable
class BackgroundRewardState {
    var lastAppActiveTimeUnix: Long = Utils.Time.currentUnixTimestamp()
}
