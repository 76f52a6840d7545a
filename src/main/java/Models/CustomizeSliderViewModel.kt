/*
 * Binds a titled slider row in which the seek bar runs from 0 to the slider model's resolution,
 * and bar positions are converted to and from the model's real values. While the user drags, the
 * value label is refreshed on every progress change. The value handler is called only when the
 * touch ends.
 */
package Models

import Utils.numberDisplayString
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.ralvarel.lifesimulator.R

class CustomizeSliderViewModel(val title: String, val sliderViewModel: SliderViewModel) : BaseViewModel() {
    /**
     * The title is the identifier, so a slider keeps its row whatever its value.
     */
    override val identifier: String = title

    override val type: CellType
        get() = CellType.customize_slider

    override fun equals(other: Any?): Boolean {
        if (other is CustomizeSliderViewModel) {
            return ((other.sliderViewModel == sliderViewModel) && (other.title == title))
        }
        return false
    }

    fun configure(cell : View) {
        val label = cell.findViewById<TextView>(R.id.slider_label)!!
        label.text = title
        val seekBar = cell.findViewById<SeekBar>(R.id.cell_slider)!!
        seekBar.max = sliderViewModel.sliderResolution
        // The initial value is scaled to a bar position, and the label is then derived back from
        // that position, so it shows the value the position maps to rather than initialValue
        // itself.
        seekBar.progress = sliderViewModel.getScaledValueForProgressBar(sliderViewModel.initialValue)
        val valueLabel = cell.findViewById<TextView>(R.id.slider_label_description)!!
        valueLabel.text = sliderViewModel.getActualValueFromProgressBarValue(seekBar.progress).numberDisplayString(sliderViewModel.isMoney)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val valueLabel = cell.findViewById<TextView>(R.id.slider_label_description)!!
                valueLabel.text = sliderViewModel.getActualValueFromProgressBarValue(seekBar!!.progress).numberDisplayString(sliderViewModel.isMoney)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The handler runs only when the touch ends, so one drag gives one handler call
                // instead of one for each step.
                sliderViewModel.valueChangedHandler(sliderViewModel.getActualValueFromProgressBarValue(seekBar!!.progress))
            }
        })
    }
}
