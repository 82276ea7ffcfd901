/*
 * Runs the announcements screen: a two-tab pager ("All" and "Individual") whose lists are filtered
 * by a date range kept in shared preferences under start_date_announcement and
 * end_date_announcement, plus a dialog for sending a new announcement or editing an existing one.
 * The floating button, or onEditSelected, calls getAnnouncementType, which checks GPS and location
 * permission, downloads the type names and opens viewDialogResponse. The dialog's submit button
 * goes through getLocation, which turns away missing or mock fixes and then calls
 * submitAnnouncement or updateAnnouncement. Both send a multipart POST with the message, type,
 * coordinates and every readable photo stored under Announcement/Camera in the image table. State
 * is shared through fields: the token, the dialog's views, the edit flag, the chosen type and the
 * prefs editor, all of which onAttach or the dialog must set before they are used.
 */
package com.lannelia.hrtraceapp.Fragment;

import static com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.lannelia.applog.LogDbHelper;
import com.lannelia.hrtraceapp.Adapter.ViewPagerAdapter;
import com.lannelia.hrtraceapp.Callback.OnAnnounceCallBack;
import com.lannelia.hrtraceapp.Callback.OnMenuSelectListener;
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken;
import com.lannelia.hrtraceapp.Fragment.Announcement.FragmentAll;
import com.lannelia.hrtraceapp.Fragment.Announcement.FragmentIndividual;
import com.lannelia.hrtraceapp.Model.Announcement;
import com.lannelia.hrtraceapp.R;
import com.lannelia.hrtraceapp.Utils.Api;
import com.lannelia.hrtraceapp.Utils.ImageUtils;
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils;
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton;
import com.lannelia.hrtraceapp.Utils.VolleyMultipartRequest;
import com.lannelia.imagecapture.ImageCapture;
import com.lannelia.imagecapture.RoomDb.ImageDatabase;
import com.lannelia.imagecapture.RoomDb.Images;
import com.lannelia.imagecapture.Utils.ApiCall;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.sentry.Sentry;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the announcement callback and the menu listener, and publishes itself through two
 * static fields so other classes can reach the live instance. The child tab fragments are driven
 * through their own static methods and callbacks, not through this instance.
 */
public class FragmentAnnouncement extends Fragment implements OnAnnounceCallBack, OnMenuSelectListener {

    /**
     * Set in onAttach. Toasts, the location client and the image database all use it, so nothing
     * here can run before the fragment is attached.
     */
    private Context mContext;
    private LinearLayout filter_layout;
    private TextView tvFromDate,tvToDate;
    /**
     * Swiping is turned off further down, so the tabs are the only way to change pages.
     */
    ViewPager2 viewPager;
    TabLayout tabLayout;

    /**
     * The editor is created once from these prefs in onAttach. commit() is used for the date range
     * and tab index, so those values are written before the next line reads them back.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private RequestQueue queue;
    /**
     * Read in onAttach and read again before each list reload and after a token refresh. The
     * request headers read this field when they are built, so an empty value means no
     * Authorization header is sent.
     */
    private String token, user_id;
    /**
     * Set in onCreateView. onDetach clears it only while it still points at this instance, so
     * detaching an old instance cannot wipe a newer one's registration.
     */
    public static OnAnnounceCallBack mListener;
    /**
     * Set in onAttach and cleared in onDetach under the same rule as mListener.
     */
    public static OnMenuSelectListener opsl;
    RadioGroup radioGroup;
    private EditText etMessage;
    private RadioGroup radio_group;
    /**
     * 1 once a real type has been chosen in the spinner or matched for the edited item, otherwise
     * 0. The submit button refuses to send while it is 0, and a successful send resets it.
     */
    private int isChecked = 0;
    /**
     * Empty means no type. The request parameters then leave out the "type" field.
     */
    private String announcementType = "";
    private ImageCapture imageCapture;
    private ImageDatabase imageDatabase;
    private AppCompatButton btnClose;
    private AppCompatButton btnSubmit;
    /**
     * Format for the on-screen range labels: two-digit day, short English month name, four-digit
     * year.
     */
    private SimpleDateFormat simpleFormat = new SimpleDateFormat("dd LLL yyyy", Locale.ENGLISH);
    /**
     * Format for the range stored in prefs and passed to the list requests.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private ProgressBar progressBarDialog;
    private ProgressBar progressBar;
    private BottomNavigationView nav_view;
    private LinearLayout bottomLayout;
    private RelativeLayout fabLayout;
    private FloatingActionButton fab;
    /**
     * StartDate and EndDate hold the current range in yyyy-MM-dd. StartDateInit and EndDateInit
     * keep the default range built in onCreateView, which is restored after a new announcement is
     * sent.
     */
    private String StartDate;
    private String EndDate;
    private Date StartDateInit;
    private Date EndDateInit;
    private Activity ACTIVITY;
    private LocationManager locationManager;
    /**
     * Picks the route in getLocation: true sends an update for announcementId, false creates a new
     * announcement.
     */
    private boolean fromEdit = false;
    /**
     * Empty when the item being edited had no id. getLocation then stops with a toast instead of
     * sending.
     */
    private String announcementId="";
    private FusedLocationProviderClient mFusedLocationClient = null;
    /**
     * Non-null only while editing. viewDialogResponse uses it to fill in the message, the type and
     * the existing attachments.
     */
    private Announcement announcementItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only to check whether the GPS provider is on, both before the dialog opens and
        // again before a fix is requested.
        locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Builds the pager, the date filter and the floating button. It also writes the default range
     * into prefs before the tabs exist, so the first list request finds a range. It depends on
     * onAttach having set prefs, editor and queue.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view= inflater.inflate(R.layout.fragment_announcement, container, false);

