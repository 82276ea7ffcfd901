/*
 * Lists WFH entries as cards from single_wfh_view, one per list item, and forwards taps on a card
 * or on its send-announcement button to the OnWFHItemClickListener. Each bind fills in a title
 * from the request date, a singular or plural day count, a single date or a date range, and a
 * status badge coloured by status. Holders here are recycled. So on every path, a bind sets or
 * resets each view it may change: title visibility, announcement visibility, badge tint and text
 * colour.
 */
package com.lannelia.hrtraceapp.request_approval_management.Adapter.WFH

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.etx.readableDateFirstDaySh
import com.lannelia.hrtraceapp.Utils.etx.readableDateFirstDayShNewLine
import com.lannelia.hrtraceapp.Utils.etx.readableDateFirstDayWFH
import com.lannelia.hrtraceapp.request_approval_management.Callback.OnWFHItemClickListener
import com.lannelia.hrtraceapp.request_approval_management.Model.WFH

class WFHListAdapter(val wfhlist: List<WFH>, val mListner: OnWFHItemClickListener)
    : RecyclerView.Adapter<WFHListAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        internal val monthTitle : TextView = itemView.findViewById(R.id.monthTitle)
        internal val daysCount : TextView = itemView.findViewById(R.id.daysCount)
        internal val startToEnd : TextView = itemView.findViewById(R.id.startToEnd)
        internal val status : TextView = itemView.findViewById(R.id.status)
        internal val sendAnnouncement : TextView = itemView.findViewById(R.id.sendAnnouncement)
        /**
         * Read when the holder is created, before any bind tints the badge, so the last status
         * branch can restore the layout's own text colours on a reused row.
         */
        internal val defaultStatusColors = status.textColors



    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.single_wfh_view,parent,false)


        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wfh = wfhlist[position]
        // Set on every bind so a reused row always shows the title.
        holder.monthTitle.visibility = View.VISIBLE
        holder.monthTitle.text = readableDateFirstDayWFH(wfh.wfh_request_date)
        // Counts above 1 use days_application, and 1 or lower use day_application. Both receive
        // the raw count as the format argument, so a count of 3 picks the plural string.
        if (wfh.wfh_days_Count.toInt()>1){
            holder.daysCount.text = holder.itemView.context.getString(R.string.days_application,wfh.wfh_days_Count)
        }
        else{
            holder.daysCount.text = holder.itemView.context.getString(R.string.day_application,wfh.wfh_days_Count)
        }
        // When start and end are equal, the row shows one short date. Otherwise date_to_date joins
        // the start date with the end date, formatted by the new-line variant.
        if (wfh.wfh_start_from == wfh.wfh_end_at){
            holder.startToEnd.text = readableDateFirstDaySh(wfh.wfh_start_from)
        }else{
            holder.startToEnd.text = holder.itemView.context.getString(R.string.date_to_date,readableDateFirstDaySh(wfh.wfh_start_from),readableDateFirstDayShNewLine(wfh.wfh_end_at))
        }
        holder.status.text = wfh.wfh_status
        // Hidden first on every bind and shown again only in the APPROVED branch, so a reused row
        // never keeps the button from an earlier approved item.
        holder.sendAnnouncement.visibility = View.GONE
        // Status matching ignores case, and both "CANCELLED" and "CANCEL" get the cancel colours.
        // Any other status resets the badge tint and text colour to the layout's defaults.
        if (wfh.wfh_status.equals("DECLINED", ignoreCase = true)){
            holder.status.background.setTint(ContextCompat.getColor(holder.itemView.context,R.color.declined_bg))
            holder.status.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.declined_text))
        }else if (wfh.wfh_status.equals("APPROVED", ignoreCase = true)){
            holder.status.background.setTint(ContextCompat.getColor(holder.itemView.context,R.color.approved_bg))
            holder.status.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.approved_text))
            holder.sendAnnouncement.visibility = View.VISIBLE
        }else if (wfh.wfh_status.equals("PENDING", ignoreCase = true)){
            holder.status.background.setTint(ContextCompat.getColor(holder.itemView.context,R.color.pending_bg))
            holder.status.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.pending_text))
        }else if (wfh.wfh_status.equals("CANCELLED", ignoreCase = true) || wfh.wfh_status.equals("CANCEL", ignoreCase = true)){
            holder.status.background.setTint(ContextCompat.getColor(holder.itemView.context,R.color.cancel_bg))
            holder.status.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.cancel_text))
        }else{
            holder.status.background.setTintList(null)
            holder.status.setTextColor(holder.defaultStatusColors)
        }
        // Set even when the button is GONE. A gone view receives no taps, so only approved rows
        // can trigger onSendAnnouncement.
        holder.sendAnnouncement.setOnClickListener {
            mListner.onSendAnnouncement(wfh)
        }
        holder.itemView.setOnClickListener {
            mListner.onClickedWFH(wfh)
        }


    }

    override fun getItemCount(): Int {
        return wfhlist.size
    }


}
