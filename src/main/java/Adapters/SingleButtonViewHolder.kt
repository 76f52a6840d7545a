/*
 * Binds a SingleButtonViewModel by letting it configure the inflated row view itself.
 */
package Adapters

import Models.SingleButtonViewModel

import android.view.View

class SingleButtonViewHolder(itemView: View): BaseViewHolder<SingleButtonViewModel>(itemView) {

    override fun bind(item: SingleButtonViewModel) {
        item.configure(itemView)
    }
}
