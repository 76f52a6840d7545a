/*
 * Wraps one ButtonViewModel as a single-button cell and hands it to the cell's StylizedButton when
 * configured.
 */
package Models

import Components.StylizedButton

import android.view.View

import com.ralvarel.lifesimulator.R

class SingleButtonViewModel(val button: ButtonViewModel): BaseViewModel() {
    override val identifier: String = button.title

    override val type: CellType
        get() = CellType.singleButton

    fun configure(cell: View) {
        cell.findViewById<StylizedButton>(R.id.cell_button)!!.configure(button)
    }

    /**
     * Equality compares only the wrapped button; the identifier is fixed from its title at
     * construction.
     */
    override fun equals(other: Any?): Boolean {
       if (other != null && other is SingleButtonViewModel) {
        return other.button == button
       }
        return false
    }
}
