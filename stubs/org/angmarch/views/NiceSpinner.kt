// Stand-in for NiceSpinner's org.angmarch.views.NiceSpinner: a TextView that shows the selected
// item and opens a ListPopupWindow of the items on click; the real library is not served by any
// registry here.
package org.angmarch.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.TextView

class NiceSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    fun interface OnSpinnerItemSelectedListener {
        fun onItemSelected(parent: NiceSpinner, view: View?, position: Int, id: Long)
    }

    private val items = ArrayList<Any>()
    private var itemSelectedListener: OnSpinnerItemSelectedListener? = null
    private val popup = ListPopupWindow(context)

    init {
        popup.anchorView = this
        popup.isModal = true
        popup.setOnItemClickListener { _, view, position, id ->
            text = items[position].toString()
            popup.dismiss()
            itemSelectedListener?.onItemSelected(this, view, position, id)
        }
        setOnClickListener {
            if (items.isNotEmpty()) {
                popup.width = width
                popup.show()
            }
        }
    }

    /** Replaces the items and shows the first one. */
    fun <T : Any> attachDataSource(list: List<T>) {
        items.clear()
        items.addAll(list)
        popup.setAdapter(ArrayAdapter<Any>(context, android.R.layout.simple_list_item_1, items))
        text = items.firstOrNull()?.toString() ?: ""
    }

    fun setOnSpinnerItemSelectedListener(listener: OnSpinnerItemSelectedListener) {
        itemSelectedListener = listener
    }

    fun getItemAtPosition(position: Int): Any {
        return items[position]
    }
}
