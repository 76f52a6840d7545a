/*
 * Holds the data for one list cell showing an optional image, a title, a subtitle, a decorator
 * label and up to six buttons, and binds that data onto a cell view. The identifier falls back to
 * the title, and equality compares the displayed content. configure looks up each child view by id
 * and fills it. It then spreads the button models over six button slots in two rows, choosing the
 * layout from how many models there are.
 */
package Models

import Components.StylizedButton

import Utils.configure

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvarel.lifesimulator.R

class ActionCellMultipleOptionsViewModel(
    val imageId: Int?,
    val title: String,
    var subtitle: TextLabelViewModel,
    var decorator: TextLabelViewModel,
    var buttons: Array<ButtonViewModel>,
    identifier: String? = null
) : BaseViewModel() {

    /**
     * With no explicit identifier the title is used, so two cells with the same title and no
     * identifier get the same identifier.
     */
    override val identifier: String = identifier ?: title
    override val type: CellType
        get() = CellType.actionCellMultipleOptions

    /**
     * identifier and type take no part here. buttons is compared element by element with
     * contentDeepEquals, so two distinct arrays holding equal models count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is ActionCellMultipleOptionsViewModel && imageId == other.imageId && title == other.title && subtitle == other.subtitle && decorator == other.decorator && buttons.contentDeepEquals(other.buttons)
    }

    /**
     * Every lookup is force-unwrapped, so the view passed in must contain all of these ids or a
     * NullPointerException is thrown. Each non-empty branch writes all six button slots, so none
     * keeps a model from an earlier configure call on the same view.
     */
    fun configure(cell: View) {
        val titleLabel = cell.findViewById<TextView>(R.id.titleLabel)!!
        titleLabel.text = title

        val imageButton = cell.findViewById<ImageButton>(R.id.action_image)!!
        imageButton.configure(imageId)

        val descriptionLabel = cell.findViewById<TextView>(R.id.descriptionLabel)!!
        descriptionLabel.configure(subtitle)

        val decoratorLabel = cell.findViewById<TextView>(R.id.decoratorLabel)!!
        decoratorLabel.configure(decorator)

        // With no buttons, both rows are hidden but the six button slots are not rewritten.
        if (this.buttons.isEmpty()) {
            val r1 = cell.findViewById<LinearLayout>(R.id.buttonrow1)!!
            r1.visibility = View.GONE
            val r2 = cell.findViewById<LinearLayout>(R.id.buttonrow2)!!
            r2.visibility = View.GONE
        } else if (this.buttons.size == 1) {
            cell.findViewById<StylizedButton>(R.id.button1)!!.configure(this.buttons[0])
            cell.findViewById<StylizedButton>(R.id.button2)!!.configure(ButtonViewModel.hidden)
            cell.findViewById<StylizedButton>(R.id.button3)!!.configure(ButtonViewModel.hidden)
            cell.findViewById<StylizedButton>(R.id.button4)!!.configure(ButtonViewModel.hidden)
            cell.findViewById<StylizedButton>(R.id.button5)!!.configure(ButtonViewModel.hidden)
            cell.findViewById<StylizedButton>(R.id.button6)!!.configure(ButtonViewModel.hidden)
            val r1 = cell.findViewById<LinearLayout>(R.id.buttonrow1)!!
            r1.visibility = View.VISIBLE
            val r2 = cell.findViewById<LinearLayout>(R.id.buttonrow2)!!
            r2.visibility = View.GONE
        } else if (this.buttons.size == 2) {
            cell.findViewById<StylizedButton>(R.id.button1)!!.configure(this.buttons[0])
            cell.findViewById<StylizedButton>(R.id.button2)!!.configure(this.buttons[1])
            cell.findViewById<StylizedButton>(R.id.button3)!!.configure(ButtonViewModel.hidden)
            cell.findViewById<StylizedButton>(R.id.button4)!!.configure(ButtonViewModel.hidden)
            cell.findViewById<StylizedButton>(R.id.button5)!!.configure(ButtonViewModel.hidden)
            cell.findViewById<StylizedButton>(R.id.button6)!!.configure(ButtonViewModel.hidden)
            val r1 = cell.findViewById<LinearLayout>(R.id.buttonrow1)!!
            r1.visibility = View.VISIBLE
            val r2 = cell.findViewById<LinearLayout>(R.id.buttonrow2)!!
            r2.visibility = View.GONE
        } else if (this.buttons.size == 3) {
            cell.findViewById<StylizedButton>(R.id.button1)!!.configure(this.buttons[0])
            cell.findViewById<StylizedButton>(R.id.button2)!!.configure(this.buttons[1])
            cell.findViewById<StylizedButton>(R.id.button3)!!.configure(this.buttons[2])
            cell.findViewById<StylizedButton>(R.id.button4)!!.configure(ButtonViewModel.hidden)
            cell.findViewById<StylizedButton>(R.id.button5)!!.configure(ButtonViewModel.hidden)
            cell.findViewById<StylizedButton>(R.id.button6)!!.configure(ButtonViewModel.hidden)
            val r1 = cell.findViewById<LinearLayout>(R.id.buttonrow1)!!
            r1.visibility = View.VISIBLE
            val r2 = cell.findViewById<LinearLayout>(R.id.buttonrow2)!!
            r2.visibility = View.GONE
        } else if (this.buttons.size == 4) {
            cell.findViewById<StylizedButton>(R.id.button1)!!.configure(this.buttons[0])
            cell.findViewById<StylizedButton>(R.id.button2)!!.configure(this.buttons[1])
            cell.findViewById<StylizedButton>(R.id.button4)!!.configure(this.buttons[2])
            cell.findViewById<StylizedButton>(R.id.button5)!!.configure(this.buttons[3])
            val r1 = cell.findViewById<LinearLayout>(R.id.buttonrow1)!!
            r1.visibility = View.VISIBLE
            val r2 = cell.findViewById<LinearLayout>(R.id.buttonrow2)!!
            r2.visibility = View.VISIBLE
            cell.findViewById<StylizedButton>(R.id.button3)!!.configure(ButtonViewModel.hidden)
            cell.findViewById<StylizedButton>(R.id.button6)!!.configure(ButtonViewModel.hidden)
        } else {
            cell.findViewById<StylizedButton>(R.id.button1)!!.configure(this.buttons[0])
            cell.findViewById<StylizedButton>(R.id.button2)!!.configure(this.buttons[1])
            cell.findViewById<StylizedButton>(R.id.button3)!!.configure(this.buttons[2])
            cell.findViewById<StylizedButton>(R.id.button4)!!.configure(this.buttons[3])
            cell.findViewById<StylizedButton>(R.id.button5)!!.configure(this.buttons[4])
            val r1 = cell.findViewById<LinearLayout>(R.id.buttonrow1)!!
            r1.visibility = View.VISIBLE
            val r2 = cell.findViewById<LinearLayout>(R.id.buttonrow2)!!
            r2.visibility = View.VISIBLE
            // Five buttons leave button6 hidden; a sixth fills it.
            cell.findViewById<StylizedButton>(R.id.button6)!!.configure(this.buttons.getOrElse(5) { ButtonViewModel.hidden })
        }
    }
}
