/*
 * Serializable app flags for first launch and for the app-rating prompt.
 */
package Managers

import kotlinx.serialization.Serializable

@Serializable
class GlobalGameState(var isFirstLaunch: Boolean = true, var hasPromptedForAppRating: Boolean = false) {}
