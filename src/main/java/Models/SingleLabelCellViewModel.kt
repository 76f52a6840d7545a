package Models

import Utils.configure

import android.view.View
import android.widget.TextView

import com.ralvarel.lifesimulator.R

/// A table cell showing only a single label.
class SingleLabelCellViewModel (
    override val identifier: String,
    var label: TextLabelViewModel
    ) : BaseViewModel() {


    /**
     * Wraps a plain string in a TextLabelViewModel, so callers need not build one for simple text.
     */
    constructor(identifier: String, labelString: String) : this(identifier, TextLabelViewModel(labelString)) {}

    /**
     * Returns the type of this [SingleLabelCellViewModel].
     *
     * @return The type of this [SingleLabelCellViewModel].
     */
    override val type: CellType
        get() {
            return CellType.singleLabel
        }


    /**
     * Compares two [SingleLabelCellViewModel] objects to see if they are equal.
     *
     * Two [SingleLabelCellViewModel] objects are equal if their `identifier` and `label` values are the same.
     *
     * @param other The other object to compare to this [SingleLabelCellViewModel].
     * @return True if the other object is a [SingleLabelCellViewModel] and has the same `identifier` and `label` values, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is SingleLabelCellViewModel) {
            return false
        }
        // label is mutable, so two view models may compare equal or unequal depending on when they
        // are compared.
        return identifier == other.identifier && label == other.label
    }

    /**
     * Configures the given cell view with the data from this [SingleLabelCellViewModel].
     *
     * @param cell The cell view to configure.
     */
    fun configure(cell: View) {
        // Only the single content label is touched. Any other views in the cell keep whatever they
        // last showed.
        cell.findViewById<TextView>(R.id.contentLabel)!!.apply {
            configure(label);
        }
    }

}
