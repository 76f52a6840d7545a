/*
 * A typed RecyclerView holder whose subclass binds items of type T to itemView.
 */
package Adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
