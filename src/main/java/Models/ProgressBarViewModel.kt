/*
 * Holds a progress bar's value, maximum and display flags.
 */
package Models

import Enums.RelationshipProgressStatus

data class ProgressBarViewModel(val progressValue: Double, val maxProgressValue: Double, val useColorScheme: Boolean = false, val hidden: Boolean = false) {

    /**
     * Relationship form: the maximum comes from RelationshipProgressStatus.maxValue and the color
     * scheme is turned on.
     */
    constructor(relationshipProgress: Double) : this(relationshipProgress, RelationshipProgressStatus.maxValue.toDouble(), true, false)

    companion object {
        val hidden = ProgressBarViewModel(1.0, 1.0, false, true)
    }

}
