/*
 * Describes and binds a list cell showing an action with a progress bar, a decorator label and an
 * optional decorator image button. equals reports whether any displayed value changed. configure
 * writes each value onto the matching subview, found by resource id.
 */
package Models

import Components.ProgressBarWithLabel
import Components.StylizedButton
import Utils.configure
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.ralvarel.lifesimulator.R

class ActionProgressViewModel(
        val imageId: Int,
        val title: String,
        val subtitle: TextLabelViewModel,
        val decoratorText: String?,
        val progressBar: ProgressBarViewModel,
        val decoratorImage: ImageButtonViewModel = ImageButtonViewModel.hidden,
        val actionButton: ButtonViewModel
) : BaseViewModel() {

    /**
     * The identifier is always the title, so two of these cells with the same title share an
     * identifier.
     */
    override val identifier: String = title
    override val type: CellType
        get() = CellType.actionCellWithProgress

    /**
     * Every constructor property takes part, including the progress bar and both decorators.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ActionProgressViewModel) return false

        return imageId == other.imageId &&
                title == other.title &&
                subtitle == other.subtitle &&
                actionButton == other.actionButton &&
                progressBar == other.progressBar &&
                decoratorText == other.decoratorText &&
                decoratorImage == other.decoratorImage
    }

    fun configure(cell: View) {
        cell.findViewById<TextView>(R.id.titleLabel)!!.text = title
        // imageId is non-null here, so the image is always set and never hidden.
        cell.findViewById<ImageButton>(R.id.action_image)!!.setImageResource(imageId)
        val descriptionLabel = cell.findViewById<TextView>(R.id.descriptionLabel)!!
        descriptionLabel.configure(subtitle)

        val button = cell.findViewById<StylizedButton>(R.id.action_button)!!
        button.configure(actionButton)

        val progressBarComponent = cell.findViewById<ProgressBarWithLabel>(R.id.cell_progress_bar)!!
        progressBarComponent.configure(progressBar)

        val decoratorLabel = cell.findViewById<TextView>(R.id.action_decoratorLabel)!!
        decoratorLabel.configure(decoratorText)


        // A visible decorator image takes the action button's place; INVISIBLE keeps the button's
        // layout space.
        if (!decoratorImage.hidden) {
            button.visibility = View.INVISIBLE
        }
        val decoratorButton = cell.findViewById<ImageButton>(R.id.decorator_action_image)!!
        decoratorButton.configure(decoratorImage)
    }
}
