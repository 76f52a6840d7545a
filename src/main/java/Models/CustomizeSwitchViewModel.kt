/*
 * Binds a titled switch row by setting the label and passing the switch and its model to the
 * configure extension from Utils. The title is the identity, and equals also compares the switch
 * model, so a differing switch model counts as a change.
 */
package Models

import Utils.configure
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.ralvarel.lifesimulator.R

class CustomizeSwitchViewModel(val title: String, val switchViewModel: SwitchViewModel) : BaseViewModel() {
    override val identifier: String = title

    override val type: CellType
        get() = CellType.customize_switch

    override fun equals(other: Any?): Boolean {
        if (other is CustomizeSwitchViewModel) {
            return ((other.title == title) && (other.switchViewModel == switchViewModel))
        }
        return false
    }

    fun configure(cell : View) {
        val label = cell.findViewById<TextView>(R.id.switch_label)!!
        label.text = title
        val switch = cell.findViewById<Switch>(R.id.cell_switch)!!
        switch.configure(switchViewModel)
    }
}
