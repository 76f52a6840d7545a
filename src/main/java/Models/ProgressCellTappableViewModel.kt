package Models

import Components.ProgressBarWithLabel
import Utils.configure

import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.ralvarel.lifesimulator.R

// A tappable cell showing info containing a picture, a title, a description, and a progress bar with label; tapping it invokes `onClick`.
class ProgressCellTappableViewModel (
    val imageId: Int,
    val title: String,
    val subtitle: TextLabelViewModel,
    val progressBar: ProgressBarViewModel,
    val onClick: () -> Unit
    ): BaseViewModel () {

    /**
     * Compares whether two view models are equal.
     *
     * @param other The object to compare this view model with.
     * @return True if the other object is a [ProgressCellTappableViewModel] and has the same `imageId`, `title`, `subtitle`, and `progressBar` values, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is ProgressCellTappableViewModel) {
            return false
        }
        // The onClick handler is left out, so cells showing the same content compare equal even
        // when their actions differ.
        return other.imageId == imageId && other.title == title && other.subtitle == subtitle && other.progressBar == progressBar
    }

    /**
     * Returns the identifier of this [ProgressCellTappableViewModel].
     *
     * @return The identifier string of this [ProgressCellTappableViewModel].
     */
    override val identifier: String
        get() = "ProgressCellTappable"


    /**
     * Returns the type of this [ProgressCellTappableViewModel].
     *
     * @return The type of this [ProgressCellTappableViewModel].
     */
    override val type: CellType
        get() {
            return CellType.progressCellTappable
        }


    /**
     * Configures the given cell to display the data from this [ProgressCellTappableViewModel].
     *
     * @param cell The cell to configure.
     */
    fun configure(cell: View) {
        // The picture is set on an ImageButton, so it takes the image resource the same way a
        // plain ImageView would.
        cell.findViewById<ImageButton>(R.id.action_image)!!.setImageResource(imageId)
        cell.findViewById<TextView>(R.id.cell_progress_titleLabel)!!.apply { text = title }
        cell.findViewById<TextView>(R.id.cell_progress_descriptionLabel)!!.apply {
            configure(subtitle)
        }
        cell.findViewById<ProgressBarWithLabel>(R.id.cell_progress_tappable_bar)!!.configure(progressBar)
        cell.findViewById<ImageView>(R.id.cell_progress_tappable_chevron)!!.setImageResource(R.drawable.right_chevron_black)
        onClick.let { action ->
            cell.setOnTouchListener { v, event ->
                if (event?.action == MotionEvent.ACTION_UP) {
                    action()
                }
                // Returning true consumes every touch event, so the cell gets no other touch or
                // click handling of its own.
                true
            }
        }
    }
}
