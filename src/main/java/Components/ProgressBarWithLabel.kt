/*
 * Renders a rounded progress bar with a "value/max" text label from a ProgressBarViewModel. Init
 * inflates the layout and binds the bar and label once. Each configure call then sets max,
 * progress, label text, color and visibility from the model.
 */
package Components

import Models.ProgressBarViewModel

import Utils.Utils
import Utils.getAttributeDisplayString
import Utils.progressColorScheme

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.ralvarel.lifesimulator.R

class ProgressBarWithLabel @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var progressBar: RoundCornerProgressBar? = null
    private var progressTextLabel: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.progress_bar_with_label, this)

        progressBar = findViewById(R.id.progress_bar)
        progressTextLabel = findViewById(R.id.progress_bar_text)
    }

    fun configure(model: ProgressBarViewModel) {
        // Values above the max are capped, so 120 of 100 draws a full bar labelled as 100 of 100,
        // while lower values pass through unchanged.
        val clampedValue = Math.min(model.progressValue, model.maxProgressValue)

        progressBar?.setMax(model.maxProgressValue.toFloat())
        progressBar?.setProgress(clampedValue.toFloat())

        progressTextLabel?.text =
            "${clampedValue.getAttributeDisplayString(false)}/" +
                    "${model.maxProgressValue.getAttributeDisplayString(false)}"

        if (!model.useColorScheme) {
            progressBar?.progressColor = Utils.getColor(R.color.flatSkyBlue)
        }
        else {
            // Ratio of the capped value to the max, scaled by 100 to pick a color from the
            // progress color scheme.
            val percentFilled = (clampedValue / model.maxProgressValue)
            progressBar?.progressColor = Utils.getColor((percentFilled * 100).progressColorScheme())
        }

        // GONE rather than INVISIBLE, so a hidden bar takes no layout space.
        visibility = if (model.hidden) View.GONE else View.VISIBLE
    }
}
