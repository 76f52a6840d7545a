/*
 * Backs a cell of three work buttons, each described by its own ButtonViewModel and bound to a
 * StylizedButton when the cell is configured.
 */
package Models

import Components.StylizedButton

import android.view.View

import com.ralvarel.lifesimulator.R

class WorkButtonsViewModel(
        val workButton1: ButtonViewModel,
        val workButton2: ButtonViewModel,
        val workButton3: ButtonViewModel
) : BaseViewModel() {
    override val type: CellType
        get() = CellType.workButtons

    /**
     * Constant, so every instance has the same identifier whatever its buttons.
     */
    override val identifier: String
        get() = "WorkButtons"

    override fun equals(other: Any?): Boolean {
        return other != null
                && other is WorkButtonsViewModel
                && other.workButton1 == workButton1
                && other.workButton2 == workButton2
                && other.workButton3 == workButton3
    }

    /**
     * Binds each button model to its slot in order; if a view id is missing, its !! check throws.
     */
    fun configure(cell: View) {
        cell.findViewById<StylizedButton>(R.id.work1_button)!!.configure(workButton1)
        cell.findViewById<StylizedButton>(R.id.work2_button)!!.configure(workButton2)
        cell.findViewById<StylizedButton>(R.id.work3_button)!!.configure(workButton3)
    }
}
