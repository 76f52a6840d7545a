/*
 * Wraps a progress bar model for a list cell and hands it to the cell's ProgressBarWithLabel view;
 * equality looks only at the progress bar, ignoring the identifier.
 */
package Models

import Components.ProgressBarWithLabel

import android.view.View

import com.ralvarel.lifesimulator.R

class ProgressBarCellViewModel(override val identifier: String, val progressBar: ProgressBarViewModel) : BaseViewModel() {

    override fun equals(other: Any?): Boolean {
        if (other is ProgressBarCellViewModel) {
            return this.progressBar == other.progressBar
        }
        else {
            return false
        }
    }

    override val type: CellType
        get() {
            return CellType.progressbarCell
        }

    fun configure(cell: View) {
        cell.findViewById<ProgressBarWithLabel>(R.id.progress_bar_item)!!.configure(progressBar)
    }

}
