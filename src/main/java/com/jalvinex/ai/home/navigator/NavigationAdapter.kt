/*
 * Grid adapter for navigation tabs that keeps one selected index and restyles the tabs when it
 * changes. The adapter registers itself as its own item click listener, so taps arrive in
 * onItemClick. A tap on a different tab changes the selection at once, or only after an optional
 * TabSelectInterceptor approves it. selectPosition sets the index directly and never consults the
 * interceptor. Each bind compares the row position with selectedPosition to style that tab.
 */
package com.jalvinex.ai.home.navigator

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvinex.ai.commonui.adapter.BaseAdapter
import com.jalvinex.ai.commonui.adapter.GridAdapter
import com.jalvinex.ai.home.R

class NavigationAdapter(context: Context) : GridAdapter<NavigationAdapter.TabItem>(context),
    BaseAdapter.OnItemClickListener {
    /**
     * Starts at 0, so the first tab shows as selected before any tap or selectPosition call. It is
     * not checked against the item count.
     */
    private var selectedPosition = 0
    private var mInterceptor: TabSelectInterceptor? = null

    init {
        // Without this registration, taps never reach onItemClick below.
        setOnItemClickListener(this)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    /**
     * Programmatic selection skips the interceptor and always applies.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectPosition(position: Int) {
        selectedPosition = position
        // A full rebind is needed because both the previously selected row and the new one must be
        // restyled.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // A repeated tap on the current tab does nothing and never reaches the interceptor.
        if (selectedPosition == position) {
            // the same position clicked
            return
        }

        if (mInterceptor == null) {
            // no interceptor, just select the position
            selectedPosition = position
            notifyDataSetChanged()
            return
        }

        // When canSelect returns false, the selection and the styling stay unchanged.
        if (mInterceptor?.canSelect(position) == true) {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    interface TabSelectInterceptor {
        /**
         * 是否能切换到指定tab
         */
        fun canSelect(position: Int): Boolean
    }

    fun setTabSelectInterceptor(interceptor: TabSelectInterceptor?) {
        this.mInterceptor = interceptor
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        // spanCount is inherited from GridAdapter. Items flow vertically and the order is not
        // reversed.
        return GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
    }

    inner class ViewHolder : GridViewHolder(R.layout.home_navigation_tab) {
        private val tvTabName by lazy {
            findViewById<TextView>(R.id.tv_home_navigation_tab_name)
        }
        private val ivTabIndicator by lazy {
            findViewById<ImageView>(R.id.iv_home_navigation_tab_indicator)
        }

        override fun bind(position: Int) {
            val tab = getItem(position)
            tvTabName?.run {
                text = tab.label
            }
            // Every row is set explicitly to the selected or unselected state, so a recycled view
            // never keeps a stale highlight.
            tvTabName?.run {
                isSelected = selectedPosition == position
            }
            tvTabName?.run {
                typeface = if (selectedPosition == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
            ivTabIndicator?.run {
                isSelected = selectedPosition == position
            }
        }
    }

    class TabItem(val label: String?)
}
