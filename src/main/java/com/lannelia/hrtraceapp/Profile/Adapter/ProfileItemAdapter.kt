/*
 * Shows profile fields as name and value rows in a RecyclerView through view binding. Each item's
 * name becomes a label: underscores turn into spaces and the first character is title-cased. Its
 * value is shown as "--" when it is the text "null". If it exactly matches a CheckInType
 * constant's name, that constant's display value is shown instead; otherwise the raw value is
 * shown.
 */
package com.lannelia.hrtraceapp.Profile.Adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lannelia.hrtraceapp.Profile.Model.ProfileItem
import com.lannelia.hrtraceapp.Utils.CheckInType
import com.lannelia.hrtraceapp.databinding.SingleProfileViewBinding
import java.util.ArrayList
import java.util.Locale

class ProfileItemAdapter(private val mItems: ArrayList<ProfileItem>) :
    RecyclerView.Adapter<ProfileItemAdapter.ProfileItemViewHolder>() {
    inner class ProfileItemViewHolder(val binding: SingleProfileViewBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileItemViewHolder {
        val binding = SingleProfileViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProfileItemViewHolder(binding)

    }

    override fun onBindViewHolder(holder: ProfileItemViewHolder, position: Int) {

        // For example, "employee_code" becomes "Employee code"; only the first character changes
        // case.
        val item_name = mItems[position].item_name.replace("_", " ")
            .replaceFirstChar { it.titlecase(Locale.getDefault()) }
        holder.binding.tvItemName.text = item_name

        if (mItems[position].item_value == "null") {
            holder.binding.tvItemValue.text = "--"
        } else {
            // The name is checked first because valueOf throws IllegalArgumentException for text
            // that is not a constant name. The match is case-sensitive.
            if (CheckInType.values().map { it.name }
                    .contains(mItems[position].item_value))
                holder.binding.tvItemValue.text =
                    CheckInType.valueOf(mItems[position].item_value).value
            else
                holder.binding.tvItemValue.text = mItems[position].item_value
        }
    }

    override fun getItemCount(): Int {
        // One row per profile item.
        return mItems.size
    }
}
