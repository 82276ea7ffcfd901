/*
 * Lists expense records one row each, showing date, purpose, route addresses, amounts and a
 * colour-coded status. The list and click listener come in through the constructor.
 * onBindViewHolder reads each Expenses item and treats the literal text "null" as a missing value,
 * hiding or blanking the matching view. Tapping a row passes that item to the listener's
 * onClicked.
 */
package com.lannelia.hrtraceapp.expenses.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.CustomTextView
import com.lannelia.hrtraceapp.expenses.Callback.OnExpenseItemClickListener
import com.lannelia.hrtraceapp.expenses.Model.Expenses
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * mValue is read directly on each bind and for the count, so changes to this list show only after
 * the adapter is notified.
 */
class ExpenseListAdapter(private var mValue: ArrayList<Expenses>, val mListner: OnExpenseItemClickListener) :
    RecyclerView.Adapter<ExpenseListAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val dateView: TextView = itemView.findViewById<TextView>(R.id.dateView)
        internal val expenseType: TextView = itemView.findViewById<TextView>(R.id.expense_type)
        internal val addressTo: TextView = itemView.findViewById<TextView>(R.id.addressTo)
        internal val addressFrom: TextView = itemView.findViewById<TextView>(R.id.addressFrom)
        internal val tvAmountOne: TextView = itemView.findViewById<TextView>(R.id.tvAmount_one)
        internal val tvAmountTwo: CustomTextView = itemView.findViewById<CustomTextView>(R.id.tvAmount_two)
        internal val previousAmountLayout: RelativeLayout = itemView.findViewById(R.id.previousAmountLayout)
        internal val status: TextView = itemView.findViewById<TextView>(R.id.status)
        internal val ackStatus: TextView = itemView.findViewById<TextView>(R.id.ackStatus)
        /**
         * The layout's own status tint and text colours are captured once per holder, before any
         * bind tints them. Statuses outside the three known ones use them to restore the default
         * look on a recycled row.
         */
        internal val defaultStatusTint = status.backgroundTintList
        internal val defaultStatusTextColors = status.textColors
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_expense_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val expense = mValue[position]
        // Converts a year-month-day string into weekday, day, abbreviated month name and year in
        // English; SimpleDateFormat.parse throws ParseException when the date text does not match
        // the first pattern.
        val from = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val desFormat = SimpleDateFormat("EEE, dd LLL yyyy", Locale.ENGLISH)
        holder.dateView.text = desFormat.format(from.parse(expense.date))
        holder.expenseType.text = if (expense.purpose != "null") expense.purpose else ""
        // An address shows only when it is neither the text "null" nor empty; otherwise the view
        // is cleared and removed from the layout, so a recycled row shows no stale address.
        if(expense.toAddress != "null" && expense.toAddress.isNotEmpty()){
            holder.addressTo.text = expense.toAddress
            holder.addressTo.visibility = View.VISIBLE
        } else{
            holder.addressTo.text = ""
            holder.addressTo.visibility = View.GONE
        }
        if (expense.fromAddress != "null" && expense.fromAddress.isNotEmpty()){
            holder.addressFrom.text = expense.fromAddress
            holder.addressFrom.visibility = View.VISIBLE
        } else{
            holder.addressFrom.text = ""
            holder.addressFrom.visibility = View.GONE
        }
        holder.tvAmountOne.text = if (expense.amount != "null") expense.amount else ""
        // The second amount appears for any value other than the text "null", including an empty
        // string.
        if(expense.prev_amount != "null"){
            holder.tvAmountTwo.text = expense.prev_amount
            holder.tvAmountTwo.visibility =View.VISIBLE
        }
        else{
            holder.tvAmountTwo.text = ""
            holder.tvAmountTwo.visibility =View.GONE
        }
        holder.status.text = if (expense.status != "null") expense.status else ""
        // Status matching ignores case, so "Paid" and "paid" both get the paid colours; the
        // fallback resets tint and text colour because a recycled view may still carry another
        // status's colours.
        if (expense.status.equals("DECLINED",true)) {
            holder.status.background.setTint(holder.itemView.resources.getColor(R.color.declined_bg))
            holder.status.setTextColor(holder.itemView.resources.getColor(R.color.declined_text))
        } else if (expense.status.equals("PAID",true)) {
            holder.status.background.setTint(holder.itemView.resources.getColor(R.color.approved_bg))
            holder.status.setTextColor(holder.itemView.resources.getColor(R.color.approved_text))
        } else if (expense.status.equals("DUE",true)) {
            holder.status.background.setTint(holder.itemView.resources.getColor(R.color.pending_bg))
            holder.status.setTextColor(holder.itemView.resources.getColor(R.color.pending_text))
        } else {
            holder.status.background.setTintList(holder.defaultStatusTint)
            holder.status.setTextColor(holder.defaultStatusTextColors)
        }
        // The acknowledgement label needs both a paid status and an is_acknowledged value other
        // than the text "null".
        if (expense.is_acknowledged != "null" && expense.status.equals("Paid", true)) {
            holder.ackStatus.visibility = View.VISIBLE
        } else {
            holder.ackStatus.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            mListner.onClicked(expense)
        }
    }

    override fun getItemCount(): Int {
        return mValue.size
    }

}
