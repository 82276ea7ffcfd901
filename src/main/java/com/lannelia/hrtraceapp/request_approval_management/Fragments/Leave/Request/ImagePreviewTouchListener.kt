/*
 * On every touch of the preview, attaches a new PhotoViewAttacher to the image and calls update on
 * it.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.github.chrisbanes.photoview.PhotoViewAttacher

class ImagePreviewTouchListener(private val ivPreview: ImageView) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val photoViewAttacher = PhotoViewAttacher(ivPreview)
        photoViewAttacher.update()
        // Returning true marks the event as consumed.
        return true
    }
}
