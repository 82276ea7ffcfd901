/*
 * Binds Employee rows into RecyclerView items through view binding. Fields holding the text "null"
 * are shown blank. The phone also decides whether the call button appears, and the image decides
 * between a circular Glide-loaded picture and a text initial. The adapter neither copies nor
 * changes the list it is given.
 */
package com.lannelia.hrtraceapp.Team.Adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lannelia.hrtraceapp.Team.Model.Employee
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.databinding.SingleContactViewBinding
import java.util.ArrayList
import java.util.Locale

/**
 * Shows each person with picture (or initial), name, designation and phone; the call button hands
 * the number to the dialer.
 */
class EmployeeListAdapter(private var mValue: ArrayList<Employee>) :
    RecyclerView.Adapter<EmployeeListAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: SingleContactViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(SingleContactViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val employee = mValue[position]
        val binding = holder.binding
        // The initial is taken from this value, so "null" must become "" first, or a missing name
        // would show "N".
        val name = if (employee.name != "null") employee.name else ""
        binding.tvUserName.text = name
        binding.tvDesignation.text = if (employee.designation != "null") employee.designation else ""
        val hasPhone = employee.phone != "null" && employee.phone.isNotEmpty()
        binding.tvPhone.text = if (hasPhone) employee.phone else ""
        binding.callUser.visibility = if (hasPhone) View.VISIBLE else View.GONE
        // trim().take(1) takes the first non-space character, so "  x y" gives "X"; an empty name
        // gives "".
        binding.userIcon.text = name.trim().take(1).uppercase(Locale.ENGLISH)

        // A recycled holder keeps the previous row's picture, so both cases set both views.
        if (employee.image != "null" && employee.image.isNotEmpty()) {
            binding.imageUser.visibility = View.VISIBLE
            binding.userIcon.visibility = View.GONE
            // The picture URL is the storage base plus the employee's stored relative path, for
            // example Api.getProfileImage + "p/1.jpg".
            Glide.with(binding.imageUser.context).load(Api.getProfileImage + employee.image)
                .circleCrop().into(binding.imageUser)
        } else {
            // clear cancels any load still running for this recycled view, so an old request
            // cannot paint a picture into a row that now shows an initial.
            Glide.with(binding.imageUser.context).clear(binding.imageUser)
            binding.imageUser.visibility = View.GONE
            binding.userIcon.visibility = View.VISIBLE
        }

        binding.callUser.setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in but places no call; the
            // button is reachable only when a phone number exists.
            it.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + employee.phone)))
        }
    }

    override fun getItemCount(): Int {
        return mValue.size
    }
}
