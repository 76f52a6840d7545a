/*
 * Button that styles itself from a ButtonViewModel and runs the model's action when a touch is
 * released. configure should run first, because touch handling reads the stored model. setEnabled
 * links clickability and alpha to the enabled state, but it is ignored while the grow-shrink
 * animation runs. On release the button plays an optional sound and animation, calls the action,
 * and gives haptic feedback if the settings allow it.
 */
package Components

import Managers.FontCache
import Managers.GameStateManager
import Managers.SoundEffect
import Managers.SoundManager

import Models.ButtonViewModel

import Utils.animateGrowShrink

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.Button

import androidx.core.widget.TextViewCompat

import com.ralvarel.lifesimulator.R

class StylizedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Button(context, attrs, defStyleAttr) {

    var viewModel: ButtonViewModel? = null
    var currentlyAnimating: Boolean = false

    fun configure(viewModel: ButtonViewModel) {
        this.viewModel = viewModel

        // A prebuilt styled title is used as is. Otherwise the plain title gets two lines, a bold
        // font and uniform auto-sizing from 2 to 14 in steps of 1, in dip units (unit 1).
        viewModel.titleStringBuilder?.let {
            text = it
        } ?: run {
            setLines(2)
            typeface = FontCache.getFont(R.font.futura_bold)
            text = viewModel.title

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 2, 14, 1, 1)
        }

        setPadding(5,5,5,5)
        isEnabled = viewModel.enabled
        gravity = Gravity.CENTER
        visibility = if (viewModel.hidden) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // This check runs after the enabled and title steps, so it overrides both: a locked button
        // is disabled and shows a fixed symbol instead of its title.
        if (viewModel.showLock) {
            isEnabled = false
            text = "\ud83d\udd12"
            textSize = 18f
        }
        setTextColor(Color.WHITE)
    }

    override fun setEnabled(enabled: Boolean) {
        // Blocks enable changes during the animation so that the animation's own disable stays in
        // force; the end callback clears the flag before it restores the model's enabled state.
        if (currentlyAnimating) return

        isClickable = enabled
        if (enabled) {
            alpha = 1.0f
        }
        else {
            alpha = 0.8f
        }

        super.setEnabled(enabled)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Disabled buttons should be non-interactive.
        if (isEnabled == false) {
            return false
        }

        event?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                // Returning true on DOWN claims the rest of the gesture, so the matching UP
                // reaches this handler.
                return true
            } else if (it.action == MotionEvent.ACTION_UP) {
                viewModel?.let {
                    if (it.showPlaySoundEffect) {
                        SoundManager.playSound(SoundEffect.Pop2)
                    }

                    if (it.shouldShowAnimation) {
                        animateGrowShrink(
                                {
                                    isEnabled = false
                                    currentlyAnimating = true
                                },
                                {
                                    currentlyAnimating = false
                                    isEnabled = viewModel!!.enabled
                                })
                    }

                    viewModel?.let {
                        it.action()
                        if (GameStateManager.globalStateManager.gameSettings.hapticsEnabled) {
                            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
