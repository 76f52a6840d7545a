/*
 * Holds a button's title or styled title, its state flags and its tap action. Equality and hashing
 * compare everything except the action, so two models differing only in their lambda are equal and
 * hash alike.
 */
package Models

import android.text.SpannableStringBuilder

data class ButtonViewModel(val title: String,
                           val titleStringBuilder: SpannableStringBuilder? = null,
                           var enabled: Boolean = true,
                           var hidden: Boolean = false,
                           val showLock: Boolean = false,
                           val showPlaySoundEffect: Boolean = true,
                           var shouldShowAnimation: Boolean = true, val action: () -> Unit) {

    /**
     * Form for styled titles only: the plain title becomes the empty string.
     */
    constructor(titleStringBuilder: SpannableStringBuilder,
                enabled: Boolean = true,
                hidden: Boolean = false,
                showLock: Boolean = false,
                showPlaySoundEffect: Boolean = true,
                shouldShowAnimation: Boolean = true, action: () -> Unit
    ) : this("", titleStringBuilder, enabled, hidden, showLock, showPlaySoundEffect, shouldShowAnimation, action)

    companion object {
        // Shared disabled presets with an empty title and a no-op action: hidden sets the hidden
        // flag, and locked sets showLock instead.
        val hidden = ButtonViewModel("", enabled = false, hidden = true, action = {})
        val locked = ButtonViewModel("", enabled = false, showLock = true, action = {})
    }

    /**
     * The builder is compared by its text alone, so differing spans still count as equal. A null
     * builder turns into the string "null", so two null builders match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ButtonViewModel) return false

        return (this.title == other.title) &&
                (this.hidden == other.hidden) &&
                (this.enabled == other.enabled) &&
                (this.showLock == other.showLock) &&
                (this.showPlaySoundEffect == other.showPlaySoundEffect) &&
                (this.shouldShowAnimation == other.shouldShowAnimation) &&
                (this.titleStringBuilder.toString() == other.titleStringBuilder.toString())
    }

    /**
     * Combines the fields that equals compares with factor 31. The builder adds its text's hash,
     * and each flag adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result: Int = this.title.hashCode()
        result = 31 * result + this.titleStringBuilder.toString().hashCode()
        result = 31 * result + if (this.enabled) 1 else 0
        result = 31 * result + if (this.hidden) 1 else 0
        result = 31 * result + if (this.showLock) 1 else 0
        result = 31 * result + if (this.showPlaySoundEffect) 1 else 0
        result = 31 * result + if (this.shouldShowAnimation) 1 else 0
        return result
    }
}
