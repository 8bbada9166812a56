package com.jalvinex.ai.commonui.adapter

import android.content.Context
import androidx.annotation.LayoutRes

/**
 * Adapter over a list of items laid out in one row of spanCount cells, one per item.
 */
abstract class GridAdapter<T>(context: Context) : BaseAdapter<GridAdapter<T>.GridViewHolder>(context) {

    private val items = mutableListOf<T>()

    val spanCount: Int
        get() = maxOf(1, items.size)

    fun addItem(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    abstract inner class GridViewHolder(@LayoutRes layoutId: Int) : ViewHolder(layoutId)
}
