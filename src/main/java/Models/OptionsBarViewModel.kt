/*
 * Fills a fixed options bar view that has six image button slots. Equality compares the button
 * arrays element by element, and through ImageButtonViewModel's equals this ignores each button's
 * action.
 */
package Models

import Utils.configure

import android.view.View
import android.widget.ImageButton

import com.ralvarel.lifesimulator.R

class OptionsBarViewModel(val buttons: Array<ImageButtonViewModel>) : BaseViewModel() {

    override fun equals(other: Any?): Boolean {
        if (other is OptionsBarViewModel) {
            // A size mismatch is unequal before any element is compared; two empty arrays are
            // equal.
            if (other.buttons.size != this.buttons.size) {
                return false
            }
            else {
                for(i in 0 until this.buttons.size) {
                    if (this.buttons[i] != other.buttons[i]) {
                        return false
                    }
                }
                return true
            }
        }
        else {
            return false
        }
    }

    /**
     * Constant, so every options bar shares the same identifier.
     */
    override val identifier: String = "OptionBar"

    override val type: CellType
        get() {
            return CellType.optionBar
        }

    fun configure(cell: View) {
        val buttonImageViews = arrayOf(
            cell.findViewById<ImageButton>(R.id.option_button1)!!,
            cell.findViewById<ImageButton>(R.id.option_button2)!!,
            cell.findViewById<ImageButton>(R.id.option_button3)!!,
            cell.findViewById<ImageButton>(R.id.option_button4)!!,
            cell.findViewById<ImageButton>(R.id.option_button5)!!,
            cell.findViewById<ImageButton>(R.id.option_button6)!!
        )

        //Hide all the buttons unless we use them below
        for (buttonImageView in buttonImageViews) {
            // Resetting every slot first clears state left from a previous configure of the same
            // view.
            buttonImageView.configure(ImageButtonViewModel.hidden)
        }

        // Buttons fill slots by position: a three-button array sets slots one to three and leaves
        // slots four to six hidden.
        for ((index, buttonViewModel) in this.buttons.withIndex()) {
            buttonImageViews[index].configure(buttonViewModel)
        }
    }

}