        filter_layout = view.findViewById(R.id.filterLayout);
        tvFromDate = view.findViewById(R.id.FromDate);
        tvToDate = view.findViewById(R.id.ToDate);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.viewpagertab);
        progressBar = view.findViewById(R.id.progressBar);
        fab = view.findViewById(R.id.FabAnnouncement);
        fabLayout = view.findViewById(R.id.fablayout);

        // Raises the button above its siblings in the same parent so the pager cannot draw over it
        // or take its taps.
        fab.bringToFront();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("fab", "onClick: ");
                // Clears any edit state left by a previous onEditSelected, so the dialog opens
                // empty and the send goes to submitAnnouncement.
                fromEdit = false;
                announcementItem = null;
                getAnnouncementType();
            }
        });


        mListener = this;
        Calendar calendar = Calendar.getInstance();
        // Moves the date back two days, so the default range covers today and the two days before
        // it. The start keeps the current time of day, but df drops the time when it is formatted.
        calendar.add(Calendar.DAY_OF_WEEK, -2);
        final Date end = Calendar.getInstance().getTime();
        final Date start =calendar.getTime();

        StartDate = df.format(start);
        EndDate = df.format(end);
        StartDateInit = start;
        EndDateInit = end;

        tvFromDate.setText(simpleFormat.format(start));
        tvToDate.setText(simpleFormat.format(end));
        // Written before the tabs are created, so the first onPageSelected reload reads this
        // default range and not one left in prefs by an earlier visit.
        editor.putString("start_date_announcement",StartDate);
        editor.putString("end_date_announcement",EndDate);
        editor.commit();

        // Built once per view and reused for every tap on the filter.
        MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
        builder.setTitleText("SELECT A DATE");
        builder.setTheme(R.style.ThemeOverlay_App_MaterialCalendar);
        final MaterialDatePicker materialDatePicker = builder.build();

        filter_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDatePicker.show(getParentFragmentManager(), "MATERIAL_DATE_PICKER");
                // Disabled while the picker is open, so a second tap cannot show it twice. The
                // positive and negative buttons and the dismiss listener re-enable it.
                filter_layout.setEnabled(false);
            }
        });

        // Runs when the user confirms a range. It stores the new range, rebuilds both tabs and
        // returns to the tab that was last selected.
        materialDatePicker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>>() {
            @Override
            public void onPositiveButtonClick(Pair<Long, Long> selection) {
                filter_layout.setEnabled(true);
                // The picker returns UTC midnight in milliseconds. Subtracting the local offset
                // turns that into local midnight of the same day. For example, at UTC+05:30 the
                // offset is 19800000 ms, so 00:00 UTC becomes 18:30 UTC of the previous day, which
                // is 00:00 local on the chosen day.
                Date startDate = new Date(selection.first - TimeZone.getDefault().getOffset(selection.first));
                Date endDate = new Date(selection.second - TimeZone.getDefault().getOffset(selection.second));

                // A one-day pick writes the start date to both ends of the range.
                if(startDate.compareTo(endDate)==0){
                    tvFromDate.setText(simpleFormat.format(startDate));
                    tvToDate.setText(simpleFormat.format(startDate));
                    editor.putString("start_date_announcement",df.format(startDate));
                    editor.putString("end_date_announcement",df.format(startDate));
                    editor.commit();
                }else {
                    tvFromDate.setText(simpleFormat.format(startDate));
                    tvToDate.setText(simpleFormat.format(endDate));
                    editor.putString("start_date_announcement",df.format(startDate));
                    editor.putString("end_date_announcement",df.format(endDate));
                    editor.commit();
                }
                // These keep the pick in memory in yyyy-MM-dd. The list reloads read the copy in
                // prefs instead.
                StartDate = df.format(startDate);
                EndDate = df.format(endDate);

                // A new adapter with new child fragments replaces the old pair, so both tabs are
                // created again under the range now stored in prefs.
                String[] tabTitles = new String[]{"All", "Individual"};
                ArrayList<Fragment> fragments = new ArrayList<>();
                fragments.add(new FragmentAll());
                fragments.add(new FragmentIndividual());
                viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getLifecycle(),fragments));

                // A new mediator is needed because the tab titles are bound to the adapter that
                // was just replaced.
                new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabTitles[position])).attach();

                // Restores the tab saved in onPageSelected. Any stored value other than 0 or 1
                // leaves the pager on its default page.
                if(prefs.getInt("announcement_page_selected",0)==0){
                    viewPager.setCurrentItem(0);
                }else if(prefs.getInt("announcement_page_selected",0)==1){
                    viewPager.setCurrentItem(1);
                }
                viewPager.setUserInputEnabled(false);
            }
        });
        materialDatePicker.addOnNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_layout.setEnabled(true);
            }
        });
        materialDatePicker.addOnDismissListener(dialogInterface -> filter_layout.setEnabled(true));

        // The first pair of tabs, built once when the view is created. The date picker replaces it
        // when a range is confirmed.
        String[] tabTitles = new String[]{"All", "Individual"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragmentAll());
        fragments.add(new FragmentIndividual());
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getLifecycle(), fragments));

        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabTitles[position])).attach();
        viewPager.setUserInputEnabled(false);
        // Each tab change saves the tab index and reloads that tab's list with the range in prefs
        // and a freshly read token. The Individual list also passes user_id. FragmentAll.callback2
        // and FragmentIndividual.callback are static fields of those classes.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                Log.d("Fragment", "viewpager tab pos: " + position);
                if (position == 0) {
                    editor.putInt("announcement_page_selected",0);
                    editor.commit();
                    token = prefs.getString("token", "");
                    FragmentAll.getAllList(mContext, prefs.getString("start_date_announcement",""), prefs.getString("end_date_announcement",""), token, FragmentAll.callback2, queue);

                } else if (position == 1) {
                    editor.putInt("announcement_page_selected",1);
                    editor.commit();
                    token = prefs.getString("token", "");
                    FragmentIndividual.getList(mContext, prefs.getString("start_date_announcement",""), prefs.getString("end_date_announcement",""), token,user_id, FragmentIndividual.callback, queue);
                }
            }
        });
        Log.d("Fragment", "viewpager current Item 2: " + viewPager.getCurrentItem());
        return view;
    }


    /**
     * Gets one fresh fix and then sends. The caller has already disabled btnSubmit, and every
     * branch here that does not send turns it back on so the user can try again.
     */
    private void getLocation(Dialog dialog) {

        // With GPS off, the user is shown the settings alert and nothing is sent.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mFusedLocationClient = LocationServices
                    .getFusedLocationProviderClient(mContext);

            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mContext, "Need Location Permission. Please enable location permission", Toast.LENGTH_SHORT).show();
            }

            CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();

            // Asks for a single high-accuracy fix. This token never reports a cancellation, so the
            // task always ends in the success or the failure listener.
            mFusedLocationClient
                    .getCurrentLocation(PRIORITY_HIGH_ACCURACY, new CancellationToken() {
                        @Override
                        public CancellationToken onCanceledRequested(OnTokenCanceledListener onTokenCanceledListener) {
                            return cancellationTokenSource.getToken();
                        }

                        @Override
                        public boolean isCancellationRequested() {
                            return false;
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(final Location location) {
                            // A null location means no fix could be obtained. The user is told,
                            // and the button is enabled again.
                            if (location != null) {

                                // Fixes from a mock provider are refused, so the coordinates sent
                                // with an announcement come from a real provider.
                                if (!location.isFromMockProvider()) {

                                    // Edits need an announcement id. New announcements are sent
                                    // straight away. Both routes log the click first.
                                    if (fromEdit){
                                        if (!announcementId.equals("")) {
                                            LogDbHelper.getInstance(mContext).writelog("Announcement Edit Clicked");
                                            updateAnnouncement(announcementId,dialog,location);
                                        } else {
                                            btnSubmit.setEnabled(true);
                                            Toast.makeText(mContext, "Announcement id not found", Toast.LENGTH_SHORT).show();
                                        }
                                    }else {
                                        LogDbHelper.getInstance(mContext).writelog("Announcement Send Clicked");
                                        submitAnnouncement(dialog, location);
                                    }

                                } else {
                                    btnSubmit.setEnabled(true);
                                    Toast.makeText(mContext, "Disable mock location", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                btnSubmit.setEnabled(true);
                                Toast.makeText(mContext, "Location not available", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The location task failed, so the same message as a null fix is
                            // shown.
                            btnSubmit.setEnabled(true);
                            Toast.makeText(mContext, "Location not available", Toast.LENGTH_SHORT).show();
                        }
                    });

        }else{
            btnSubmit.setEnabled(true);
            // GPS is off, so the user is shown the alert from NetworkCallUtils that asks them to
            // turn it on.
            NetworkCallUtils.INSTANCE.showGPSDisabledAlertToUser(mContext);
        }
    }

    /**
     * Posts a new announcement with the location from getLocation. On success it closes the
     * dialog, clears the stored photos and resets the range to the default so the list reloads. A
     * 401 refreshes the token and calls this method again with the same dialog and location.
     */
    private void submitAnnouncement(Dialog dialog, Location location) {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, Api.submitAnnouncement
                , response -> {

            progressBarDialog.setVisibility(View.GONE);
            dialog.dismiss();

            Log.d("Announcement", "response: " + response);
            try {
                // Shows the button again and rotates it from 45 to 90 degrees, with the final
                // angle held.
                fab.setVisibility(View.VISIBLE);
                rotateAnimation(fab, 45, 90);
                isChecked = 0;
                NetworkCallUtils.INSTANCE.hideKeyboard(ACTIVITY);
                etMessage.setText("");
                btnSubmit.setEnabled(true);
                // Empties the photo table so the next dialog starts without photos. getImageFromDB
                // would otherwise load them again.
                imageDatabase.imagesDao().deleteAllImages();
                Log.d("Announcement", "response data: " + response.data);
                // The body is decoded with the platform default charset (UTF-8 on Android). A
                // missing "message" key throws JSONException, which is caught below and turns the
                // button back on.
                JSONObject jsonObject = new JSONObject(new String(response.data));
                Toast.makeText(mContext.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();

                // After a send, the labels and stored range go back to the default from
                // onCreateView, and only the visible tab is reloaded with that range.
                tvFromDate.setText(simpleFormat.format(StartDateInit));
                tvToDate.setText(simpleFormat.format(EndDateInit));
                editor.putString("start_date_announcement",df.format(StartDateInit));
                editor.putString("end_date_announcement",df.format(EndDateInit));
                editor.commit();
                if (prefs.getInt("announcement_page_selected",0)==0){
                    FragmentAll.getAllList(mContext,df.format(StartDateInit),df.format(EndDateInit), token, FragmentAll.callback2, queue);
                }else if (prefs.getInt("announcement_page_selected",0)==1){
                    FragmentIndividual.getList(mContext,df.format(StartDateInit),df.format(EndDateInit), token,user_id, FragmentIndividual.callback, queue);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                btnSubmit.setEnabled(true);
            }
        }, error -> {

            // The progress bar is hidden and the button enabled again on every failure, before any
            // message is shown.
            progressBarDialog.setVisibility(View.GONE);
            btnSubmit.setEnabled(true);

            if(error instanceof NoConnectionError){
                Toast.makeText(mContext.getApplicationContext(), "Check your internet connection and try again", Toast.LENGTH_LONG).show();
            }
            if(error instanceof TimeoutError){
                Toast.makeText(mContext.getApplicationContext(), "Timeout error and try again", Toast.LENGTH_LONG).show();
            }

            // The JSON body is parsed only when the server sent a response. Connection and timeout
            // errors show only their toast from above.
            if (error != null && error.networkResponse != null) {

                try {
                    NetworkResponse response = error.networkResponse;
                    String message = new String(error.networkResponse.data, "UTF-8");
                    Log.d("Announcement", "message: "+message);
                    JSONObject jsonObject = new JSONObject(message);

                    // 401 asks NetworkCallUtils for a new token. On success the token is read back
                    // from prefs and the same send is repeated. If the refresh fails, the status
                    // and message are shown and the user is logged out. The server message is also
                    // shown at once.
                    switch (response.statusCode) {
                        case 401:
                            String token = prefs.getString("token", "");
                            NetworkCallUtils.INSTANCE.getRefreshedToken(mContext, token, new OnRefreshedToken() {
                                @Override
                                public void onRefreshSuccess(String newtoken) {
                                    FragmentAnnouncement.this.token = prefs.getString("token", "");
                                    submitAnnouncement(dialog, location);
                                }

                                @Override
                                public void onRefreshFailed() {
                                    Toast.makeText(mContext.getApplicationContext(), response.statusCode+": " + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                    NetworkCallUtils.INSTANCE.logout(ACTIVITY);
                                }
                            });
                            Toast.makeText(mContext.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            break;
                        case 422:
                            Toast.makeText(mContext.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }

                    // Covers every status other than 401 and 422, so each failure with a parsable
                    // body shows its message once.
                    if (response.statusCode != 401 && response.statusCode != 422) {
                        Toast.makeText(mContext.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                if (!token.equals("")) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (etMessage.getText().toString().length() > 0) {
                    try {
                        params.put("message", URLEncoder.encode(etMessage.getText().toString(), "utf-8"));
                        params.put("url_encode_key", "message");

                        if (announcementType.length() > 0) {
                            params.put("type", announcementType);
                        }
                        // Coordinates are sent as the decimal text of the doubles. For example,
                        // 12.9716 becomes "12.9716".
                        params.put("latitude", ((String.valueOf(location.getLatitude()))));
                        params.put("longitude", String.valueOf(location.getLongitude()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() throws AuthFailureError {
                Map<String, DataPart> params = new HashMap<>();
                String photoPath;
                ArrayList<Images> imageList = new ArrayList<>();
                imageList = (ArrayList<Images>) imageDatabase.imagesDao().getAllImageDB("Announcement", "Camera");
                if (imageList.size() > 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        File file = new File(imageList.get(i).getFilePath());
                        if (file.canRead()) {
                            photoPath = imageList.get(i).getFilePath().substring(imageList.get(i).getFilePath().lastIndexOf("/"));
                            params.put("files[" + i + "]", new DataPart(photoPath, ImageUtils.decodeFile(imageList.get(i).getFilePath()), "image/jpeg"));
                        }
                    }
                }
                return params;
            }
        };
        // Shown before the request is queued and hidden in both listeners.
        progressBarDialog.setVisibility(View.VISIBLE);

        // 40000 ms timeout and a backoff multiplier of 1.0. With -1 retries, Volley's retry check
        // (first retry count 1 against a maximum of -1) finds no attempt left, so a timeout is
        // reported at once as a TimeoutError.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                -1,
                1.0f));

        // The queue comes from RequestQueueSingleton and is shared with the tab reloads.
        queue.add(multipartRequest);

    }

    /**
     * Same flow as submitAnnouncement, with three differences. The id is appended to the update
     * endpoint. On success the user's range in prefs is kept and not reset. Type and coordinates
     * are sent even when the message is empty.
     */
    private void updateAnnouncement(String announcementId, Dialog dialog, Location location) {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, Api.updateAnnouncement+announcementId
                , response -> {

            progressBarDialog.setVisibility(View.GONE);
            dialog.dismiss();

            Log.d("Announcement", "response: " + response);
            try {
                fab.setVisibility(View.VISIBLE);
                rotateAnimation(fab, 45, 90);
                isChecked = 0;
                NetworkCallUtils.INSTANCE.hideKeyboard(ACTIVITY);
                etMessage.setText("");
                // Clears the stored photos, as after a new send, so they are not attached to the
                // next dialog.
                imageDatabase.imagesDao().deleteAllImages();
                btnSubmit.setEnabled(true);
                JSONObject jsonObject = new JSONObject(new String(response.data));
                Toast.makeText(mContext.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();


                // Reloads the visible tab with the range still in prefs, so an edit keeps the
                // user's filter.
                if (prefs.getInt("announcement_page_selected",0)==0){
                    FragmentAll.getAllList(mContext,prefs.getString("start_date_announcement",""),prefs.getString("end_date_announcement",""), token, FragmentAll.callback2, queue);
                }else if (prefs.getInt("announcement_page_selected",0)==1){
                    FragmentIndividual.getList(mContext,prefs.getString("start_date_announcement",""),prefs.getString("end_date_announcement",""), token,user_id, FragmentIndividual.callback, queue);
                }


            } catch (JSONException e) {
                e.printStackTrace();
                btnSubmit.setEnabled(true);
            }
        }, error -> {

            progressBarDialog.setVisibility(View.GONE);
            btnSubmit.setEnabled(true);

            if(error instanceof NoConnectionError){
                Toast.makeText(mContext.getApplicationContext(), "Check your internet connection and try again", Toast.LENGTH_LONG).show();
            }
            if(error instanceof TimeoutError){
                Toast.makeText(mContext.getApplicationContext(), "Timeout error and try again", Toast.LENGTH_LONG).show();
            }
            if (error != null && error.networkResponse != null) {
                try {
                    NetworkResponse response = error.networkResponse;
                    String message = new String(error.networkResponse.data, "UTF-8");
                    Log.d("Announcement", "message: "+message);
                    JSONObject jsonObject = new JSONObject(message);

                    switch (response.statusCode) {
                        case 401:
                            // The retry below passes the method's announcementId parameter, which
                            // hides the field of the same name, so the id that failed is the one
                            // sent again.
                            String token = prefs.getString("token", "");
                            NetworkCallUtils.INSTANCE.getRefreshedToken(mContext, token, new OnRefreshedToken() {
                                @Override
                                public void onRefreshSuccess(String newtoken) {
                                    FragmentAnnouncement.this.token = prefs.getString("token", "");
                                    updateAnnouncement(announcementId, dialog, location);
                                }

                                @Override
                                public void onRefreshFailed() {
                                    Toast.makeText(mContext.getApplicationContext(), response.statusCode+": " + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                    NetworkCallUtils.INSTANCE.logout(ACTIVITY);
                                }
                            });
                            Toast.makeText(mContext.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            break;
                        case 422:
                            Toast.makeText(mContext.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }

                    if (response.statusCode != 401 && response.statusCode != 422) {
                        Toast.makeText(mContext.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                if (!token.equals("")) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (etMessage.getText().toString().length() > 0) {
                    try {
                        params.put("message", URLEncoder.encode(etMessage.getText().toString(), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // These fields are sent whether or not the message is empty. Only "message"
                // depends on the text.
                params.put("url_encode_key", "message");
                if (announcementType.length() > 0) {
                    params.put("type", announcementType);
                }
                params.put("latitude", ((String.valueOf(location.getLatitude()))));
                params.put("longitude", String.valueOf(location.getLongitude()));
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() throws AuthFailureError {
                Map<String, DataPart> params = new HashMap<>();
                String photoPath;
                ArrayList<Images> imageList = new ArrayList<>();
                // Same photo rules as in submitAnnouncement: readable files only, keyed by list
                // index, name taken from the last slash.
                imageList = (ArrayList<Images>) imageDatabase.imagesDao().getAllImageDB("Announcement", "Camera");
                if (imageList.size() > 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        File file = new File(imageList.get(i).getFilePath());
                        if (file.canRead()) {
                            photoPath = imageList.get(i).getFilePath().substring(imageList.get(i).getFilePath().lastIndexOf("/"));
                            params.put("files[" + i + "]", new DataPart(photoPath, ImageUtils.decodeFile(imageList.get(i).getFilePath()), "image/jpeg"));
                        }
                    }
                }
                return params;
            }
        };
        progressBarDialog.setVisibility(View.VISIBLE);

        // Same policy as for new announcements: a 40-second timeout and no retry.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                -1,
                1.0f));

        queue.add(multipartRequest);

    }

    /**
     * Builds and shows the send/edit dialog from the type names in list, where element 0 is the
     * "Select type" hint. Its views are stored in fields so that getLocation and the network
     * callbacks can use and reset them after the dialog is closed.
     */
    private void viewDialogResponse(ArrayList<String> list){

        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_announcement_submit_view);

        // These fields are assigned again each time a dialog opens, so callbacks always act on the
        // views of the latest dialog.
        etMessage = dialog.findViewById(R.id.editTextMessage);
        radio_group = dialog.findViewById(R.id.radiogroup);
        imageCapture = dialog.findViewById(R.id.imageCapture);
        btnClose = dialog.findViewById(R.id.btn_close);
        btnSubmit = dialog.findViewById(R.id.btn_submit);
        progressBarDialog = dialog.findViewById(R.id.progressBar);
        Spinner announcementTypeSpinner = dialog.findViewById(R.id.announcementType);
        HorizontalScrollView ImageViewScroll = dialog.findViewById(R.id.imageViewScroll);
        LinearLayout ImageViewLayout = dialog.findViewById(R.id.imageViewLayout);


        // ImageCapture is given this fragment and startCamera, so the camera result comes back to
        // the startCamera callback below.
        imageCapture.setTaskId("taskId");
        imageCapture.setMainactivity(ACTIVITY);
        imageCapture.setFragment(FragmentAnnouncement.this);
        imageCapture.setCameraLauncher(startCamera);
        imageCapture.addCameraView();
        imageCapture.setCameraViewBackground(mContext.getResources().getDrawable(R.drawable.cardview_bg_stroke_10dp));
        imageCapture.setCameraViewSize(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        // Must come after imageCapture is set up, because it passes each stored photo to
        // imageCapture.setLocalImage.
        getImageFromDB();


        if (announcementTypeSpinner != null) {

            // The hint at position 0 cannot be selected and is hidden in the drop-down. It still
            // shows, in grey, in the closed spinner until a real type is picked.
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, list) {

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    if (position == 0) {
                        tv.setTextColor(getResources().getColor(R.color.color_7));
                        tv.setVisibility(View.GONE);
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.color_5));
                        tv.setTypeface(tv.getTypeface(), Typeface.NORMAL);
                        tv.setVisibility(View.VISIBLE);
                    }
                    return view;
                }
            };
            announcementTypeSpinner.setAdapter(spinnerAdapter);
            announcementTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // With ["Select type", "Notice", "Event"], picking position 2 sets isChecked
                    // to 1 and announcementType to "Event". Going back to the hint or picking an
                    // empty name clears both. getChildAt(0) is the view shown in the closed
                    // spinner, which is recoloured to match.
                    if (position > 0) {
                        ((TextView) parent.getChildAt(0)).setTextColor(mContext.getResources().getColor(R.color.color_5));
                        if (list.get(position).length() > 0) {
                            isChecked = 1;
                            announcementType = list.get(position);
                        } else {
                            isChecked = 0;
                            announcementType = "";
                        }
                    } else {
                        ((TextView) parent.getChildAt(0)).setTextColor(mContext.getResources().getColor(R.color.color_7));
                        isChecked = 0;
                        announcementType = "";
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Checks the type first, then the message. The button is disabled before getLocation so a
        // second tap cannot start a second send while the fix and upload are running.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChecked == 1) {
                    if (etMessage.getText().length() > 0) {
                        btnSubmit.setEnabled(false);
                        getLocation(dialog);
                    } else {
                        Toast.makeText(mContext.getApplicationContext(), "No announcement to submit.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext.getApplicationContext(), "Select announcement type from above to continue.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Fills the dialog from the item being edited. The literal type "null" counts as no type.
        // Other types are matched without regard to case, and the spinner, isChecked and
        // announcementType are set to the match.
        if (announcementItem != null) {
            etMessage.setText(announcementItem.getAnnouncement());
            for (int i = 0; i < list.size(); i++) {
                if (!announcementItem.getType().equals("null") && list.get(i).equalsIgnoreCase(announcementItem.getType())) {
                    isChecked = 1;
                    announcementType = announcementItem.getType();
                    announcementTypeSpinner.setSelection(i);
                }
            }
            // Existing attachments are shown as thumbnails only. getByteData uploads just the
            // photos in the image table, so these are not sent again.
            if (announcementItem.getAttachments().size() > 0) {
                generateImages(announcementItem.getAttachments(), ImageViewScroll, ImageViewLayout);
            }
        }

        dialog.show();
        // Set after show() so the window is already laid out and the dialog fills the screen
        // width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Opens the dialog only when GPS is on and at least one location permission is granted.
     * Otherwise it asks for both permissions with request code 22, and a later tap runs the same
     * check again.
     */
    private void getAnnouncementType() {

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            // Fetches the type names. They are loaded each time the dialog opens, not cached.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getAnnouncementTypeList
                    , response -> {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without "data" opens nothing and shows no message.
                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        ArrayList<String> list = new ArrayList<>();

                        // The hint is added only when there are types. Two names give a list of
                        // three with the hint at 0, while an empty array leaves the list empty and
                        // shows the "No Announcement type added" toast.
                        if (jsonArray.length() > 0) {
                            list.add(0, "Select type");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                list.add(object.getString("name"));
                            }
                        }
                        Log.d("Remark", "size: " + list.size());
                        if (list.size() > 0) {
                            viewDialogResponse(list);
                        }else {
                            Toast.makeText(mContext, "No Announcement type added", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body shows the parser's message.
                    Toast.makeText(mContext, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }, error -> {

                if(error instanceof TimeoutError){
                    Toast.makeText(mContext, "Request timeout!! Check your internet connection or Contact Admin", Toast.LENGTH_SHORT).show();
                }

                if(error instanceof NoConnectionError){
                    Toast.makeText(mContext, "Turn on your internet connection and Try again", Toast.LENGTH_SHORT).show();
                }

                // The message is taken from the JSON error body when the server answered. A body
                // that does not parse shows the parser's message instead.
                if (error != null && error.networkResponse != null) {

                    try {

                        String message = new String(error.networkResponse.data, "UTF-8");
                        Log.d("Verify", "message: "+message);
                        JSONObject jsonObject = new JSONObject(message);
                        Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        Toast.makeText(mContext, ""+e1.getMessage(), Toast.LENGTH_SHORT).show();
                        e1.printStackTrace();
                    }

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    if (!token.equals("")) {
                        headers.put("Authorization", "Bearer " + token);
                    }
                    return headers;
                }
            };
            // Unlike the send requests, this one keeps the queue's default retry policy.
            queue.add(stringRequest);
        } else {
            Toast.makeText(requireContext(), "Need Location Permission. Please enable location permission", Toast.LENGTH_SHORT).show();
            // Request code 22 is passed with the request for both permissions.
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 22);
        }
    }

    private void getImageFromDB() {
        // Photos taken in an earlier dialog that was closed without sending are shown again and
        // sent with this one; a send empties the table.
        ArrayList<Images> imageList = new ArrayList<>();
        // Only rows stored under Announcement/Camera are loaded, the same keys startCamera writes
        // and getByteData sends.
        imageList = (ArrayList<Images>) imageDatabase.imagesDao().getAllImageDB("Announcement", "Camera");
        if (imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {

                String dbPhotoPath = imageList.get(i).getFilePath();
                File file = new File(dbPhotoPath);
                if (file.canRead()) {
                    try {
                        // Each photo is shown at 1-based slot i + 1. If loading fails, the
                        // exception is only logged, and the row keeps the stored-position check
                        // below.
                        Bitmap rotated = imageCapture.getRotateImage(dbPhotoPath);
                        imageCapture.setLocalImage(rotated, dbPhotoPath, i + 1, "", "Announcement");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("Imagepos", "ImageList Pos: " + imageList.get(i).getPosition() + "p: " + (i + 1));
                    // Stored positions are 1-based and are expected to equal list index + 1, the
                    // position the thumbnail's remove button deletes. A mismatch is rewritten in the
                    // background.
                    if (imageList.get(i).getPosition() != (i + 1)) {
                        // A copy of i for the Runnable, which can only capture effectively final
                        // locals.
                        int pos = i;
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                imageDatabase.imagesDao().updatePosition(dbPhotoPath, pos + 1, "Announcement", "Camera");
                            }
                        });
                        // shutdown() lets the queued update finish and then ends the thread. The
                        // write lands after this loop has moved on.
                        executor.shutdown();
                    }
                } else {
                    // Rows whose file can no longer be read are removed by their stored position.
                    int pos = imageList.get(i).getPosition();
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            imageDatabase.imagesDao().deleteImage(pos, "Announcement", "Camera");
                        }
                    });
                    // The delete runs off the main thread, so the row can still be present if the
                    // table is read again straight away.
                    executor.shutdown();
                }
            }
        }
    }

    /**
     * Registered in a field initializer, so it exists from construction. registerForActivityResult
     * must be called before the fragment is created. The path of the photo being taken is kept in
     * prefs under the ApiCall IMAGE_PATH key, with "" as the default.
     */
    ActivityResultLauncher<Intent> startCamera = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            String filePath = prefs.getString(ApiCall.INSTANCE.getIMAGE_PATH(), "");
            // On cancel, the file at the saved path is deleted and the key cleared, so the path is
            // not attached later.
            if (result.getResultCode() == Activity.RESULT_CANCELED && filePath != null) {
                Log.d("Image", "Canceled: $filePath");

                imageCapture.deleteFileLocal(filePath);
                editor.putString(ApiCall.INSTANCE.getIMAGE_PATH(), "");
                editor.apply();
            }
            if (result.getResultCode() == Activity.RESULT_OK) {
                ArrayList<Images> imageList = new ArrayList<>();
                imageList = (ArrayList<Images>) imageDatabase.imagesDao().getAllImageDB("Announcement", "Camera");
                // New photos go one past the last stored position, or to 1 when the table is
                // empty. For example, rows at 1 and 2 give 3.
                int lastPosition = imageList.size() > 0 ? imageList.get((imageList.size() - 1)).getPosition() + 1 : 1;

                Log.d("Imagepos", "List: $imageList");

                imageCapture.AddNewImage(result.getData(), 4, lastPosition, "Announcement", prefs.getString(ApiCall.INSTANCE.getIMAGE_PATH(), ""));
                try {
                    // The row is built while the key still holds the path. Clearing the key below
                    // therefore does not affect the insert that was already scheduled.
                    Images placeImage = new Images(null, lastPosition, prefs.getString(ApiCall.INSTANCE.getIMAGE_PATH(), ""), "Announcement", "Camera");
                    if (lastPosition > 0) {
                        Log.d("Imagepos", "insert");
                        // The insert runs on a background thread, and the path key is cleared once
                        // it has been scheduled.
                        Executors.newSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                imageDatabase.imagesDao().insertAll(placeImage);
                            }
                        });

                        editor.putString(ApiCall.INSTANCE.getIMAGE_PATH(), "");
                        editor.apply();
                    }

                } catch (Exception ex) {
                    // Any failure while building or scheduling the row is reported to Sentry and
                    // not shown to the user.
                    Sentry.captureException(ex);
                }
            }
        }
    });


    /**
     * Adds a thumbnail for each URL in imageArray to imageViewLayout. Tapping a thumbnail opens a
     * full-screen, zoomable preview. An empty array hides the scroll view instead.
     */
    private void generateImages(ArrayList<String> imageArray, HorizontalScrollView imageViewScroll, LinearLayout imageViewLayout) {
        if (!imageArray.isEmpty()) {
            imageViewScroll.setVisibility(View.VISIBLE);
            for (int i = 0; i < imageArray.size(); i++) {
                final int pos = i;
                //Instantiate an ImageView and define its properties
                ImageView imageView = new ImageView(mContext);
                // Sizes are in pixels. The margin layout params set a few lines down replace these
                // and keep the same 250x150 size.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(250, 150));
                imageView.setMaxHeight(150);
                imageView.setMaxWidth(250);

                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(250, 150);
                marginLayoutParams.setMargins(8, 8, 4, 8);
                Log.d("CreateShopActivity", imageArray.get(pos));
                imageView.setLayoutParams(marginLayoutParams);
                // Glide scales each image to 250x150, centre-crops it and then rounds the corners
                // with a 10 px radius.
                Glide.with(mContext).load(imageArray.get(pos)).override(250, 150).transform(new CenterCrop(), new RoundedCorners(10)).into(imageView);

                // add the image view to the layout
                imageViewLayout.addView(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Not cancelable, so the back key does not close the preview and only the
                        // close button does.
                        final Dialog nagDialog = new Dialog(mContext, android.R.style.Theme_NoTitleBar_Fullscreen);
                        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        nagDialog.setCancelable(false);
                        nagDialog.setContentView(R.layout.preview_image);
                        Button btnClose = nagDialog.findViewById(R.id.btnIvClose);
                        ImageView ivPreview = nagDialog.findViewById(R.id.iv_preview_image);
                        // The 0.2 thumbnail shows a fifth-size image while the full one loads.
                        Glide.with(mContext).load(imageArray.get(pos)).thumbnail(0.2f).into(ivPreview);

                        // Each touch attaches a new PhotoViewAttacher to the preview for pinch
                        // zoom. Returning true consumes the event.
                        ivPreview.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                PhotoViewAttacher photoAttacher;
                                photoAttacher = new PhotoViewAttacher(ivPreview);
                                photoAttacher.update();
                                return true;
                            }
                        });

                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                nagDialog.dismiss();
                            }
                        });
                        nagDialog.show();
                    }
                });
            }
        }else {
            imageViewScroll.setVisibility(View.GONE);
        }

    }


    /**
     * Rotates v about its centre in pixels, using integer division. A 56x56 view pivots at (28,
     * 28). fillAfter keeps the final angle after the 500 ms run.
     */
    public static void rotateAnimation(View v, float from, float to) {
        Animation anim = new RotateAnimation(from, to, v.getWidth() / 2, v.getHeight() / 2);
        anim.setDuration(500);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }


    /**
     * The Fragment lifecycle calls this before onCreate and onCreateView, which depend on queue,
     * prefs, editor, token and mImage database set here. The cast needs the host context to be an
     * Activity.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        queue = RequestQueueSingleton.getInstance(context).getRequestQueue();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        token = prefs.getString("token", "");
        user_id = prefs.getString("user_id", "");
        mContext = context;
        imageDatabase = ImageDatabase.Companion.getInstance(mContext);
        ACTIVITY = (Activity) context;
        opsl = this;
    }

    /**
     * Clears the static references only while they still point at this instance.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mListener == this) {
            mListener = null;
        }
        if (opsl == this) {
            opsl = null;
        }
    }


    @Override
    public void onSuccess(ArrayList<Announcement> announcements) {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onRefresh(String msg) {

    }

    /**
     * Registers the receiver held in FragmentAll's static field only while this screen is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 26) {
            // "announcement_action" broadcasts reach it, and RECEIVER_NOT_EXPORTED keeps out
            // broadcasts sent by other apps.
            requireContext().registerReceiver(FragmentAll.broadcastReceiver, new IntentFilter("announcement_action"), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // the receiver is only registered on API 26+
        if (Build.VERSION.SDK_INT >= 26) {
            // Matches the registration in onResume on the same API check, so the receiver is never
            // unregistered without having been registered.
            requireContext().unregisterReceiver(FragmentAll.broadcastReceiver);
        }
    }

    /**
     * Called with the list item chosen for editing. It sets the edit state and then follows the
     * same path as the floating button, so the dialog opens filled in and the send goes to
     * updateAnnouncement.
     */
    @Override
    public void onEditSelected(Announcement mItem) {
        fromEdit = true;
        announcementItem = mItem;
        announcementId = mItem.getId();
        getAnnouncementType();
    }
}
