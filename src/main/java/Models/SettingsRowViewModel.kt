package Models

import Utils.appendBold
import Utils.configure

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvarel.lifesimulator.R

// The view model for a settings row cell.
// If `showChevron` is true, then the cell has a chevron image on the right.
// If `isEnabled` is true, then tapping the cell performs its `action`; otherwise the title is greyed out.
class SettingsRowViewModel(
    val title: String,
    val imageId: Int,
    val showChevron: Boolean,
    enabled: Boolean,
    val action: () -> Unit
): BaseViewModel() {

    /**
     * Fixed at construction, so a row's enabled state changes only by building a new view model.
     */
    val isEnabled: Boolean = enabled

    /**
     * Compares two `SettingsRowViewModel` objects to see if they are equal.
     *
     * Two `SettingsRowViewModel` objects are equal if they have the same
     * `title`, `imageId`, `showChevron`, and `isEnabled` properties.
     *
     * @param other The `SettingsRowViewModel` object to compare to this object.
     *
     * @return `true` if the two `SettingsRowViewModel` objects are equal, `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is SettingsRowViewModel) {
            return false
        }
        // The action is not compared, so rows that look the same are equal whatever they do when
        // tapped.
        return title == other.title && imageId == other.imageId && showChevron == other.showChevron && isEnabled == other.isEnabled
    }

    /**
     * Returns the identifier of this `SettingsRowViewModel`. The identifier is the title of the row.
     *
     * @return The identifier of this `SettingsRowViewModel`.
     */
    override val identifier: String
        get() {
            // Rows with the same title share an identifier.
            return title
        }

    /**
     * Returns the type of this `SettingsRowViewModel`.
     *
     * @return The type of this `SettingsRowViewModel`.
     */
    override val type: CellType
        get() {
            return CellType.settingsRow
        }

    /**
     * Configures the given cell to display this `SettingsRowViewModel`.
     *
     * @param cell The cell to configure.
     */
    fun configure(cell: View) {
        cell.findViewById<ImageView>(R.id.settings_image)!!.setImageResource(imageId)
        cell.findViewById<ImageView>(R.id.chevron)!!.setImageResource(R.drawable.right_chevron_black)
        // Enabled and disabled titles are both bold and differ only in colour.
        val labelColor = if(isEnabled) R.color.flatBlack else R.color.flatGrey
        cell.findViewById<TextView>(R.id.settings_title)!!.apply {
            configure(TextLabelViewModel(
                SpannableStringBuilder().appendBold(title, labelColor)
            ))
        }
        cell.findViewById<ImageView>(R.id.chevron)!!.apply {
            // GONE rather than INVISIBLE, so a hidden chevron takes no layout space.
            visibility = if(!showChevron) View.GONE else View.VISIBLE
        }

        // The listener is set even for disabled rows, so a reused cell never keeps an earlier
        // row's action. Taps on a disabled row do nothing.
        cell.setOnClickListener {
            if(isEnabled) action()
        }
    }

}
