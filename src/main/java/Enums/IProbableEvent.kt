/*
 * Declares an integer weight giving an event's likelihood relative to other events.
 */
package Enums

interface IProbableEvent {
    val relativeProbability: Int
}
