/*
 * Holders are inner classes, so they read the adapter's context, its current RecyclerView and its
 * click listener. The RecyclerView is stored on attach and cleared on detach. It serves as the
 * parent when a holder is inflated and is handed to the listener on each click. onBindViewHolder
 * only forwards the position to the holder's bind.
 */
package com.jalvinex.ai.commonui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter whose holders inflate their own layout, bind by position and report item
 * clicks. A RecyclerView without a layout manager gets the one from createLayoutManager.
 */
abstract class BaseAdapter<VH : BaseAdapter<VH>.ViewHolder>(val context: Context) :
    RecyclerView.Adapter<VH>() {

    interface OnItemClickListener {
        fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int)
    }

    /**
     * Non-null only between attach and detach; a holder created while it is null is inflated with
     * no parent, so the XML root's layout params are not applied.
     */
    private var recyclerView: RecyclerView? = null
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * Open so subclasses can supply another manager; it is used only when the RecyclerView has
     * none.
     */
    open fun createLayoutManager(context: Context): RecyclerView.LayoutManager =
        LinearLayoutManager(context)

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // A layout manager already set on the RecyclerView is kept.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = createLayoutManager(context)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * The view is inflated with attachToRoot false, because RecyclerView adds the item view
     * itself.
     */
    abstract inner class ViewHolder(@LayoutRes layoutId: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, recyclerView, false)),
        View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        abstract fun bind(position: Int)

        fun <V : View> findViewById(@IdRes id: Int): V? = itemView.findViewById(id)

        override fun onClick(view: View) {
            // The listener is read at click time, so one set later still takes effect; a click
            // during a layout change can report RecyclerView.NO_POSITION (-1).
            onItemClickListener?.onItemClick(recyclerView, view, bindingAdapterPosition)
        }
    }
}
