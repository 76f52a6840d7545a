package Enums

/**
 * How often a random event comes up, as a weight relative to the other candidate events.
 */
enum class EventFrequency {
    ultraRare,
    rare,
    low,
    medium,
    high;

    val relativeProbability: Int
        get() = when (this) {
            ultraRare -> 1
            rare -> 5
            low -> 10
            medium -> 20
            high -> 40
        }

    /**
     * One step more frequent; high stays high.
     */
    val increaseSeverity: EventFrequency
        get() = when (this) {
            ultraRare -> rare
            rare -> low
            low -> medium
            medium, high -> high
        }

    /**
     * One step less frequent; ultraRare stays ultraRare.
     */
    val decreaseSeverity: EventFrequency
        get() = when (this) {
            ultraRare, rare -> ultraRare
            low -> rare
            medium -> low
            high -> medium
        }
}
