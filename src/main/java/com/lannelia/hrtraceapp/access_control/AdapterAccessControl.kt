/*
 * Lists users in a RecyclerView with name, designation, check-in type and an unbind button, and
 * narrows the list by a name search. setUserData stores one list as both the shown list and the
 * filter source. The Filter builds a new list from that source, and publishResults swaps it in and
 * redraws. Row button taps go to the two constructor callbacks.
 */
package com.lannelia.hrtraceapp.access_control

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.CheckInType
import com.lannelia.hrtraceapp.data.remote.models.User
import com.lannelia.hrtraceapp.databinding.ItemAccessControlBinding

class AdapterAccessControl(
    val onClick: (User) -> Unit,
    val onCheckinTypeClick: (User) -> Unit
) : RecyclerView.Adapter<AdapterAccessControl.AccessControlViewHolder>() {
    /**
     * Rows currently shown. setUserData or a filter result replaces this list, and it drives item
     * count, binding and click lookups.
     */
    private var userList: List<User> = emptyList()
    /**
     * Unfiltered source that the filter always searches, so clearing the search brings back every
     * user set by setUserData.
     */
    private var allUserList: List<User> = emptyList()
    private val cityFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList = mutableListOf<User>()
            if (constraint.isNullOrEmpty()) {
                filteredList.addAll(allUserList)
            } else {
                // Matching is a case-insensitive substring test on name only, after trimming. For
                // example, the query "  Ann " becomes "ann" and keeps a user named "Joanne".
                val filterPattern = constraint.toString().trim().lowercase()
                allUserList.forEach {
                    if (it.name.lowercase().contains(filterPattern)) {
                        filteredList.add(it)
                    }
                }
            }

            val results = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Only ArrayList results are applied. The mutableListOf built in performFiltering is
            // an ArrayList on the JVM, so it passes this check.
            if (results?.values is ArrayList<*>) {
                userList = emptyList()
                userList = results.values as List<User>
                notifyDataSetChanged();
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccessControlViewHolder {
        val binding = ItemAccessControlBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AccessControlViewHolder(binding)
    }

    fun setUserData(userList: List<User>) {
        this.userList = userList
        allUserList = userList
        notifyDataSetChanged()
    }

    override fun getItemCount() = userList.size
    fun getFilter(): Filter {
        return cityFilter
    }

    override fun onBindViewHolder(holder: AccessControlViewHolder, position: Int) {
        holder.bindData(userList[position])

        holder.binding.btnUnBind.setOnClickListener {
            onClick.invoke(userList[position])
        }

        holder.binding.btnUpdateCheckInType.setOnClickListener {
            onCheckinTypeClick.invoke(userList[position])
        }
    }

    inner class AccessControlViewHolder(val binding: ItemAccessControlBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(user: User) {
            binding.tvName.text = user.name
            binding.tvDept.text = user.designationName

            // A checkinType is shown through its CheckInType constant's value only when it equals
            // one of the constant names. Any other string falls back to "--", which keeps valueOf
            // from throwing.
            if (CheckInType.values().map { it.name }.contains(user.checkinType)) {
                binding.tvCheckInType.text =
                    binding.root.context.getString(
                        R.string.check_in_type,
                        CheckInType.valueOf(user.checkinType).value
                    )
            } else {
                binding.tvCheckInType.text =
                    binding.root.context.getString(R.string.check_in_type, "--")
            }

            // Unbinding is enabled only when both device ids are set. If either one is null, the
            // button is disabled and shows the un_binded text.
            if (user.uniqueDeviceId1 != null && user.uniqueDeviceId2 != null) {
                binding.btnUnBind.isEnabled = true
                binding.btnUnBind.text = binding.root.context.getString(R.string.un_bind)
            } else {
                binding.btnUnBind.isEnabled = false
                binding.btnUnBind.text = binding.root.context.getString(R.string.un_binded)
            }
        }
    }
}
