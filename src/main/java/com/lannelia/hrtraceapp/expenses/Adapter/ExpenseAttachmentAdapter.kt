/*
 * Shows one row per attachment category of an expense, either a camera prompt or a preview of the
 * chosen image. The screen hands in the whole list through setExpenseAttachmentList, which swaps
 * the list and redraws every row. onBindViewHolder then works out each row's title, required
 * marker, preview and error state from its item. Taps on the camera or close button report only
 * the row position, so the caller maps it onto its own list and must push a new list for the
 * change to show.
 */
package com.lannelia.hrtraceapp.expenses.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.data.remote.models.AttachmentsCategory
import com.lannelia.hrtraceapp.databinding.ItemExpenseAttachmentBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * The two lambdas receive the adapter position of the tapped row: the first from the camera
 * button, the second from the close button on a preview.
 */
class ExpenseAttachmentAdapter(
    private val choosePhotoClick: (position: Int) -> Unit,
    private val closePhotoClick: (position: Int) -> Unit
    ) :
    RecyclerView.Adapter<ExpenseAttachmentAdapter.ExpenseAttachmentViewHolder>() {

    /**
     * Starts empty, so no rows show until setExpenseAttachmentList is called.
     */
    private var expenseAttachmentList: List<AttachmentsCategory> = emptyList()

    inner class ExpenseAttachmentViewHolder(val binding: ItemExpenseAttachmentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(expenseAttachment: AttachmentsCategory) {
            AppLogger.log("ExpenseAttachmentViewHolder:: $expenseAttachment")
            binding.tvTitle.text = expenseAttachment.category
            if(expenseAttachment.isRequired){
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_star,0)
            }
            if (expenseAttachment.imageUrl.isNullOrEmpty()) {
                binding.ibCamera.visibility = View.VISIBLE
                binding.tvCamera.visibility = View.VISIBLE
                binding.ivDisplayCamera.visibility = View.GONE
                binding.ibClose.visibility = View.GONE
            } else {
                binding.ibClose.visibility = View.VISIBLE
                binding.ivDisplayCamera.visibility = View.VISIBLE
                binding.tvCamera.visibility = View.GONE
                binding.ibCamera.visibility = View.GONE
                Glide.with(binding.root.context)
                    .load(expenseAttachment.imageUrl)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(14)))
                    .into(binding.ivDisplayCamera)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpenseAttachmentViewHolder {
        return ExpenseAttachmentViewHolder(
            ItemExpenseAttachmentBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ))
    }

    /**
     * Stores the given list reference as it is, then rebinds every row, which also refreshes the
     * positions captured by the click listeners.
     */
    fun setExpenseAttachmentList(expenseAttachmentList: List<AttachmentsCategory>) {
        this.expenseAttachmentList = expenseAttachmentList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return expenseAttachmentList.size
    }

    override fun onBindViewHolder(holder: ExpenseAttachmentViewHolder, position: Int) {
        val expenseAttachment: AttachmentsCategory = expenseAttachmentList[position]
        holder.binding.tvTitle.text = "Upload ${expenseAttachment.category}"
        // Both branches set the drawable because row views are recycled; without the else, a row
        // for an optional category could keep the star from an earlier required one.
        if(expenseAttachment.isRequired){
            holder.binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_star,0)
        } else {
            holder.binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
        }
        // A null or empty imageUrl means nothing is picked yet, so the camera button and label
        // show and the preview and close button hide; otherwise the reverse happens, and Glide
        // loads the image clipped to corners of radius 14.
        if (expenseAttachment.imageUrl.isNullOrEmpty()) {
            holder.binding.ibCamera.visibility = View.VISIBLE
            holder.binding.tvCamera.visibility = View.VISIBLE
            holder.binding.ivDisplayCamera.visibility = View.GONE
            holder.binding.ibClose.visibility = View.GONE
        } else {
            holder.binding.ibClose.visibility = View.VISIBLE
            holder.binding.ivDisplayCamera.visibility = View.VISIBLE
            holder.binding.tvCamera.visibility = View.GONE
            holder.binding.ibCamera.visibility = View.GONE
            Glide.with(holder.binding.root.context)
                .load(expenseAttachment.imageUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(14)))
                .into(holder.binding.ivDisplayCamera)
        }
        // isError is a nullable flag: true shows the message, for example "Please select Receipt
        // attachment" for category Receipt, plus the error outline; false and null both hide the
        // message and restore the normal outline, so every recycled row is reset.
        expenseAttachment.isError?.let { if (it){
            holder.binding.tvErrorMessage.text = "Please select ${expenseAttachment.category} attachment"
            holder.binding.tvErrorMessage.visibility = View.VISIBLE
            holder.binding.layoutImageAddCamera.setBackgroundResource(R.drawable.cardview_bg_stroke_error_10dp)

        } else{
            holder.binding.tvErrorMessage.visibility = View.GONE
            holder.binding.layoutImageAddCamera.setBackgroundResource(R.drawable.cardview_bg_stroke_10dp)
        }}?: run {
            holder.binding.tvErrorMessage.visibility = View.GONE
            holder.binding.layoutImageAddCamera.setBackgroundResource(R.drawable.cardview_bg_stroke_10dp)
        }

        // The listener reports the position from this bind; a later list change reaches it through
        // the full rebind in setExpenseAttachmentList.
        holder.binding.ibCamera.setOnClickListener {
            choosePhotoClick(position)

        }
        holder.binding.ibClose.setOnClickListener {
            closePhotoClick(position)
        }
    }
}
