/*
 * Describes one alert as plain data: a title, a plain or attributed message, an optional image, an
 * editable text field, buttons and a type. Every secondary constructor delegates to the primary
 * one, building the positive button from a label and action it was given, or from the
 * Alert_Buttons_Okay string and a no-op.
 */
package Managers

import Models.EditableTextFieldViewModel
import Utils.Utils
import android.text.SpannableStringBuilder
import com.ralvarel.lifesimulator.R

/**
 * Unset fields are null, except type, which is AlertType.Alert, and positiveButton, which is a new
 * no-op Okay button for each instance; passing null removes it.
 */
data class AlertViewModel (
    val title: String,
    val message: String?,
    val imageId: Int? = null,
    val attributedMessage: SpannableStringBuilder? = null,
    val editableTextFieldViewModel: EditableTextFieldViewModel? = null,
    val positiveButton: AlertActionViewModel? = AlertActionViewModel(Utils.getString(R.string.Alert_Buttons_Okay)) {},
    val negativeButton: AlertActionViewModel? = null,
    val additionalButtons: Collection<AlertActionViewModel>? = null,
    val type: AlertType = AlertType.Alert
)  {
    constructor(title: String, message: String, imageId: Int, type: AlertType) : this(title, message, imageId, positiveButton = AlertActionViewModel(Utils.getString(R.string.Alert_Buttons_Okay)) {}, editableTextFieldViewModel = null, type = type)
    constructor(title: String, message: String, imageId: Int, actionButton: String) : this(title, message, imageId, positiveButton = AlertActionViewModel(actionButton) {})
    // The four String-message overloads differ only in their trailing parameters: a fourth String
    // argument is a button label, while a lambda is the action.
    constructor(title: String, message: String, imageId: Int, action: () -> Unit) : this(title, message, imageId, positiveButton = AlertActionViewModel(Utils.getString(R.string.Alert_Buttons_Okay), action))
    constructor(title: String, message: String, imageId: Int, actionButton: String, action: () -> Unit) : this(title, message, imageId, positiveButton = AlertActionViewModel(actionButton, action))

    // Here message is null and the text is in attributedMessage instead; this overload is chosen
    // over the String ones because the argument is a SpannableStringBuilder.
    constructor(title: String, attributedMessage: SpannableStringBuilder, imageId: Int, action: () -> Unit) : this(title, null, imageId, attributedMessage, positiveButton = AlertActionViewModel(Utils.getString(R.string.Alert_Buttons_Okay), action))
    constructor(title: String, attributedMessage: SpannableStringBuilder, imageId: Int, actionButton: String, action: () -> Unit) : this(title, null, imageId, attributedMessage, positiveButton = AlertActionViewModel(actionButton, action))
}
