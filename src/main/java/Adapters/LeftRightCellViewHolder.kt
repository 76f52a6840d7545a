/*
 * Binding only hands the row view to the left-right cell model's configure method.
 */
package Adapters

import Models.LeftRightCellViewModel

import android.view.View

class LeftRightCellViewHolder(itemView: View) : BaseViewHolder<LeftRightCellViewModel>(itemView) {
    override fun bind(item: LeftRightCellViewModel) {
        item.configure(itemView)
    }
}
