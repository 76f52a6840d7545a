/*
 * Binding only hands the row view to the HeaderTitleViewModel's configure method, with nothing
 * else.
 */
package Adapters

import Models.HeaderTitleViewModel

import android.view.View

class SectionHeaderCellViewHolder(itemView: View) : BaseViewHolder<HeaderTitleViewModel>(itemView) {
    override fun bind(item: HeaderTitleViewModel) {
        item.configure(itemView)
    }
}
