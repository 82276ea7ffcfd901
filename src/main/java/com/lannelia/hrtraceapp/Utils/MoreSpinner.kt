package com.lannelia.hrtraceapp.Utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * Spinner that also notifies its listener when the already-selected item is chosen again, which
 * the stock Spinner skips.
 */
class MoreSpinner : AppCompatSpinner {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    /**
     * Sets the spinner selection and notifies the listener even if it is equal to the previous selection.
     *
     * @param position - position of an item to be selected
     * @param animate  - specify whether the spinner should animate its selection
     */
    override fun setSelection(position: Int, animate: Boolean) {
        // Compared before calling super, since super updates selectedItemPosition.
        val same = position == selectedItemPosition
        super.setSelection(position, animate)
        // When the position changes, super already notifies the listener. Calling it here only for
        // the same position avoids a double notification.
        if (same) {
            //noinspection ConstantConditions
            onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
        }
    }

    /**
     * Sets the spinner selection and notifies the listener even if it is equal to the previous selection.
     *
     * @param position - position of an item to be selected
     */
    override fun setSelection(position: Int) {
        // Checked before super for the same reason as in the two-argument overload.
        val same = position == selectedItemPosition
        super.setSelection(position)
        if (same) {
            //noinspection ConstantConditions
            onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
        }
    }
}
