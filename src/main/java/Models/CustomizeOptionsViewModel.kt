/*
 * Shows a titled row of up to four image buttons, one for each option, with the chosen option
 * fully opaque and the rest dimmed. configure binds a cell by filling the buttons from the options
 * array by index and hiding any button without an option. It marks the option whose title matches
 * defaultOptionTitle. It also installs click handlers that update the description label and call
 * that option's onSelected.
 */
package Models

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.ralvarel.lifesimulator.R

class CustomizeOptionsViewModel(val title: String,
                                var defaultOptionTitle: String,
                                options: Array<CustomizeSingleOptionViewModel>) : BaseViewModel() {
    /**
     * Only the title identifies the row, so new options or a new default keep the same identity,
     * and equals decides whether the row must be bound again.
     */
    override val identifier: String = title

    val optionsViewModels: Array<CustomizeSingleOptionViewModel> = options

    override val type: CellType
        get() = CellType.customize_options

    override fun equals(other: Any?): Boolean {
        if (other is CustomizeOptionsViewModel) {
            // The options are compared element by element, not by array reference; a changed
            // default option counts, so the row is bound again to show it.
            return ((other.title == title) && (other.defaultOptionTitle == defaultOptionTitle) && (other.optionsViewModels contentEquals optionsViewModels))
        }
        return false
    }

    fun configure(cell : View) {
        val label = cell.findViewById<TextView>(R.id.options_label)!!
        label.text = title
        val options1 = cell.findViewById<ImageButton>(R.id.customize_option1)!!
        val options2 = cell.findViewById<ImageButton>(R.id.customize_option2)!!
        val options3 = cell.findViewById<ImageButton>(R.id.customize_option3)!!
        val options4 =cell.findViewById<ImageButton>(R.id.customize_option4)!!
        var buttons = arrayOf(options1, options2, options3, options4)

        for (i in 0..buttons.size-1) {
            val button = buttons[i]

            // getOrNull returns null past the end of the options, so with two options the third
            // and fourth buttons are set to GONE below.
            val viewModel = optionsViewModels.getOrNull(i)
            if (viewModel != null) {
                button.setImageResource(viewModel.imageId)
                button.setOnClickListener {
                    val description = cell.findViewById<TextView>(R.id.options_label_description)!!
                    description.text = viewModel.title
                    viewModel.onSelected()
                    // Every button is dimmed first and then the tapped one is restored, so exactly
                    // one button looks selected after a tap.
                    buttons.forEach {
                        it.alpha = 0.4f
                    }
                    button.alpha = 1.0f
                }
                // If no option matches defaultOptionTitle, every button stays dimmed and the
                // description label keeps whatever text the cell already had.
                if (viewModel.title == defaultOptionTitle) {
                    val description = cell.findViewById<TextView>(R.id.options_label_description)!!
                    description.text = viewModel.title
                    button.alpha = 1.0f
                }
                else {
                    button.alpha = 0.4f
                }

                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
        }
    }
}
