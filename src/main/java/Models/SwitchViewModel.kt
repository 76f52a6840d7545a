package Models

// The view model for a switch.
// The `hidden` property is used to determine whether the switch is visible or not.
// The `onValueChangedHandler` property is a callback that is called when the switch's value changes.
data class SwitchViewModel(
    var initialValue: Boolean,
    val hidden: Boolean = false,
    val onValueChangedHandler: (Boolean) -> Unit
) {

    /**
     * Compares the `SwitchViewModel` to the given object.
     *
     * Two `SwitchViewModel`s are considered equal if they have the same initial value and the same hidden state.
     *
     * @param other The object to compare to this `SwitchViewModel`.
     * @return True if the given object is a `SwitchViewModel` with the same initial value and the same hidden state, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is SwitchViewModel) {
            return false
        }
        // The handler is left out, so switches with the same state are equal whatever callback
        // they carry.
        return initialValue == other.initialValue && hidden == other.hidden
    }

    /**
     * Returns a hash code for the `SwitchViewModel`.
     *
     * The hash code is calculated based on the initial value and the hidden state, as equals is.
     *
     * @return The hash code for the `SwitchViewModel`.
     */
    override fun hashCode(): Int {
        // Encodes true as 1 and false as 0, folded with the factor 31 like the other fields.
        var result = if (initialValue) 1 else 0
        result = 31 * result + (if (hidden) 1 else 0)
        return result
    }

    companion object {
        /**
         * Returns a `SwitchViewModel` that is hidden and has an initial value of `true`.
         *
         * @return A `SwitchViewModel` that is hidden and has an initial value of `true`.
         */
        val hidden: SwitchViewModel
            get() {
                // A new instance is built on every access, with a handler that does nothing.
                return SwitchViewModel(true, true, {})
            }
    }
}
