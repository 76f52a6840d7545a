/*
 * Binds a TombstoneViewModel by letting it configure the inflated row view itself.
 */
package Adapters

import Models.TombstoneViewModel

import android.view.View

class TombstoneCellViewHolder(itemView: View): BaseViewHolder<TombstoneViewModel>(itemView) {

    override fun bind(item: TombstoneViewModel) {
        item.configure(itemView)
    }
}
