/*
 * Binds Attendance records into list rows in one of two layouts chosen by adapterChoice. "ALL"
 * shows the group layout, with name, initial, check-in and check-out times, and a date label only
 * on items whose isDateMatched flag is false. Any other value shows the individual layout, with
 * date, times, a status badge and working hours. getWorkingTime turns the working-hours value,
 * parsed as seconds, into short hour and minute text.
 */
package com.lannelia.hrtraceapp.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelia.hrtraceapp.Model.Attendance;
import com.lannelia.hrtraceapp.R;

import java.util.ArrayList;

public class AttendanceListAdapter extends RecyclerView.Adapter<AttendanceListAdapter.ViewHolder> {

    private final ArrayList<Attendance> mItems;
    private final String adapterChoice;

    public AttendanceListAdapter(ArrayList<Attendance> items, String adapterChoice) {
        mItems = items;
        this.adapterChoice = adapterChoice;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_attendance_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Holders are never recycled, so layout visibility and badge state chosen here stay with
        // this row.
        holder.setIsRecyclable(false);

        if (adapterChoice.equals("ALL")) {
            holder.layoutAll.setVisibility(View.VISIBLE);
            holder.layoutSingle.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);

            // Matched items hide their date label, so only items whose flag is false show the
            // date.
            if (mItems.get(position).isDateMatched()) {
                holder.dateView1.setVisibility(View.GONE);
            } else {
                holder.dateView1.setVisibility(View.VISIBLE);
                holder.dateView1.setText(mItems.get(position).getDate());
            }

            holder.username.setText(mItems.get(position).getName());
            // An empty name leaves the icon below blank.
            holder.checkInTime1.setText(mItems.get(position).getCheckIn());
            holder.checkOutTime1.setText(mItems.get(position).getCheckOut());

            // Only the first character of the name is shown, in upper case.
            String firstLetter = mItems.get(position).getName().isEmpty() ? "" : String.valueOf(mItems.get(position).getName().charAt(0));
            holder.userIcon.setText(firstLetter.toUpperCase());

        } else {
            holder.layoutSingle.setVisibility(View.VISIBLE);
            holder.layoutAll.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.VISIBLE);

            holder.dateView2.setText(mItems.get(position).getDate());
            holder.checkInTime2.setText(mItems.get(position).getCheckIn());
            holder.checkOutTime2.setText(mItems.get(position).getCheckOut());

            // The badge shows the first flag equal to 1 in the order holiday, leave, late, absent;
            // for example, an item that is both on leave and late shows "Leave".
            if (mItems.get(position).getIsHoliday() == 1) {
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText("Holiday");
                holder.tvState.getBackground().setTint(holder.mView.getContext().getResources().getColor(R.color.colorHoliday));
            } else if (mItems.get(position).getIsOnLeave() == 1) {
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText("Leave");
                holder.tvState.getBackground().setTint(holder.mView.getContext().getResources().getColor(R.color.colorLeave));
            } else if (mItems.get(position).getIsLate() == 1) {
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText("Late");
                holder.tvState.getBackground().setTint(holder.mView.getContext().getResources().getColor(R.color.colorLate));
            } else if (mItems.get(position).getIsAbsent() == 1) {
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText("Absent");
                holder.tvState.getBackground().setTint(holder.mView.getContext().getResources().getColor(R.color.colorAbsent));
            } else{
                // INVISIBLE keeps the badge's space while clearing its text.
                holder.tvState.setVisibility(View.INVISIBLE);
                holder.tvState.setText("");
            }
            // The working-hours string is parsed as a whole number of seconds before formatting.
            holder.tvWorkingHours.setText(getWorkingTime(Integer.parseInt(mItems.get(position).getWorkingHours())));
        }
    }

    // Formats a duration in seconds as hours and minutes
    public String getWorkingTime(int time){
        // Example: 3720 seconds gives hours 1 and min1 2, so the result is "1hr 2mins ". Under 60
        // seconds, or any negative input, gives "N/A".
        int hours = time / 3600;
        int min1 = time % 3600 / 60;
        int sec1 = time % 60;

        String min, hr;

        // Plural units are used only above 1, so both 0 and 1 take the singular form, as in "2hrs
        // 1min ".
        if (min1 > 1){
            min = "mins ";
        }else min = "min ";
        if (hours > 1){
            hr = "hrs ";
        }else hr = "hr ";

        // With no whole hours, the minutes alone are returned; with neither hours nor minutes, the
        // result is "N/A".
        if (hours == 0){
            if (min1 > 0){
                return min1 + min;
            }else return "N/A";
        }else if (hours > 0) {
            return hours + hr + min1 + min;
        }else return "N/A";
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Holds the views of both layouts, since onBindViewHolder switches between them on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        final View mView;
        final TextView dateView1, dateView2, tvState, tvWorkingHours;
        final LinearLayout layoutAll;
        final LinearLayout layoutSingle;
        final TextView username;
        final TextView checkInTime1;
        final TextView checkOutTime1;
        final ImageView imageView;
        final TextView checkInTime2;
        final TextView checkOutTime2;
        final TextView titleCheckedIn;
        final TextView titleCheckedOut;
        final TextView userIcon;
        final View lineView;

        ViewHolder(View view) {
            super(view);
            mView = view;
            layoutAll = view.findViewById(R.id.layoutAll);
            layoutSingle = view.findViewById(R.id.layoutIndividual);
            dateView1 = view.findViewById(R.id.titleDate);
            dateView2 = view.findViewById(R.id.titleDate2);
            username = view.findViewById(R.id.tvUserName);
            checkInTime1 = view.findViewById(R.id.tvCheckInTime);
            checkOutTime1 = view.findViewById(R.id.tvCheckOutTime);
            checkInTime2 = view.findViewById(R.id.tvCheckInTime2);
            checkOutTime2 = view.findViewById(R.id.tvCheckOutTime2);
            titleCheckedIn = view.findViewById(R.id.titleCheckedIn);
            titleCheckedOut = view.findViewById(R.id.titleCheckedOut);
            lineView = view.findViewById(R.id.lineView);
            this.tvState = view.findViewById(R.id.statusUser);
            tvWorkingHours = view.findViewById(R.id.tvWorkingHours);

            imageView = view.findViewById(R.id.imageUser);
            userIcon = view.findViewById(R.id.userIcon);
        }
    }
}
