/*
 * Shows incoming WFH requests as rows in the same single_leave_request layout the leave adapter
 * uses, and passes a tapped request to the OnWFHItemClickListener. Each bind sets the card tint
 * and indicator from wfh_status. It then builds a coloured sentence with SpannableStringBuilder, a
 * request sentence for PENDING and a status sentence otherwise, and shows the user's initial as
 * the avatar text. There is no withdrawal case, so only the exact status "PENDING" keeps the
 * layout's default card and visible indicator.
 */
package com.lannelia.hrtraceapp.request_approval_management.Adapter.WFH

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
import com.lannelia.hrtraceapp.request_approval_management.Callback.OnWFHItemClickListener
import com.lannelia.hrtraceapp.request_approval_management.Model.WFHRequest

import java.util.Locale

class WFHRequestListAdapter(val wfhRequestList: List<WFHRequest>,val mListner: OnWFHItemClickListener)
    : RecyclerView.Adapter<WFHRequestListAdapter.ViewHolder>() {
    /**
     * Looks up the row's views once per inflation. mView is the row root, used for resources and
     * the click listener.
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
        // Holders stay out of reuse for other positions. The non-PENDING branch below only changes
        // the tint and indicator, and PENDING rows keep the layout's defaults.
        holder.setIsRecyclable(false)
        val request = wfhRequestList[position]


        // Exact, case-sensitive match, so any other value, including "pending", gets the light
        // card and hidden indicator.
        if (request.wfh_status != "PENDING"){
            holder.layout.background.setTint(holder.mView.resources.getColor(R.color.card_background_light))
            holder.indicatorView.visibility = View.INVISIBLE
        }

        val ssb = SpannableStringBuilder()
        // Pending sentence: the name in bold color_1, then is_requesting_you_for_a, then the fixed
        // label "WFH Request" in bold color_5.
        if (request.wfh_status.equals("PENDING")){
            val blue = SpannableString(request.wfh_user_name)
            val boldSpan = StyleSpan(Typeface.BOLD)
            blue.setSpan(ForegroundColorSpan(holder.mView.context.resources.getColor(R.color.color_1)),0, blue.length, 0)
            blue.setSpan(boldSpan, 0, blue.length, 0)
            ssb.append(blue)
            ssb.append(SpannableString(" ${holder.mView.resources.getString(R.string.is_requesting_you_for_a)} "))
            val typeRed = SpannableString("WFH Request")
            val boldSpan2 = StyleSpan(Typeface.BOLD)
            typeRed.setSpan(ForegroundColorSpan(holder.mView.context.resources.getColor(R.color.color_5)),0, typeRed.length, 0)
            typeRed.setSpan(boldSpan2, 0, typeRed.length, 0)
            ssb.append(typeRed)

        } else{
            // Decided sentence. For status "APPROVED" it reads the possessive name, " WFH
            // Request", then request_has_been, then "APPROVED" as stored in bold color_5. Only the
            // name and the status carry spans.
            val blue = SpannableString("${request.wfh_user_name}'s")
            val boldSpan = StyleSpan(Typeface.BOLD)
            blue.setSpan(ForegroundColorSpan(holder.mView.context.resources.getColor(R.color.color_1)),0, blue.length, 0)
            blue.setSpan(boldSpan, 0, blue.length, 0)
            ssb.append(blue)

            ssb.append(SpannableString(" WFH Request"))

            ssb.append(SpannableString(" ${holder.mView.resources.getString(R.string.request_has_been)} "))
            val typeRed = SpannableString("${request.wfh_status}")
            val boldSpan2 = StyleSpan(Typeface.BOLD)
            typeRed.setSpan(ForegroundColorSpan(holder.mView.context.resources.getColor(R.color.color_5)),0, typeRed.length, 0)
            typeRed.setSpan(boldSpan2, 0, typeRed.length, 0)
            ssb.append(typeRed)
        }




        holder.requestMessage.setText(ssb, TextView.BufferType.SPANNABLE)
        // An empty wfh_user_name gives an empty initial. The default locale can change the
        // result, for example a Turkish device turns "i" into "İ".
        holder.userName.text = request.wfh_user_name.take(1).uppercase(Locale.getDefault())

        // Each bind replaces the listener, and the new one captures this position's request.
        holder.mView.setOnClickListener {
            mListner.onClicked(request)
        }
    }

    override fun getItemCount(): Int {
        return wfhRequestList.size
    }


}
