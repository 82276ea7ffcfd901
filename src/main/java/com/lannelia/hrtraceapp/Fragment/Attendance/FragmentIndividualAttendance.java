/*
 * Shows one user's attendance for a date range saved in SharedPreferences, fetched with the user
 * id saved there. The constructor registers the newest instance as callback, and onAttach keeps
 * the context. onCreateView reads the token and user id and wires swipe-to-refresh to the static
 * getList. getList queues a GET on the shared Volley queue and reports either the parsed records
 * or a message through OnAttendanceCallBack, and onSuccess and onFailure switch between the list
 * and a message view. The static token and prefs are shared by every instance and by the fetch,
 * and a first 401 leads to one token refresh and one repeat of the request.
 */
package com.lannelia.hrtraceapp.Fragment.Attendance;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.lannelia.hrtraceapp.Adapter.AttendanceListAdapter;
import com.lannelia.hrtraceapp.Callback.OnAttendanceCallBack;
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken;
import com.lannelia.hrtraceapp.Fragment.FragmentAttendance;
import com.lannelia.hrtraceapp.Model.Attendance;
import com.lannelia.hrtraceapp.R;
import com.lannelia.hrtraceapp.Utils.Api;
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils;
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentIndividualAttendance extends Fragment implements OnAttendanceCallBack {
    /**
     * Read from prefs in onCreateView and sent as the user_id query parameter on every swipe.
     */
    private static String user_id;
    /**
     * Shared by all instances. It is loaded in onCreateView and replaced after a successful token
     * refresh, so later swipes send the new token until a view is created again.
     */
    private static String token;
    /**
     * Static so the static fetch can read the saved token when it asks for a refresh. onCreateView
     * must have set it before a 401 reaches the error handler.
     */
    private static SharedPreferences prefs;
    /**
     * Set in the constructor rather than in onCreateView, so it refers to the most recently
     * constructed instance. That instance's views exist only after its onCreateView has run.
     */
    public static OnAttendanceCallBack callback;
    private Context mContext;
    private RecyclerView announce_list;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private TextView tvNoContent;
    private AttendanceListAdapter adapter;
    private ArrayList<Attendance> arrayList = new ArrayList<>();
    /**
     * Turns a parsed day into an English month abbreviation and a two-digit day for the range
     * label.
     */
    private SimpleDateFormat simpleFormat = new SimpleDateFormat("LLL dd", Locale.ENGLISH);
    /**
     * Parses the stored start and end dates, which must be in year-month-day form.
     */
    private SimpleDateFormat simpleFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private SharedPreferences.Editor editor;
    private RequestQueue queue;

    public FragmentIndividualAttendance() {
        callback = this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_individual_attendance, container, false);
        // mContext is set in onAttach, which the lifecycle runs before onCreateView.
        queue = RequestQueueSingleton.getInstance(mContext).getRequestQueue();
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = prefs.edit();
        token = prefs.getString("token","");
        user_id = prefs.getString("user_id","");
        announce_list = view.findViewById(R.id.list);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        progressBar = view.findViewById(R.id.progressBar);
        tvNoContent = view.findViewById(R.id.tvNoContent);
        Log.d("Fragment","fragmentcallback 2: "+ callback);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is cleared at once, not when the reply arrives.
                swipeRefreshLayout.setRefreshing(false);
                // Stores page index 1 under attendance_page_selected. commit writes synchronously,
                // before the fetch is queued.
                editor.putInt("attendance_page_selected",1);
                editor.commit();
                // Passes the stored user id and the static token, and sends the results to the
                // constructor-registered callback.
                getList(mContext,prefs.getString("start_date_attendance",""),prefs.getString("end_date_attendance",""),token,user_id,callback, queue);
                try {
                    // The label is the two reformatted dates joined by a dash. An empty or badly
                    // formed stored date makes parse throw, so the label is skipped while the
                    // fetch still runs.
                    FragmentAttendance.mListener.onRefresh(simpleFormat.format(simpleFormat2.parse(prefs.getString("start_date_attendance",""))) + " - "+simpleFormat.format(simpleFormat2.parse(prefs.getString("end_date_attendance",""))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * External callers start with retried false, so each call allows one token refresh.
     */
    public static void getList(Context mContext, String from, String to, String token, String user_id, OnAttendanceCallBack mListerner, RequestQueue queue) {
        getList(mContext, from, to, token, user_id, mListerner, queue, false);
    }

    private static void getList(Context mContext, String from, String to, String token, String user_id, OnAttendanceCallBack mListerner, RequestQueue queue, boolean retried) {
        // Each call gets its own list, so overlapping replies never share entries.
        ArrayList<Attendance> list = new ArrayList<>();
        // from, to and user_id are appended to the query exactly as given, with no URL encoding.
        StringRequest shopListReq = new StringRequest(Request.Method.GET,
                Api.getAttendance + "?start_date=" + from + "&end_date=" + to+ "&user_id="+user_id,
                response -> {
                    try {
                        list.clear();
                        // date holds the previous record's formatted day and starts empty.
                        String date = "";
                        JSONObject jsonObject = new JSONObject(response);
                        // If the reply has no attendence key, neither callback runs and the view
                        // keeps its current state.
                        if (jsonObject.has("attendence")) {

                            JSONArray array = jsonObject.getJSONArray("attendence");
                            if (array.length() > 0) {



                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    // Compares the formatted days of created_at, so records of the
                                    // same day match, as in the all-users list, and the first
                                    // record is compared with the initial value.
                                    boolean matchdate  = NetworkCallUtils.INSTANCE.getFormattedDate(obj.getString("created_at"),"attendance").equals(date);
                                    // getString gives the text null for a JSON null, so a missing
                                    // time becomes the placeholder before it is formatted.
                                    String enter_time = obj.getString("enter_time").equals("null")?"--:--":obj.getString("enter_time");
                                    String exit_time = obj.getString("exit_time").equals("null")?"--:--":obj.getString("exit_time");
                                    date = NetworkCallUtils.INSTANCE.getFormattedDate(obj.getString("created_at"),"attendance");
                                    // Unlike the all-users reply, the name comes from a nested
                                    // user object. A missing object, key or bad date throws and
                                    // fails the whole reply.
                                    Attendance user = new Attendance(obj.getInt("user_id"),obj.getJSONObject("user").getString("name"),NetworkCallUtils.INSTANCE.getFormattedDate(enter_time,"time"),NetworkCallUtils.INSTANCE.getFormattedDate(exit_time,"time"), NetworkCallUtils.INSTANCE.getFormattedDate(obj.getString("created_at"),"attendance"), obj.getString("working_hour"), obj.getInt("is_late"), obj.getInt("is_holiday"),obj.getInt("is_leave"),obj.getInt("is_absent"),matchdate);
                                    list.add(user);
                                }
                                mListerner.onSuccess(list);
                            } else {
                                // An empty array is reported as a failure, so the message replaces
                                // the list.
                                mListerner.onFailure("No attendance to view");
                            }
                        }
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                        mListerner.onFailure(e.getMessage());
                    }
                },
                error -> {

                    // These are separate ifs, so more than one of them can call onFailure for the
                    // same error.
                    if (error instanceof TimeoutError) {
                        mListerner.onFailure("Request timeout!! Check your internet connection or Contact Admin");
                    }
                    if (error instanceof NoConnectionError) {
                        mListerner.onFailure("Turn on your internet connection and Try again");
                    }
                    // For a first 401 the token is refreshed and the same request is re-sent once
                    // with the new token and user_id; any other status, or a repeated 401, shows
                    // the body's "message". A non-JSON body reports the parse error instead.
                    if (error!=null && error.networkResponse != null) {
                        try {
                            // If decoding throws, the catch below only logs and the listener gets
                            // nothing.
                            String responseBody = new String(error.networkResponse.data, "UTF-8");
                            Log.d("Verify", "message: " + responseBody);
                            JSONObject jsonObject = new JSONObject(responseBody);
                            if (error.networkResponse.statusCode == 401 && !retried) {
                                // The refresh starts from the token saved in prefs, not from the
                                // token this request sent.
                                String savedToken = prefs.getString("token", "");
                                NetworkCallUtils.INSTANCE.getRefreshedToken(mContext, savedToken, new OnRefreshedToken() {
                                    @Override
                                    public void onRefreshSuccess(String newToken) {
                                        FragmentIndividualAttendance.token = newToken;
                                        // Re-sends with the same user id and retried true, so a
                                        // second 401 reports the message instead of refreshing
                                        // again.
                                        getList(mContext, from, to, newToken,user_id, mListerner, queue, true);
                                    }

                                    @Override
                                    public void onRefreshFailed() {
                                        try {
                                            // jsonObject here is the body of the 401 response; if
                                            // it has no "message", the parse error is shown.
                                            mListerner.onFailure(jsonObject.getString("message"));
                                        } catch (JSONException e) {
                                            mListerner.onFailure(e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                mListerner.onFailure(jsonObject.getString("message"));
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            mListerner.onFailure(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                // token is the method parameter, so a re-sent request carries the refreshed value.
                // An empty token leaves out the Authorization header.
                if (!token.equals(""))
                    headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };

        // Volley sends the request asynchronously and by default delivers both listeners on the
        // main thread, where the callbacks change views.
        queue.add(shopListReq);
    }

    @Override
    public void onSuccess(ArrayList<Attendance> arrayList) {
        progressBar.setVisibility(View.GONE);
        tvNoContent.setVisibility(View.GONE);
        announce_list.setVisibility(View.VISIBLE);
        // A new adapter in INDIVIDUAL mode is built for every reply and replaces the previous
        // list.
        adapter = new AttendanceListAdapter(arrayList,"INDIVIDUAL");
        announce_list.setAdapter(adapter);
        Log.d("ReportList", "child count: "+announce_list.getAdapter().getItemCount());
    }

    @Override
    public void onFailure(String failMsg) {
        // Hides the list and shows the failure message in its place.
        progressBar.setVisibility(View.GONE);
        tvNoContent.setVisibility(View.VISIBLE);
        announce_list.setVisibility(View.GONE);
        tvNoContent.setText(failMsg);
    }

    @Override
    public void onRefresh(String date) {

    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for onCreateView and for the fetches it starts.
        mContext = context;
    }
}
