/*
 * Shows leave requests as RecyclerView rows inflated from single_leave_request, one row per list
 * entry, and passes a tapped entry to the OnLeaveItemClickListener given at construction. Each
 * bind first picks the card tint and indicator visibility from leave_status and any pending
 * withdrawal. It then builds a coloured, bold sentence with SpannableStringBuilder: a request
 * sentence for PENDING leave, otherwise a status or withdrawal sentence. The avatar text is the
 * first letter of the user name, and the list is read only by position and size.
 */
package com.lannelia.hrtraceapp.request_approval_management.Adapter.Leave

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.request_approval_management.Callback.OnLeaveItemClickListener
import com.lannelia.hrtraceapp.request_approval_management.Model.LeaveRequest

import java.util.Locale

class LeaveRequestListAdapter(val leaves: List<LeaveRequest>,val mListner: OnLeaveItemClickListener)
    : RecyclerView.Adapter<LeaveRequestListAdapter.ViewHolder>() {
    /**
     * Looks up the row's views once per inflated row. mView is the row root, used for resources,
     * context and the row click.
     */
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        internal val userImage: ImageView = itemView.findViewById(R.id.imageUser)
        internal val userName : TextView = itemView.findViewById(R.id.userIcon)
        internal val requestMessage : TextView = itemView.findViewById(R.id.tvMessage)
        internal val indicatorView : View = itemView.findViewById(R.id.indicator)
        internal val layout: CardView = itemView.findViewById(R.id.bodyLayout)

        internal val mView=itemView

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.single_leave_request,parent,false)


        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Keeps this holder out of reuse for other positions. The checks below only move the tint
        // and indicator away from the layout's defaults, and PENDING rows keep those defaults.
        holder.setIsRecyclable(false)
        val request = leaves[position]


        // The match is exact and case-sensitive, so a value such as "pending" counts as decided
        // and gets the light card and hidden indicator.
        if (request.leave_status != "PENDING"){
            holder.layout.background.setTint(holder.mView.resources.getColor(R.color.card_background_light))
            holder.indicatorView.visibility = View.INVISIBLE
        }

        // Runs after the check above and overrides it. Example: leave_status "APPROVED" with
        // withdraw status exactly "Pending" first gets the light tint, which is then replaced by
        // the darker card with the indicator shown again.
        if (request.leave_status == "APPROVED" && request.leaveWithdraw != null && request.leaveWithdraw.status == "Pending"){
            holder.layout.background.setTint(holder.mView.resources.getColor(R.color.card_backgroud))
            holder.indicatorView.visibility = View.VISIBLE
        }
        val ssb = SpannableStringBuilder()
        // PENDING sentence: the name in bold color_1, then is_requesting_you_for_a with a space on
        // each side, then the leave type in bold color_5.
        if (request.leave_status.equals("PENDING")){
            val blue = SpannableString(request.leave_user_name)
            val boldSpan = StyleSpan(Typeface.BOLD)
            blue.setSpan(ForegroundColorSpan(holder.mView.context.resources.getColor(R.color.color_1)),0, blue.length, 0)
            blue.setSpan(boldSpan, 0, blue.length, 0)
            ssb.append(blue)
            ssb.append(SpannableString(" ${holder.mView.resources.getString(R.string.is_requesting_you_for_a)} "))

            // A non-empty leave_half_day goes before the type inside the same span. For example,
            // "First Half" and "Sick" become one bold span, "First Half Sick".
            if (request.leave_half_day.isNotEmpty()){
                val typeRed = SpannableString("${request.leave_half_day} ${request.leave_type}")
                val boldSpan2 = StyleSpan(Typeface.BOLD)
                typeRed.setSpan(ForegroundColorSpan(holder.mView.context.resources.getColor(R.color.color_5)),0, typeRed.length, 0)
                typeRed.setSpan(boldSpan2, 0, typeRed.length, 0)
                ssb.append(typeRed)
            }else{
                val typeRed = SpannableString("${request.leave_type}")
                val boldSpan2 = StyleSpan(Typeface.BOLD)
                typeRed.setSpan(ForegroundColorSpan(holder.mView.context.resources.getColor(R.color.color_5)),0, typeRed.length, 0)
                typeRed.setSpan(boldSpan2, 0, typeRed.length, 0)
                ssb.append(typeRed)
            }

        } else{
            // Decided sentence: the possessive name, the leave type in plain text, then either the
            // withdrawal wording or request_has_been followed by the status in bold color_5.
            val blue = SpannableString("${request.leave_user_name}'s")
            val boldSpan = StyleSpan(Typeface.BOLD)
            blue.setSpan(ForegroundColorSpan(holder.mView.context.resources.getColor(R.color.color_1)),0, blue.length, 0)
            blue.setSpan(boldSpan, 0, blue.length, 0)
            ssb.append(blue)

            if (request.leave_half_day.isNotEmpty()){
                ssb.append(SpannableString(" ${request.leave_half_day} ${request.leave_type}"))
            }else{
                ssb.append(SpannableString(" ${request.leave_type}"))
            }
            var typeRed = SpannableString("${request.leave_status}")
            // This check does not require APPROVED. Any non-PENDING leave with a "Pending"
            // withdrawal reads as a withdrawal request, and "Leave Withdraw." replaces the status
            // word.
            if (request.leaveWithdraw != null && request.leaveWithdraw.status == "Pending"){
                ssb.append(SpannableString(" ${holder.mView.resources.getString(R.string.is_requesting_you_for_a)} "))
                typeRed = SpannableString("Leave Withdraw.")
            }else{
                ssb.append(SpannableString(" ${holder.mView.resources.getString(R.string.request_has_been)} "))
            }

            val boldSpan2 = StyleSpan(Typeface.BOLD)
            typeRed.setSpan(ForegroundColorSpan(holder.mView.context.resources.getColor(R.color.color_5)),0, typeRed.length, 0)
            typeRed.setSpan(boldSpan2, 0, typeRed.length, 0)
            ssb.append(typeRed)
        }




        holder.requestMessage.setText(ssb, TextView.BufferType.SPANNABLE)
        // An empty name gives an empty initial. Locale.ROOT keeps the initial the same whatever
        // the device language.
        holder.userName.text = request.leave_user_name.take(1).uppercase(Locale.ROOT)

        // Each bind replaces the listener, and the new one captures this position's request.
        holder.mView.setOnClickListener {
            mListner.onClicked(request)
        }
    }

    override fun getItemCount(): Int {
        return leaves.size
    }


}
