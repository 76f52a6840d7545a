/*
 * Binding only hands the row view to the image cell model's configure method.
 */
package Adapters

import Models.ImageCellViewModel

import android.view.View

class ImageCellViewHolder(itemView: View) : BaseViewHolder<ImageCellViewModel>(itemView) {
    override fun bind(item: ImageCellViewModel) {
        item.configure(itemView)
    }
}
