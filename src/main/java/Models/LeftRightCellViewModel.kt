/*
 * Models a row with a left and right text label and an optional tap action, and binds it to a row
 * view. The secondary constructors fill in a hidden right label, taking the left text as a plain
 * string or as styled text. configure hands each label to the TextView extension, then either
 * installs a touch listener and shows the chevron or removes both, so a reused row never keeps an
 * earlier handler.
 */
package Models

import Utils.configure

import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvarel.lifesimulator.R

class LeftRightCellViewModel(override val identifier: String, var leftLabel: TextLabelViewModel, var rightLabel: TextLabelViewModel, var onClick: (() -> Unit)? = null) : BaseViewModel() {

    /**
     * Compares identifier and both labels; onClick is left out, so rows that differ only in their
     * action count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is LeftRightCellViewModel) {
            return this.identifier == other.identifier && this.leftLabel == other.leftLabel && this.rightLabel == other.rightLabel
        }
        else {
            return false
        }
    }

    constructor(identifier: String, leftLabelText: SpannableStringBuilder) : this(identifier, TextLabelViewModel("", stringBuilder = leftLabelText), TextLabelViewModel.hidden)

    constructor(identifier: String, leftLabelText: String) : this(identifier, TextLabelViewModel(leftLabelText, stringBuilder = null), TextLabelViewModel.hidden)

    constructor(identifier: String, leftLabel: TextLabelViewModel, onClick: (() -> Unit)) : this(identifier, leftLabel, TextLabelViewModel.hidden, onClick)

    fun configure(cell: View) {
        val propertyLabelTextView = cell.findViewById<TextView>(R.id.propertyLabel)!!
        propertyLabelTextView.configure(leftLabel)


        val valueLabelTextView = cell.findViewById<TextView>(R.id.valueLabel)!!
        valueLabelTextView.configure(rightLabel)

        // Copied into a local so the listener captures the handler present now, even if onClick is
        // later reassigned.
        val onClickHandler = onClick

        if (onClickHandler != null) {
            cell.setOnTouchListener(object : View.OnTouchListener {

                override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                    event?.let {
                        // ACTION_DOWN dims the row to half alpha; ACTION_UP restores it and runs
                        // the handler; any other action, such as a move or cancel, restores alpha
                        // without running it.
                        when(it.getAction()) {
                            MotionEvent.ACTION_DOWN -> {
                                cell.alpha = 0.5f

                            }

                            MotionEvent.ACTION_UP -> {
                                cell.alpha = 1.0f
                                onClickHandler()
                            }

                            else -> {
                                cell.alpha = 1.0f
                            }
                        }
                    }

                    // Returning true consumes every event, a null one included, so the row keeps
                    // receiving the rest of the gesture.
                    return true
                }

            })


            val chevronImageView = cell.findViewById<ImageView>(R.id.left_right_chevron)!!
            chevronImageView.setImageResource(R.drawable.right_chevron_black)
            chevronImageView.visibility = View.VISIBLE
        }
        else {
            val chevronImageView = cell.findViewById<ImageView>(R.id.left_right_chevron)!!
            chevronImageView.visibility = View.GONE
            cell.setOnTouchListener(null)
        }
    }

    override val type: CellType
        get() {
            return CellType.leftRightCell
        }

}
