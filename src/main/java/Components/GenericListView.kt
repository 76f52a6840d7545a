/*
 * Inflates a list layout with a main recycler and sticky header and footer recyclers, then fills
 * them from a GenericListFragmentViewModel. The init block binds the three child views once, and
 * configure can then be called with each new list model. Content items are always passed on, but
 * header and footer only update when their lists are non-null and non-empty.
 */
package Components

import Fragments.GenericListFragmentViewModel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralvarel.lifesimulator.R

class GenericListView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var mainContentView: BaseContentRecyclerView? = null
    private var stickyHeaderContentView: BaseContentRecyclerView? = null
    private var stickyFooterContentView: BaseContentRecyclerView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_generic_list, this)

        // findViewById returns null when an id is missing from the inflated layout, and the safe
        // calls in configure then skip that section.
        mainContentView = findViewById(R.id.contentView)
        stickyHeaderContentView = findViewById(R.id.stickyHeaderContentView)
        stickyFooterContentView = findViewById(R.id.stickyFooterContentView)
    }

    fun configure(listViewModel: GenericListFragmentViewModel) {
        mainContentView?.updateViewModels(listViewModel.contentViewModels)
        listViewModel.headerViewModels?.let { if (it.size> 0) { stickyHeaderContentView?.updateViewModels(it) } }
        listViewModel.footerViewModels?.let { if (it.size> 0) { stickyFooterContentView?.updateViewModels(it) } }
    }
}
