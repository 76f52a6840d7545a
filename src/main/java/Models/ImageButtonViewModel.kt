/*
 * Describes one image button's state and click action for a configured button view, with equality
 * limited to the visible state.
 */
package Models

import com.ralvarel.lifesimulator.R

data class ImageButtonViewModel(var enabled: Boolean = true, var hidden: Boolean = false, val imageId: Int, val action: () -> Unit) {

    // The action is not part of equality
    override fun equals(other: Any?): Boolean {
        if (other is ImageButtonViewModel) {
            return this.imageId == other.imageId && this.hidden == other.hidden && this.enabled == other.enabled
        }
        else {
            return false
        }
    }

    companion object {
        /**
         * Shared placeholder for an unused button slot: hidden, enabled, with an empty action.
         */
        val hidden = ImageButtonViewModel(enabled = true, hidden = true, imageId = R.drawable.achievement_happy) {}
    }

}
