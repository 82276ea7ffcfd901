/*
 * RecyclerView adapter that turns a list of Leave records into cards, one inflated
 * single_leave_view per row. On bind it fills in the request date, the day count, the leave date
 * range, the leave type and the status, and it tints the status badge by the status text. Taps on
 * the card and on the announcement view call the listener with that row's Leave. The adapter keeps
 * no state beyond the list and the listener, and it reads the list by position.
 */
package com.lannelia.hrtraceapp.request_approval_management.Adapter.Leave

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.etx.readableDateFirstDay
import com.lannelia.hrtraceapp.Utils.etx.readableDateFirstDaySh
import com.lannelia.hrtraceapp.Utils.etx.readableDateFirstDayShNewLine
import com.lannelia.hrtraceapp.request_approval_management.Callback.OnLeaveItemClickListener
import com.lannelia.hrtraceapp.request_approval_management.Model.Leave

class LeaveListAdapter(
    private val leaves: List<Leave>,
    val mListner: OnLeaveItemClickListener
): RecyclerView.Adapter<LeaveListAdapter.ViewHolder>(){


    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val monthTitle: TextView = itemView.findViewById(R.id.monthTitle)
        internal val daysCount: TextView = itemView.findViewById(R.id.daysCount)
        internal val startToEnd: TextView = itemView.findViewById(R.id.startToEnd)
        internal val leaveType: TextView = itemView.findViewById(R.id.leaveType)
        internal val status: TextView = itemView.findViewById(R.id.status)
        internal val cardView: CardView = itemView.findViewById(R.id.cardViewLeave)
        internal val sendAnnouncement: TextView = itemView.findViewById(R.id.sendAnnouncement)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.single_leave_view, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A holder that cannot be recycled is never reused for another position, so every bind
        // starts from a freshly inflated layout. Because of this, visibility and tint set in only
        // some branches below, such as sendAnnouncement for approved rows, do not carry over into
        // other rows.
        holder.setIsRecyclable(false)
        val leave = leaves[position]

        holder.monthTitle.visibility = View.VISIBLE
        holder.monthTitle.text = leave.leave_request_date.readableDateFirstDay()

        // A non-empty leaveHalfDay takes priority over the count. Otherwise the count picks the
        // plural or singular string: 1.5 is more than 1, so it uses days_application, while 1 uses
        // day_application.
        if(leave.leaveHalfDay.isNotEmpty()){
            holder.daysCount.text = holder.itemView.context.getString(R.string.application, leave.leaveHalfDay)
        } else if(leave.leaveCount.toDouble() > 1){
            holder.daysCount.text = holder.itemView.context.getString(R.string.days_application, leave.leaveCount)
        } else {
            holder.daysCount.text = holder.itemView.context.getString(R.string.day_application, leave.leaveCount)
        }


        // A leave that starts and ends on the same date shows one short date. Any other leave
        // shows "start to end", with the end date in its new-line variant.
        if(leave.leave_start_from == leave.leave_end_at){
            holder.startToEnd.text = leave.leave_start_from.readableDateFirstDaySh()
        } else {
            holder.startToEnd.text = holder.itemView.context.getString(R.string.date_to_date, leave.leave_start_from.readableDateFirstDaySh(),leave.leave_end_at.readableDateFirstDayShNewLine() )
        }

        holder.leaveType.text = leave.leave_type
        holder.status.text = leave.leave_status
        // Statuses are matched ignoring case. A status other than these four keeps the layout's
        // default badge, text colour and announcement visibility.
        if (leave.leave_status.equals("DECLINED", true)) {
            val bgTint = holder.status.background
            bgTint.setTint(ContextCompat.getColor(holder.itemView.context,R.color.declined_bg))
            holder.status.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.declined_text))
        } else if (leave.leave_status.equals("APPROVED", true)) {

            // Unlike the outer status checks, the withdraw status must equal "Pending" exactly,
            // case included. If it does, the approved row shows the withdraw_pending text in place
            // of the raw status.
            if(leave.leveWithdraw != null && leave.leveWithdraw.status == "Pending"){
                val bgTint = holder.status.background
                bgTint.setTint(ContextCompat.getColor(holder.itemView.context,R.color.pending_bg))
                holder.status.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.white))
                holder.status.text = holder.itemView.context.getString(R.string.withdraw_pending)
                holder.sendAnnouncement.visibility = View.VISIBLE
            }else{
                val bgTint = holder.status.background
                bgTint.setTint(ContextCompat.getColor(holder.itemView.context,R.color.approved_bg))
                holder.status.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.approved_text))
                holder.sendAnnouncement.visibility = View.VISIBLE
            }
        }
        else if (leave.leave_status.equals("PENDING", true)) {
            val bgTint = holder.status.background
            bgTint.setTint(ContextCompat.getColor(holder.itemView.context,R.color.pending_bg))
            holder.status.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.pending_text))
        } else if (leave.leave_status.equals("CANCELLED", true) || leave.leave_status.equals("CANCEL", true)) {
            val bgTint = holder.status.background
            bgTint.setTint(ContextCompat.getColor(holder.itemView.context,R.color.cancel_bg))
            holder.status.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.cancel_text))

        }

        // Both listeners are set again on every bind, and each captures the Leave at this row's
        // position.
        holder.sendAnnouncement.setOnClickListener {
            mListner.onSendAnnouncement(leave)
        }

        holder.itemView.setOnClickListener {
            mListner.onClickedLeave(leave)
        }
            holder.cardView.tag = "cardView"



    }

    /**
     * One row for each element in the list.
     */
    override fun getItemCount(): Int {
        return leaves.size
    }
}
