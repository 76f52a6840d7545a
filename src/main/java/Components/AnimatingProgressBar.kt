/*
 * Animates a rounded progress bar toward a new value in small fixed steps and recolours it from
 * the current value at each step. update cancels any running animation and works out a constant
 * per-tick delta. It then starts a Timer whose background ticks post each step to the UI thread
 * through the main game activity. The final step snaps to the target and cancels the timer, and a
 * new update can interrupt the animation at any point.
 */
package Components

import Utils.Constants
import Utils.Utils
import Utils.progressColorScheme

import android.content.Context
import android.util.AttributeSet

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar

import java.util.Timer
import java.util.TimerTask

import Managers.GameStateManager

class AnimatingProgressBar : RoundCornerProgressBar {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var currentlyDisplayedValue: Double = 0.0
    private var targetValue: Double = 0.0
    var timer: Timer? = null

    internal fun setCurrentlyDisplayedValue(newValue: Double) {
        val color = Utils.getColor(newValue.progressColorScheme())
        progressColor = color
        progress = newValue.toFloat()
        currentlyDisplayedValue = newValue
    }

    /**
     * This reads the bar's own Float progress rather than currentlyDisplayedValue, so the result
     * carries Float rounding.
     */
    internal fun getCurrentlyDisplayedValue() : Double = progress.toDouble()

    fun update(newProgress: Double) {

        if (newProgress == getCurrentlyDisplayedValue()) {
            return
        }

        // Cancelling first snaps the bar to the previous target, so a new animation starts from
        // the old end point rather than from partway through.
        completeTimer()

        val startValue = getCurrentlyDisplayedValue()


        targetValue = newProgress
        val range = targetValue - startValue
        // For example, going from 0.2 to 0.8 with a divisor of 30 gives 0.6 / 30 = 0.02 added on
        // each tick.
        val deltaPerTimeStep = range / (Constants.Animation.animatingSteps.toDouble() * Constants.Animation.animationDuration)

        timer = Timer()

        timer?.scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    val newlyUpdatedValue = getCurrentlyDisplayedValue() + deltaPerTimeStep

                    GameStateManager.mainGameActivity?.runOnUiThread(
                        object : Runnable {
                            override fun run() {
                                // The animation stops once a step would pass the target in the
                                // direction of travel, or lands on it exactly, and then snaps to
                                // the target so an overshoot is never drawn.
                                if ((newlyUpdatedValue > targetValue && targetValue > startValue) ||
                                    (newlyUpdatedValue < targetValue && targetValue < startValue) ||
                                    newlyUpdatedValue == targetValue) {
                                    setCurrentlyDisplayedValue(targetValue)
                                    completeTimer()
                                } else {
                                    setCurrentlyDisplayedValue(getCurrentlyDisplayedValue() + deltaPerTimeStep)
                                }
                            }
                        }
                    )
                }
            },
            0, 1000L / Constants.Animation.animatingSteps
        )
    }

    internal fun completeTimer() {
        timer?.cancel()
        setCurrentlyDisplayedValue(targetValue)
    }

}
