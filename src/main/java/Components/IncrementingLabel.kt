package Components

import Managers.GameStateManager

import Utils.Constants
import Utils.appendBold
import Utils.displayColorForMoney
import Utils.numberDisplayString

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView

import java.math.BigInteger
import java.util.Timer
import java.util.TimerTask

/*
    Displays money, and increments or decrements currently displayed value when it updates
 */

class IncrementingLabel @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var targetValue = BigInteger.valueOf(0)
    private var currentlyDisplayedMoneyValue = BigInteger.valueOf(0)

    var timer: Timer? = null
    var isInitialized = false

    fun update(moneyValue: BigInteger) {

        // The first call always draws, even when the value equals the initial zero. A value
        // already being animated to is left to its running animation.
        if (moneyValue == targetValue && this.isInitialized) {
            return
        }

        // Stops any running animation and snaps to the previous target, so the new animation
        // starts from a settled value.
        completeTimer()
        val startValue = currentlyDisplayedMoneyValue

        this.targetValue = moneyValue

        val totalDelta = this.targetValue.subtract(startValue)
        // Total step count is animatingSteps times animationDuration, truncated to Int; for
        // example, 30 steps × 0.5 s gives 15.
        val stepCount = BigInteger.valueOf((Constants.Animation.animatingSteps * Constants.Animation.animationDuration).toInt().toLong())
        // Divide the delta between start and target values by number of desired animation steps to get movement.
        // Small differences would round to zero and never reach the target, so they are applied in one step.
        val stepDelta: BigInteger = (totalDelta) / (stepCount)
        val deltaPerTimeStep: BigInteger = if (stepDelta.signum() == 0) totalDelta else stepDelta

        timer = Timer()
        val tickTimer = timer
        // Ticks animatingSteps times per second, starting immediately, so the animation lasts
        // about animationDuration seconds.
        timer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                val newlyUpdatedValue = currentlyDisplayedMoneyValue.add(deltaPerTimeStep)

                // The value is computed on the timer thread but applied on the UI thread; with no
                // activity set, the tick does nothing.
                GameStateManager.mainGameActivity?.runOnUiThread {
                    // A tick queued before its timer was cancelled is dropped.
                    if (timer !== tickTimer) return@runOnUiThread
                    // Overshooting in the direction of travel, or landing exactly, ends on the
                    // target and cancels the timer.
                    if ((newlyUpdatedValue > targetValue && targetValue > startValue) ||
                        (newlyUpdatedValue < targetValue && targetValue < startValue) ||
                        (newlyUpdatedValue == targetValue)) {
                        setCurrentlyDisplayedMoneyValue(targetValue)
                        completeTimer()
                    }
                    else {
                        setCurrentlyDisplayedMoneyValue(currentlyDisplayedMoneyValue.add(deltaPerTimeStep))
                    }
                }
            }
        }, 0, 1000L / Constants.Animation.animatingSteps)

        isInitialized = true
    }

    private fun completeTimer() {
        timer?.cancel()
        timer = null

        setCurrentlyDisplayedMoneyValue(targetValue)
    }
    
    private fun setCurrentlyDisplayedMoneyValue(newValue: BigInteger) {
        text = SpannableStringBuilder().appendBold(newValue.numberDisplayString(), newValue.displayColorForMoney())
        currentlyDisplayedMoneyValue = newValue
    }
}
