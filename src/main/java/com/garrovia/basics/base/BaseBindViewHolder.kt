/*
 * Holds a row's ViewBinding so adapters reach its views directly.
 */
package com.garrovia.basics.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseBindViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
