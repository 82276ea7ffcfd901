/*
 * Shows a list of Requisition objects as RecyclerView rows built from single_requisition_list, one
 * row per list entry. onCreateViewHolder inflates a row, and the ViewHolder caches its four
 * TextViews plus the status text's original colors. onBindViewHolder then formats the requested
 * date, hides an empty description, colors the status badge by its text and attaches a click
 * handler. A tap passes the bound Requisition to the OnRequisitionItemClickListener given at
 * construction.
 */
package com.lannelia.hrtraceapp.Requisition.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Requisition.Callback.OnRequisitionItemClickListener
import com.lannelia.hrtraceapp.Requisition.Model.Requisition
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * mValue is read on every bind and count, so a change to it shows only after the adapter is
 * notified.
 */
class RequisitionListAdapter (var mValue:ArrayList<Requisition>,val mListner: OnRequisitionItemClickListener): RecyclerView.Adapter<RequisitionListAdapter.ViewHolder>()
{
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        internal val dateView: TextView = itemView.findViewById(R.id.dateView)
        internal val itemName: TextView = itemView.findViewById(R.id.item_name)
        internal val itemDescription: TextView = itemView.findViewById(R.id.item_description)
        internal val status: TextView = itemView.findViewById(R.id.status)
        /**
         * Captured once, before any bind changes the text color, so the fallback status branch can
         * put back the layout's original colors on a reused row.
         */
        internal val defaultStatusColors = status.textColors

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.single_requisition_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val requisition = mValue.get(position)
        // requestedDate must match this pattern or parse throws ParseException. Both formatters
        // are built again on every bind. Locale.ENGLISH keeps weekday and month names in English
        // whatever the device language.
        val parser = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH)
        val inputFormat = SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH)
        holder.dateView.text = inputFormat.format(parser.parse(requisition.requestedDate))
        // The literal text "null" is shown as empty rather than as the word.
        holder.itemName.text = if(requisition.itemName != "null") requisition.itemName else ""
        // The description is collapsed with GONE when it is empty or "null", so it takes no space.
        // Its text is also cleared because rows are reused.
        if (requisition.description != "null" && requisition.description.length > 0){
            holder.itemDescription.text = requisition.description
            holder.itemDescription.visibility = View.VISIBLE
        }else{
            holder.itemDescription.text = ""
            holder.itemDescription.visibility = View.GONE
        }

        holder.status.text = if(requisition.status != "null") requisition.status else ""

        // Matching ignores case, so "approved" and "APPROVED" get the same colors. Each branch
        // sets both the badge tint and the text color, so nothing from a reused row's previous
        // item survives.
        if (requisition.status.equals("Decline", true)){
            holder.status.background.setTint(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.declined_bg
                )
            )
            holder.status.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.declined_text
                )
            )

        }else if (requisition.status.equals("Approved", true)){
            holder.status.background.setTint(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.approved_bg
                )
            )
            holder.status.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.approved_text
                )
            )
        }else if(requisition.status.equals("Pending", true)){
            holder.status.background.setTint(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.pending_bg
                )
            )
            holder.status.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.pending_text
                )
            )
        }else if(requisition.status.equals("Cancelled", true) || requisition.status.equals("Cancel", true) ){
            // Both "Cancelled" and "Cancel" use the cancel colors.
            holder.status.background.setTint(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.cancel_bg
                )
            )
            holder.status.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.cancel_text
                )
            )
        }else if(requisition.status.equals("Delivered", true) ){
            holder.status.background.setTint(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.delivered_bg
                )
            )
            holder.status.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.delivered_text
                )
            )
        }else{
            // Any other status, including "null" shown as empty, clears the tint and restores the
            // colors captured in the ViewHolder.
            holder.status.background.setTintList(null)
            holder.status.setTextColor(holder.defaultStatusColors)
        }


        // Set again on every bind so the lambda holds this position's requisition, not the one a
        // reused row showed before.
        holder.itemView.setOnClickListener(){
            mListner.onClicked(requisition)
        }
    }

    override fun getItemCount(): Int {
       // This count bounds the positions onBindViewHolder uses to index mValue.
       return mValue.size
    }
}
