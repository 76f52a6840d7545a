/*
 * Binding only hands the row view to the tappable progress cell model's configure method, with
 * nothing else.
 */
package Adapters

import Models.ProgressCellTappableViewModel

import android.view.View

class ProgressCellTappableViewHolder(itemView: View) : BaseViewHolder<ProgressCellTappableViewModel>(itemView) {
    override fun bind(item: ProgressCellTappableViewModel) {
        item.configure(itemView)
    }
}
