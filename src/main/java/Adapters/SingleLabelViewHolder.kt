/*
 * Binds a SingleLabelCellViewModel by letting the model configure the inflated row view itself.
 */
package Adapters

import Models.SingleLabelCellViewModel

import android.view.View

class SingleLabelViewHolder(itemView: View): BaseViewHolder<SingleLabelCellViewModel>(itemView) {

    override fun bind(item: SingleLabelCellViewModel) {
        item.configure(itemView)
    }
}
