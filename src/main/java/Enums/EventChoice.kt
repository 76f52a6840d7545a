/*
 * Pairs a choice's display text with an optional follow-up RandomEvent.
 */
package Enums

data class EventChoice(
    val choiceText: String,
    val event: RandomEvent?
)
