/*
 * Shows the announcements filtered by the stored user id within a stored date range. It uses the
 * same endpoint as the full list, with an added user_id parameter. onAttach keeps the context, and
 * onCreateView uses it to fill the static queue, preferences, token and user id. Swipe refresh and
 * the static broadcast receiver then call getList with the stored dates. getList turns the JSON
 * reply into Announcement objects, refreshes the token and retries once on a 401, and reports to
 * an OnAnnounceCallBack, which this fragment implements by showing either the list or a message.
 */
package com.lannelia.hrtraceapp.Fragment.Announcement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.lannelia.hrtraceapp.Adapter.AnnouncementListAdapter;
import com.lannelia.hrtraceapp.Callback.OnAnnounceCallBack;
import com.lannelia.hrtraceapp.Callback.OnRefreshedToken;
import com.lannelia.hrtraceapp.Fragment.FragmentAnnouncement;
import com.lannelia.hrtraceapp.Model.Announcement;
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

public class FragmentIndividual extends Fragment implements OnAnnounceCallBack {

    private AnnouncementListAdapter adapter;
    private RecyclerView announce_list;
    private ProgressBar progressBar;
    private ArrayList<Announcement> arrayList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Static so the static receiver and getList's callbacks can reach them. They are filled in
     * onCreateView.
     */
    public static RequestQueue queue;
    public static SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * user_id is sent as the filter. token is replaced after a successful refresh.
     */
    public static String token, user_id;
    private Context mContext;
    /**
     * Set by each constructor and cleared in onDestroy, so it can be null when no instance is
     * registered; the receiver checks for that.
     */
    public static OnAnnounceCallBack callback;
    private TextView tvNoContent;
    /**
     * Output format for the range label: an English three-letter month name and a two-digit day.
     */
    private SimpleDateFormat simpleFormat = new SimpleDateFormat("LLL dd", Locale.ENGLISH);
    /**
     * Format of the stored dates, parsed before being re-rendered with simpleFormat.
     */
    private SimpleDateFormat simpleFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public FragmentIndividual() {
        callback = this;
    }

