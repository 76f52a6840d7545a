/*
 * Binds a section header row whose label shows the title between diamond marks, so Work is shown
 * as ◆ Work ◆.
 */
package Models

import android.view.View
import android.widget.TextView
import com.ralvarel.lifesimulator.R

class HeaderTitleViewModel(private var title: String) : BaseViewModel() {
    /**
     * The identifier is captured once at construction, so it would not follow later changes to the
     * var title, while equals compares the current title.
     */
    override val identifier: String = title

    override val type: CellType
        get() = CellType.headerTitle
    val displayTitle: String
        get() = "◆ ${title} ◆"

    override fun equals(other: Any?): Boolean {
        if (other is HeaderTitleViewModel) {
            return (other.title == title)
        }
        return false
    }

    fun configure(cell: View) {
        val label = cell.findViewById<TextView>(R.id.headerLabel)!!
        label.text = displayTitle
    }
}
