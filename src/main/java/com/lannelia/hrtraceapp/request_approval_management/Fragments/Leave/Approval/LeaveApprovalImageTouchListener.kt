/*
 * Touch listener that, on every touch, wraps the preview ImageView in a new PhotoViewAttacher and
 * calls update. It returns true, so the event counts as consumed.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.github.chrisbanes.photoview.PhotoViewAttacher

class LeaveApprovalImageTouchListener(private val ivPreview: ImageView) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val image = PhotoViewAttacher(ivPreview)
        image.update()
        return true
    }
}
