package Components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageButton

class CustomImageButton : ImageButton  {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Dims to half opacity while pressed; a move keeps it dimmed. Any other action, including
     * cancel, restores full opacity. Super still handles the click.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    alpha = 0.5f
                }
                MotionEvent.ACTION_MOVE -> {}
                MotionEvent.ACTION_UP -> {
                    alpha = 1f
                }
                else -> {
                    alpha = 1f
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
