/*
 * Shows payroll records in a RecyclerView, one row per record, and opens a detail dialog when a
 * row is tapped. onCreateViewHolder inflates each row, and its ViewHolder looks up the text views
 * once. onBindViewHolder fills them from the record at that position, reformats the date range and
 * colours the status badge. The row's click listener passes the same record to viewDialog, which
 * builds a new dialog on each tap and fills it with the record's fuller pay details.
 */
package com.lannelia.hrtraceapp.Profile.Adapter

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lannelia.hrtraceapp.Profile.Model.PayRoll
import com.lannelia.hrtraceapp.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class PayRollAdapter(val payRolls: ArrayList<PayRoll>) :
    RecyclerView.Adapter<PayRollAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val tvDateRange: TextView = itemView.findViewById(R.id.tvDateRange)
        internal val tvWorkingDays: TextView = itemView.findViewById(R.id.tvWorkingDays)
        internal val tvPresentDays: TextView = itemView.findViewById(R.id.tvPresentDays)
        internal val tvPaymentStatus: TextView = itemView.findViewById(R.id.tvPaymentStatus)
        /**
         * Keeps the layout's original status text colours before any bind changes them, so a
         * reused row can be reset when its status is neither PAID nor PENDING.
         */
        internal val defaultStatusColors = tvPaymentStatus.textColors
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.single_payroll_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val payRoll: PayRoll = payRolls[position]
        // Dates arrive as "yyyy-MM-dd" text and are shown as two-digit day, abbreviated month name
        // and four-digit year. df has no explicit locale, so the month name follows the device's
        // default locale.
        val df = SimpleDateFormat("dd LLL yyyy")
        val df2 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // The literal string "null" marks a missing date. If either end has it, the row shows "--"
        // instead of parsing.
        if (payRoll.from_date != "null" && payRoll.to_date != "null") {
            // SimpleDateFormat.parse throws ParseException for text that does not start in the
            // yyyy-MM-dd form.
            val fromDate = df2.parse(payRoll.from_date)
            val fDate = df.format(fromDate)
            val toDate = df2.parse(payRoll.to_date)
            val tDate = df.format(toDate)
            holder.tvDateRange.text =
                fDate + " - " + tDate
        } else {
            holder.tvDateRange.text = "--"
        }
        // Status is matched ignoring case. Any other status resets the tint and text colour.
        if (payRoll.status.equals("PAID", true)) {
            // Holders are reused for other records, so every branch sets both the background tint
            // and the text colour. Otherwise a row could keep the colours of a record it showed
            // before.
            holder.tvPaymentStatus.background.setTint(holder.itemView.resources.getColor(R.color.approved_bg))
            holder.tvPaymentStatus.setTextColor(holder.itemView.resources.getColor(R.color.approved_text))
        } else if (payRoll.status.equals("PENDING", true)) {
            holder.tvPaymentStatus.background.setTint(holder.itemView.resources.getColor(R.color.pending_bg))
            holder.tvPaymentStatus.setTextColor(holder.itemView.resources.getColor(R.color.pending_text))
        } else {
            holder.tvPaymentStatus.background.setTintList(null)
            holder.tvPaymentStatus.setTextColor(holder.defaultStatusColors)
        }
        holder.tvWorkingDays.text = payRoll.working_days
        holder.tvPresentDays.text = payRoll.present_days
        holder.tvPaymentStatus.text = payRoll.status
        // The listener is replaced on every bind, so a reused row always opens the record it
        // currently shows.
        holder.itemView.setOnClickListener {
            viewDialog(payRoll, holder.itemView.context)
        }
    }

    /**
     * Creates a fresh Dialog on each call, with a transparent window background and no title bar,
     * and fills it from the tapped record.
     */
    private fun viewDialog(mItem: PayRoll, mContext: Context) {
        val dialog = Dialog(mContext)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_payroll_details)
        val tvDateRange = dialog.findViewById<View>(R.id.tvDateRange) as TextView
        val tvWorkingDays = dialog.findViewById<View>(R.id.tvWorkingDays) as TextView
        val tvPresentDays = dialog.findViewById<View>(R.id.tvPresentDays) as TextView
        val tvBaseSalary = dialog.findViewById<View>(R.id.tvBaseSalary) as TextView
        val tvTotalReduction = dialog.findViewById<View>(R.id.tvTotalReduction) as TextView
        val tvTotalPay = dialog.findViewById<View>(R.id.tvTotalPay) as TextView
        val tvPayType = dialog.findViewById<View>(R.id.tvPayType) as TextView
        val tvPaymentStatus = dialog.findViewById<View>(R.id.tvPaymentStatus) as TextView

        // The dialog uses a two-digit year, unlike the row's four-digit year.
        val df = SimpleDateFormat("dd LLL yy")
        val df2 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // When either date is "null", the date view keeps whatever text the dialog layout gives
        // it.
        if (mItem.from_date != "null" && mItem.to_date != "null") {
            val fromDate = df2.parse(mItem.from_date)
            val fDate = df.format(fromDate)
            val toDate = df2.parse(mItem.to_date)
            val tDate = df.format(toDate)
            tvDateRange.text =
                fDate + " - " + tDate
        }
        tvWorkingDays.text = mItem.working_days
        tvPresentDays.text = mItem.present_days
        tvBaseSalary.text = mItem.base_salary
        tvTotalReduction.text = mItem.total_reduction
        tvTotalPay.text = mItem.total_pay
        tvPaymentStatus.text = mItem.status
        tvPayType.text = mItem.basic_pay_type

        dialog.show()
        // The size is applied after show(), making the dialog span the full width while its height
        // wraps the content.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun getItemCount(): Int {
        // The row count follows the list's current size, so the list must not change without
        // notifying the adapter.
        return payRolls.size
    }
}
