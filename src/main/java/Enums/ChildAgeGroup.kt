/*
 * Maps a child's age in whole years to a life stage, and a negative age counts as still pregnant.
 */
package Enums

enum class ChildAgeGroup {
    pregnant,
    infant,
    child,
    adolescent,
    adult;

    companion object {

        /**
         * Age bands: 0–3 is infant, 4–11 child, 12–17 adolescent and 18 or more adult. For
         * example, 3 gives infant and 12 gives adolescent.
         */
        fun stateWithAge(ageInYears: Int): ChildAgeGroup {
            return when {
                ageInYears < 0 -> {
                    pregnant
                }
                ageInYears <= 3 -> {
                    infant
                }
                ageInYears < 12 -> {
                    child
                }
                ageInYears < 18 -> {
                    adolescent
                }
                else -> {
                    adult
                }
            }
        }
    }
}