    public static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the fetch when no instance is registered, for example after the registered one
            // was destroyed. prefs, token and queue still need onCreateView to have run.
            if (callback == null) {
                return;
            }
            getList(context, prefs.getString("start_date_announcement", ""), prefs.getString("end_date_announcement", ""), token, user_id, callback, queue);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_individual_announcement, container, false);


        // mContext was set in onAttach, which runs before onCreateView.
        queue = RequestQueueSingleton.getInstance(mContext).getRequestQueue();
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = prefs.edit();
        token = prefs.getString("token", "");
        user_id = prefs.getString("user_id", "");
        announce_list = (RecyclerView) view.findViewById(R.id.list);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        progressBar = view.findViewById(R.id.progressBar);
        tvNoContent = view.findViewById(R.id.tvNoContent);
        Log.d("Fragment", "fragmentcallback: " + callback);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull indicator stops at once. The fetch result replaces the content when it
                // arrives.
                swipeRefreshLayout.setRefreshing(false);
                // Stores tab index 1 as the selected page. It is committed synchronously before
                // the fetch starts.
                editor.putInt("announcement_page_selected", 1);
                editor.commit();
                getList(mContext, prefs.getString("start_date_announcement", ""), prefs.getString("end_date_announcement", ""), token, user_id, callback, queue);
                try {
                    // Sends the range label built from the two stored dates. If either fails to
                    // parse, for example when it is empty, the label is skipped, but the fetch is
                    // already queued.
                    FragmentAnnouncement.mListener.onRefresh(simpleFormat.format(simpleFormat2.parse(prefs.getString("start_date_announcement", ""))) + " - " + simpleFormat.format(simpleFormat2.parse(prefs.getString("end_date_announcement", ""))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Public entry point. It starts with retried false, which allows one token refresh.
     */
    public static void getList(Context mContext, String dateFrom, String dateTo, String token, String user_id, OnAnnounceCallBack mListerner, RequestQueue queue) {
        getList(mContext, dateFrom, dateTo, token, user_id, mListerner, queue, false);
    }

    private static void getList(Context mContext, String dateFrom, String dateTo, String token, String user_id, OnAnnounceCallBack mListerner, RequestQueue queue, boolean retried) {
        ArrayList<Announcement> list=new ArrayList<>();
        StringRequest request = new StringRequest(Request.Method.GET,
                Api.getAnnouncements + "?start_date=" + dateFrom + "&end_date=" + dateTo + "&user_id=" + user_id, response -> {
            String created_at = "";
            try {

                list.clear();
                JSONObject root = new JSONObject(response);

                if (root.has("announcement")) {
                    JSONArray announcementsjArray = root.getJSONArray("announcement");
                    // An empty array is reported as a failure with a fixed message. A reply with
                    // no announcement key calls neither callback.
                    if (announcementsjArray.length() > 0) {
                        for (int i = 0; i < announcementsjArray.length(); i++) {
                            JSONObject jsonObject = announcementsjArray.getJSONObject(i);
                            // true when this announcement falls on the same date as the previous one
                            boolean done = NetworkCallUtils.INSTANCE.getFormattedDate(jsonObject.getString("created_at"), "matchdate").equals(created_at) ? true : false;
                            // Carries this item's date forward. It starts empty, so the first flag
                            // is false; dates A, A, B give false, true, false.
                            created_at = NetworkCallUtils.INSTANCE.getFormattedDate(jsonObject.getString("created_at"), "matchdate");

                            // Collects each attachment's file_url in order. A missing or empty
                            // array leaves the list empty.
                            ArrayList<String> attachmentlist = new ArrayList<>();
                            if (jsonObject.has("attachment")) {
                                JSONArray attachmentsArray = jsonObject.getJSONArray("attachment");
                                if (attachmentsArray.length() > 0) {
                                    for (int j = 0; j < attachmentsArray.length(); j++) {
                                        JSONObject att = attachmentsArray.getJSONObject(j);
                                        attachmentlist.add(att.getString("file_url"));
                                    }
                                }

                            }
                            Announcement announcement = new Announcement(jsonObject.getString("id"),
                                    jsonObject.getInt("user_id"), jsonObject.getString("name"), jsonObject.getString("description"),
                                    jsonObject.getString("type"), jsonObject.getString("created_at"), attachmentlist,
                                    jsonObject.getInt("is_edited"), done);
                            list.add(announcement);
                        }
                        // Delivered once, after every item has parsed. Any missing field throws
                        // first, so a partial list is never passed on.
                        mListerner.onSuccess(list);
                    } else {
                        mListerner.onFailure("No announcement to view");
                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON or a missing field is shown using the exception's message.
                mListerner.onFailure(e.getMessage());
            } catch (ParseException e) {
                // A date that getFormattedDate cannot parse is only logged. Neither onSuccess nor
                // onFailure runs, and the view keeps its previous state.
                e.printStackTrace();
            }
        }, error -> {
            // Timeout and no-connection errors each get a fixed message.
            if (error instanceof TimeoutError) {
                mListerner.onFailure("Request timeout!! Check your internet connection or Contact Admin");
            }
            if (error instanceof NoConnectionError) {
                mListerner.onFailure("Turn on your internet connection and Try again");
            }
            if (error != null && error.networkResponse != null) {
                String message = null;
                try {
                    message = new String(error.networkResponse.data, "UTF-8");
                    Log.d("Verify", "message: " + message);
                    // Parsing happens before the status check. A 401 with a non-JSON body is
                    // therefore reported through the JSONException handler, with no refresh.
                    JSONObject root = new JSONObject(message);
                    // Only a first 401 triggers a refresh. A 401 on the retry goes to the else
                    // branch and shows the server's message.
                    if (error.networkResponse.statusCode == 401 && !retried) {

                        // The refresh uses the token stored in preferences, not the token
                        // argument.
                        String oldtokenval = prefs.getString("token", "");
                        NetworkCallUtils.INSTANCE.getRefreshedToken(mContext, oldtokenval, new OnRefreshedToken() {
                            @Override
                            public void onRefreshSuccess(String newtoken) {
                                // Updates the static token so later swipe and broadcast fetches
                                // send the new value.
                                FragmentIndividual.token = newtoken;
                                // Retries once with the new token and the same filters. Another
                                // 401 is reported as a failure.
                                getList(mContext, dateFrom, dateTo, newtoken, user_id, mListerner, queue, true);
                            }

                            @Override
                            public void onRefreshFailed() {
                                // If the refresh fails, the message from the original 401 body is
                                // shown.
                                try {
                                    mListerner.onFailure(root.getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        mListerner.onFailure(root.getString("message"));
                    }

                } catch (UnsupportedEncodingException e1) {
                    // Couldn't properly decode data to string
                    e1.printStackTrace();
                } catch (JSONException e) {
                    // returned data is not JSONObject?
                    mListerner.onFailure(e.getMessage());
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                // token resolves to the method parameter, not the static field, so the retry sends
                // newtoken. An empty token omits the Authorization header.
                if (!token.equals("")) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;
            }
        };
        // Queued on the shared queue. The listeners run after getList has returned.
        queue.add(request);
    }

    @Override
    public void onRefresh(String date) {

    }

    @Override
    public void onSuccess(ArrayList<Announcement> arrayList) {

        progressBar.setVisibility(View.GONE);
        tvNoContent.setVisibility(View.GONE);
        announce_list.setVisibility(View.VISIBLE);
        // A new adapter in "INDIVIDUAL" mode replaces any earlier one, so each fetch rebuilds the
        // list.
        adapter = new AnnouncementListAdapter(arrayList, "INDIVIDUAL", FragmentAnnouncement.opsl);
        announce_list.setAdapter(adapter);
        Log.d("ReportList", "child count: " + announce_list.getAdapter().getItemCount());
    }


    @Override
    public void onFailure(String error) {
        // Shows the message where the list was.
        progressBar.setVisibility(View.GONE);
        tvNoContent.setVisibility(View.VISIBLE);
        announce_list.setVisibility(View.GONE);
        tvNoContent.setText(error);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for onCreateView and swipe refresh fetches, which build requests and read
        // preferences from it.
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static callback only when it still refers to this instance. Destroying an
        // older fragment after a newer one was constructed therefore leaves the newer one
        // registered.
        if (callback == this) {
            callback = null;
        }
    }

}
