/*
 * Shows a vertical list that lays out items with a LinearLayoutManager and passes all of its
 * content to a SharedAdapter, which starts empty at init. Callers push new content through
 * updateViewModels.
 */
package Components

import Adapters.SharedAdapter

import Models.BaseViewModel

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

open class BaseContentRecyclerView : RecyclerView {

    private lateinit var linearLayoutManager: LinearLayoutManager

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        linearLayoutManager = LinearLayoutManager(context)
        layoutManager = linearLayoutManager

        val simpleItemAnimator: SimpleItemAnimator =
            itemAnimator as SimpleItemAnimator
        // Turning off change animations keeps rows from cross-fading when their view models are
        // updated in place.
        simpleItemAnimator.supportsChangeAnimations = false

        adapter = SharedAdapter(context, mutableListOf())
    }

    fun updateViewModels(viewModels: Collection<BaseViewModel>) {
        // This only ever makes the list visible; an empty collection leaves the current visibility
        // as it was.
        if (viewModels.count() > 0 && visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }

        (adapter as SharedAdapter).updateViewModels(viewModels)
    }
}
