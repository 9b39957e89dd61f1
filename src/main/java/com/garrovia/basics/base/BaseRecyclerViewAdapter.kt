package com.garrovia.basics.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter whose rows are ViewBindings. Subclasses inflate the binding and fill a row;
 * a row click reports the clicked view and its position.
 */
abstract class BaseRecyclerViewAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseBindViewHolder<VB>>() {

    private var data: MutableList<T> = mutableListOf()

    private var onItemClickListener: ((view: View, position: Int) -> Unit)? = null

    abstract fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): VB

    abstract fun onBindDefViewHolder(holder: BaseBindViewHolder<VB>, item: T?, position: Int)

    /**
     * Replaces the rows with a copy of list; null empties the list.
     */
    fun setData(list: List<T>?) {
        data = list?.toMutableList() ?: mutableListOf()
        notifyDataSetChanged()
    }

    fun getData(): MutableList<T> = data

    fun setOnItemClickListener(listener: (view: View, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindViewHolder<VB> =
        BaseBindViewHolder(getViewBinding(LayoutInflater.from(parent.context), parent, viewType))

    override fun onBindViewHolder(holder: BaseBindViewHolder<VB>, position: Int) {
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(it, holder.bindingAdapterPosition) }
        onBindDefViewHolder(holder, data.getOrNull(position), position)
    }

    override fun getItemCount(): Int = data.size
}
