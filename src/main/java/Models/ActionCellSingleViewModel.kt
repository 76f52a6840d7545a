/*
 * Builds and binds a list cell for one action: an image, a title, a styled subtitle, a button and
 * an optional switch. The companion factory turns an ActionDescriptor and optional metadata into a
 * model. It reads the current person state from GameStateManager to build the subtitle and to
 * decide whether the button is enabled or locked. configure then writes those values onto an
 * inflated cell view, finding each subview by resource id.
 */
package Models

import Components.StylizedButton
import Enums.ActionDescriptor
import Managers.GameStateManager
import Utils.appendAttributesString
import Utils.appendNormal
import Utils.configure
import Utils.numberDisplayString
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageButton
import android.widget.Switch
import android.widget.TextView
import com.ralvarel.lifesimulator.R
import java.math.BigInteger

class ActionCellSingleViewModel(
        val imageId: Int?,
        val title: String,
        var subtitle: TextLabelViewModel,
        var actionButton: ButtonViewModel,
        val switchViewModel: SwitchViewModel = SwitchViewModel.hidden,
        identifier: String? = null
) : BaseViewModel() {

    /**
     * Falls back to the title when no identifier is given, so two cells with one title and no
     * explicit identifier share an identifier.
     */
    override val identifier: String = identifier ?: title
    override val type: CellType
        get() = CellType.actionCellSingle

    override fun equals(other: Any?): Boolean {
        // Compares every constructor property except identifier, so cells differing only in
        // identifier are equal.
        if (other !is ActionCellSingleViewModel) return false

        return imageId == other.imageId &&
                title == other.title &&
                subtitle == other.subtitle &&
                actionButton == other.actionButton &&
                switchViewModel == other.switchViewModel
    }

    fun configure(cell: View) {
        cell.findViewById<TextView>(R.id.titleLabel)!!.text = title
        // A null imageId hides the image with GONE, which removes its layout space instead of only
        // hiding it.
        if (imageId != null) {
            cell.findViewById<ImageButton>(R.id.action_image)!!.setImageResource(imageId)
            cell.findViewById<ImageButton>(R.id.action_image)!!.visibility = View.VISIBLE
        } else {
            cell.findViewById<ImageButton>(R.id.action_image)!!.visibility = View.GONE
        }
        val descriptionLabel = cell.findViewById<TextView>(R.id.descriptionLabel)!!
        descriptionLabel.configure(subtitle)
        val button = cell.findViewById<StylizedButton>(R.id.action_button)!!
        button.configure(actionButton)
        // A visible switch takes the button's place; INVISIBLE hides the button but keeps its
        // layout space.
        if (!switchViewModel.hidden) {
            button.visibility = View.INVISIBLE
        }
        val switch = cell.findViewById<Switch>((R.id.action_cell_switch)) as Switch
        switch.configure(switchViewModel)
    }

    companion object {
        fun initWithActionDescriptor(actionDescriptor: ActionDescriptor, metadata: Any? = null): ActionCellSingleViewModel {

            // Snapshot of the current person, used for the requirement text and the cash check
            // below.
            val personState = GameStateManager.personState
            val subtitleAttributedString = SpannableStringBuilder()
            val requirementNotMetText = actionDescriptor.requirementNotMetString(personState)

            // Description and modifiers are shown only when no unmet requirement text was appended
            if (requirementNotMetText == null || subtitleAttributedString.appendNormal(requirementNotMetText) == null) {
                actionDescriptor.additionalDescription?.let {
                    subtitleAttributedString.appendNormal(it)
                }
                subtitleAttributedString.appendAttributesString(actionDescriptor.modifiers)
            }
            val subtitle = TextLabelViewModel("", stringBuilder = subtitleAttributedString)
            // cost, imageId and title start from the descriptor, and each is replaced only by a
            // non-null override when metadata is given.
            var cost = actionDescriptor.cost
            var imageId = actionDescriptor.imageId
            var title = actionDescriptor.title
            actionDescriptor.let {
                if (metadata != null) {
                    it.overrideTitle(metadata)?.let { t ->
                        title = t
                    }
                    it.overrideImageId(metadata)?.let { t ->
                        imageId = t
                    }
                    it.overrideCost(metadata)?.let { t ->
                        cost = t
                    }
                }
            }
            // An explicit action title wins; otherwise the button shows the cost through
            // numberDisplayString.
            val buttonText = actionDescriptor.actionTitle ?: cost.numberDisplayString()

            // Enabled when the action is free or affordable: with cost 100, cash 50 disables it
            // and cash 100 enables it. The lock follows only the unmet requirement and does not
            // disable the button on its own. The action reads GameStateManager.personState at tap
            // time, not the snapshot above.
            val actionButton = ButtonViewModel(
                    buttonText,
                    enabled = cost == BigInteger.valueOf(0L) || personState.moneyState.cash >= cost,
                    showLock = requirementNotMetText != null,
                    action = {
                        actionDescriptor.action(GameStateManager.personState)
                    }
            )
            // The switch stays hidden, and the identifier falls back to the title, which may have
            // been overridden.
            return ActionCellSingleViewModel(imageId, title, subtitle, actionButton)
        }
    }

}
