/*
 * Binds a titled text-entry row by setting the label and passing the EditText and its model to the
 * configure extension. The model's equality ignores its text handler, so two rows with the same
 * title, placeholder and hidden flag are equal even when their handlers differ.
 */
package Models

import Utils.configure
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralvarel.lifesimulator.R

class CustomizeTextFieldViewModel(val title: String, editTextModel: EditableTextFieldViewModel) : BaseViewModel() {
    override val identifier: String = title

    val editTextViewModel: EditableTextFieldViewModel = editTextModel

    override val type: CellType
        get() = CellType.customize_textfield

    override fun equals(other: Any?): Boolean {
        if (other is CustomizeTextFieldViewModel) {
            return ((other.title == title) && (other.editTextViewModel == editTextViewModel))
        }
        return false
    }

    fun configure(cell : View) {
        val label = cell.findViewById<TextView>(R.id.custom_textfield_label)!!
        label.text = title
        val textField = cell.findViewById<EditText>(R.id.custom_textfield)!!
        textField.configure(editTextViewModel)
    }
}
