/*
 * Binding only hands the row view to the progress bar cell model's configure method.
 */
package Adapters

import Models.ProgressBarCellViewModel

import android.view.View

class ProgressBarViewHolder(itemView: View) : BaseViewHolder<ProgressBarCellViewModel>(itemView) {
    override fun bind(item: ProgressBarCellViewModel) {
        item.configure(itemView)
    }
}
