/*
 * Describes a text field by its placeholder, a hidden flag, and a callback that receives the
 * entered text.
 */
package Models

data class EditableTextFieldViewModel(val placeholderText: String, val textChangedHandler: (String) -> Unit, val hidden: Boolean = false) {
    // The text handler is left out of equality.
    override fun equals(other: Any?): Boolean {
        if (other is EditableTextFieldViewModel) {
            return ((placeholderText == other.placeholderText) && (hidden == other.hidden))
        }
        return false
    }

    override fun hashCode() = listOf(placeholderText, hidden).hashCode()

    companion object {
        // This shared instance has an empty placeholder, a no-op handler and hidden set to true,
        // and it equals any other model with those two values.
        val hidden = EditableTextFieldViewModel("", {}, true)
    }
}
