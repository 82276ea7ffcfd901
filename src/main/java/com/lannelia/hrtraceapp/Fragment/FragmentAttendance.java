/*
 * Shows attendance in two tabs, "All" and "Individual", over a date range that starts two days
 * back and can be changed with a Material date range picker. onAttach must run first, because it
 * sets the preferences, editor, request queue and context that onCreateView and the listeners use.
 * The range is written to default SharedPreferences as yyyy-MM-dd under start_date_attendance and
 * end_date_attendance, and is also kept in StartDate and EndDate. Selecting a page records its
 * index and calls that tab fragment's static loader with the current range and that fragment's own
 * static callback.
 */
package com.lannelia.hrtraceapp.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.RequestQueue;
import com.lannelia.hrtraceapp.Adapter.ViewPagerAdapter;
import com.lannelia.hrtraceapp.Callback.OnAttendanceCallBack;
import com.lannelia.hrtraceapp.Fragment.Attendance.FragmentAllAttendance;
import com.lannelia.hrtraceapp.Fragment.Attendance.FragmentIndividualAttendance;
import com.lannelia.hrtraceapp.Model.Attendance;
import com.lannelia.hrtraceapp.R;
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FragmentAttendance extends Fragment implements OnAttendanceCallBack {
    private Context mContext;
    private String token;
    private String user_id;
    private TextView tvFromDate, tvToDate;
    /**
     * Current range in yyyy-MM-dd form, read by the page-change callback whenever a tab loads
     * data.
     */
    private String StartDate;
    private String EndDate;
    private LinearLayout filter_layout;
    private BottomNavigationView nav_view;
    private RequestQueue queue;
    /**
     * Display format for the date labels; LLL gives the English short month name.
     */
    private SimpleDateFormat simpleFormat = new SimpleDateFormat("dd LLL yyyy", Locale.ENGLISH);
    /**
     * Same pattern as myFormat; used for the values stored in preferences.
     */
    private SimpleDateFormat simpleFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private AppCompatButton btnSubmit;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * One editor from onAttach is reused for every write, and each write is followed by commit().
     */
    private SharedPreferences.Editor editor;
    private EditText etMessage;
    ViewPager2 viewPager2;
    /**
     * Static, so it refers to the instance whose onCreateView ran last, until that instance's view
     * is destroyed. Its callback methods do nothing.
     */
    public static OnAttendanceCallBack mListener;
    TabLayout tabLayout2;


    @Override
    public void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_attendance, container, false);

        filter_layout =  view.findViewById(R.id.filterLayout);
        tvFromDate = view.findViewById(R.id.FromDate);
        tvToDate = view.findViewById(R.id.ToDate);
        viewPager2 = view.findViewById(R.id.viewPager);
        tabLayout2 = view.findViewById(R.id.viewpagertab);

        progressBar = view.findViewById(R.id.progressBar);

        // set default date range from two days ago to today
        Calendar twoWeekAgo = Calendar.getInstance();
        // Adding to DAY_OF_WEEK moves back whole days and crosses month and year boundaries, just
        // as adding to DAY_OF_MONTH would.
        twoWeekAgo.add(Calendar.DAY_OF_WEEK, -2);
        Date current_date = Calendar.getInstance().getTime();
        Date start_date = twoWeekAgo.getTime();
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        StartDate = myFormat.format(start_date);
        EndDate = myFormat.format(current_date);

        // Fills the static slot; onDestroyView clears it only while it still points at this
        // instance, so a newer instance's entry survives.
        mListener = this;



        // The labels use the display format, while the stored values below use yyyy-MM-dd.
        tvFromDate.setText(simpleFormat.format(start_date));
        tvToDate.setText(simpleFormat.format(current_date));

        //Save Start and end date Shareprefs
        editor.putString("start_date_attendance", StartDate);
        editor.putString("end_date_attendance", EndDate);
        // This runs on every view creation, so an earlier picked range is reset to the two-day
        // default whenever the view is rebuilt.
        editor.commit();

        //Date Picker builder
        MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
        builder.setTitleText("SELECT A DATE");
        builder.setTheme(R.style.ThemeOverlay_App_MaterialCalendar);


        //Datepicker Starts
        final MaterialDatePicker materialDatePicker = builder.build();
        materialDatePicker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>>() {
            @Override
            public void onPositiveButtonClick(Pair<Long, Long> selection) {

                filter_layout.setEnabled(true);

                // Range picker selections are UTC-midnight milliseconds. Subtracting the local
                // zone offset turns each into local midnight of the same day. Example: at UTC-5
                // the offset is -5h, so 5h is added. Without that, UTC midnight would format as
                // 19:00 on the previous local day.
                Date startDate = new Date(selection.first - TimeZone.getDefault().getOffset(selection.first));
                Date endDate = new Date(selection.second - TimeZone.getDefault().getOffset(selection.second));

                // A one-day pick returns equal start and end, and both labels and keys get that
                // day.
                if (startDate.compareTo( endDate )==0) {
                    tvFromDate.setText(simpleFormat.format(startDate));
                    tvToDate.setText(simpleFormat.format(startDate));

                    editor.putString("start_date_attendance", simpleFormat2.format(startDate));
                    editor.putString("end_date_attendance", simpleFormat2.format(startDate));
                    editor.commit();

                } else {
                    tvFromDate.setText(simpleFormat.format(startDate));
                    tvToDate.setText(simpleFormat.format(endDate));

                    editor.putString("start_date_attendance", simpleFormat2.format(startDate));
                    editor.putString("end_date_attendance", simpleFormat2.format(endDate));
                    editor.commit();

                }

                // Updated here so that later page selections load the new range.
                StartDate = myFormat.format(startDate);
                EndDate = myFormat.format(endDate);

                // Builds fresh tab fragments and a new adapter and mediator, so the tabs start
                // over with the chosen range.
                String[] titles2 = new String[]{"All", "Individual"};
                ArrayList<Fragment> fragmentArrayList2 = new ArrayList<>();
                fragmentArrayList2.add(new FragmentAllAttendance());
                fragmentArrayList2.add(new FragmentIndividualAttendance());

                ViewPagerAdapter swipe_adapter2 = new ViewPagerAdapter(getChildFragmentManager(),
                        getLifecycle(), fragmentArrayList2);
                viewPager2.setAdapter(swipe_adapter2);
                new TabLayoutMediator(tabLayout2, viewPager2, (tab, position) -> tab.setText(titles2[position])).attach();

                // Returns to the last tab recorded by onPageSelected; any other stored value
                // leaves the pager where the new adapter put it.
                if (prefs.getInt("attendance_page_selected",0) == 0){
                    viewPager2.setCurrentItem(0);
                }else if (prefs.getInt("attendance_page_selected",0) == 1){
                    viewPager2.setCurrentItem(1);
                }

                // Swiping stays off, so pages change only by tapping tabs through the mediator.
                viewPager2.setUserInputEnabled(false);


            }
        });

        materialDatePicker.addOnNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_layout.setEnabled(true);

            }
        });
        // Also covers closing by back press or an outside tap, which fire neither button listener.
        materialDatePicker.addOnDismissListener(dialogInterface -> filter_layout.setEnabled(true));
        // Initial tabs for the default range; the picker's positive listener replaces them.
        String[] titles = new String[]{"All", "Individual"};
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new FragmentAllAttendance());
        fragmentArrayList.add(new FragmentIndividualAttendance());

        ViewPagerAdapter swipe_adapter = new ViewPagerAdapter(getChildFragmentManager(),
                getLifecycle(), fragmentArrayList);
        viewPager2.setAdapter(swipe_adapter);
        new TabLayoutMediator(tabLayout2, viewPager2, (tab, position) -> tab.setText(titles[position])).attach();

        viewPager2.setUserInputEnabled(false);

        Log.d("Fragment", "viewpager current Item: "+viewPager2.getCurrentItem());

        // Registered on the pager itself, so it keeps working after the picker swaps adapters. The
        // token is read again on each selection, while user_id stays as read in onAttach.
        // Positions other than 0 and 1 load nothing.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d("Fragment", "viewpager tab pos: "+position);
                if(position == 0){
                    editor.putInt("attendance_page_selected", 0);
                    editor.commit();
                    token = prefs.getString("token", "");
                    FragmentAllAttendance.getAllAttendanceList(mContext,StartDate,EndDate,token, FragmentAllAttendance.callback2,queue);
                }else if(position == 1){
                    editor.putInt("attendance_page_selected", 1);
                    editor.commit();
                    token = prefs.getString("token", "");
                    FragmentIndividualAttendance.getList(mContext,StartDate,EndDate, token, user_id, FragmentIndividualAttendance.callback,queue);
                }

            }
        });


        filter_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown through the parent fragment manager with a fixed tag.
                materialDatePicker.show(getParentFragmentManager(), "MATERIAL_DATE_PICKER");
                // Stays disabled while the picker is open, so a second tap cannot show it twice.
                // The positive, negative and dismiss listeners enable it again.
                filter_layout.setEnabled(false);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves the slot alone if another instance has claimed it since.
        if (mListener == this) {
            mListener = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        queue = RequestQueueSingleton.getInstance(context).getRequestQueue();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        token = prefs.getString("token", "");
        user_id = prefs.getString("user_id", "");
        mContext = context;
    }

    /**
     * Loads started in onPageSelected report to the tab fragments' static callbacks, not to these
     * methods.
     */
    @Override
    public void onSuccess(ArrayList<Attendance> all) {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onRefresh(String msg) {

    }



}
