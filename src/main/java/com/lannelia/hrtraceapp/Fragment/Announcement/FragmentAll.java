/*
 * Shows every announcement in a stored date range, fetched from the announcements endpoint.
 * onAttach keeps the context, and onCreateView uses it to fill the static queue, preferences and
 * token. The swipe refresh and the static broadcast receiver then both call getAllList with the
 * stored start and end dates. getAllList parses the JSON reply into Announcement objects,
 * refreshes the token and retries once on a 401, and reports to an OnAnnounceCallBack. This
 * fragment implements that callback by switching between the list and a message view.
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
import com.android.volley.NetworkResponse;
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

public class FragmentAll extends Fragment implements OnAnnounceCallBack{

    private AnnouncementListAdapter adapter;
    private RecyclerView  announce_list;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Static so the static receiver and request builder can reach it. It is assigned in
     * onCreateView, so those paths depend on a view having been created once.
     */
    public static RequestQueue queue;
    public static SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Read from preferences when the view is created. onRefreshSuccess replaces it after a token
     * refresh, so later swipe and broadcast fetches use the new value.
     */
    public static String token,user_id;
    private Context mContext;
    /**
     * Points at the most recently constructed instance. Swipe refresh and broadcast fetches report
     * their results to it.
     */
    public static OnAnnounceCallBack callback2;
    private TextView tvNoContent;

    /**
     * Output format for the range label: an English three-letter month name and a two-digit day.
     */
    private SimpleDateFormat simpleFormat=new SimpleDateFormat("LLL dd", Locale.ENGLISH);
    /**
     * Format the start and end dates are stored in; they are parsed with it before being
     * re-rendered with simpleFormat.
     */
    private SimpleDateFormat simpleFormat2=new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

    /**
     * Registers this instance as the static target for fetch results.
     */
    public FragmentAll() {
        callback2=this;
    }

    /**
     * Re-runs the fetch with the stored date range whenever the broadcast arrives. It reads prefs,
     * token and queue from the static fields, so onCreateView must have run at least once.
     */
    public static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getAllList(context,prefs.getString("start_date_announcement",""),prefs.getString("end_date_announcement",""),token,callback2,queue);

        }
    };
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_announcement, container, false);
        // mContext comes from onAttach, which the fragment lifecycle runs before onCreateView.
        queue= RequestQueueSingleton.getInstance(mContext).getRequestQueue();
        prefs= PreferenceManager.getDefaultSharedPreferences(mContext);
        editor=prefs.edit();
        token=prefs.getString("token","");
        user_id=prefs.getString("user_id","");
        announce_list = view.findViewById(R.id.list);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        progressBar = view.findViewById(R.id.progressBar);
        tvNoContent = view.findViewById(R.id.tvNoContent);

        Log.d("Fragment","fragmentcallback 2: "+callback2);

                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The pull indicator is stopped at once. The new fetch shows up only when
                        // the list or the message replaces the old content.
                        swipeRefreshLayout.setRefreshing(false);
                        // Records tab index 0 as the selected page. commit writes synchronously,
                        // so the value is stored before the fetch and the label update below.
                        editor.putInt("announcement_page_selected",0);
                        editor.commit();
                        getAllList(mContext,prefs.getString("start_date_announcement",""),prefs.getString("end_date_announcement",""),token,callback2,queue);
                        try {
                            // Builds the header label by turning each stored date from yyyy-MM-dd
                            // into month and day, then joining the two with " - ". If either date
                            // fails to parse, for example when it is empty, no label is sent, but
                            // the fetch above is already queued.
                            FragmentAnnouncement.mListener.onRefresh(simpleFormat.format(simpleFormat2.parse(prefs.getString("start_date_announcement",""))) + " - " + simpleFormat.format(simpleFormat2.parse(prefs.getString("end_date_announcement",""))));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
        return view;
    }

    /**
     * Public entry point. Every outside call starts with retried false, which allows exactly one
     * token refresh and retry.
     */
    public static void getAllList(Context mContext, String dateFrom, String dateTo, String token, OnAnnounceCallBack mListerner, RequestQueue queue){
        getAllList(mContext,dateFrom,dateTo,token,mListerner,queue,false);
    }

    private static void getAllList(Context mContext, String dateFrom, String dateTo, String token, OnAnnounceCallBack mListerner, RequestQueue queue, boolean retried){

        ArrayList<Announcement> list=new ArrayList<>();
        // The dates are appended to the query string exactly as given, without encoding.
        StringRequest request=new StringRequest(Request.Method.GET, Api.getAnnouncements+"?start_date="+dateFrom+"&end_date="+dateTo, response -> {

             String created_at="";
            try {

                list.clear();
                JSONObject root=new JSONObject(response);

                if(root.has("announcement")) {
                    JSONArray announcementsjArray = root.getJSONArray("announcement");
                    // An empty array is reported as a failure with a fixed message. If the reply
                    // has no announcement key at all, neither callback is called.
                    if(announcementsjArray.length()>0){
                        for(int i=0;i<announcementsjArray.length();i++)
                        {
                            JSONObject jsonObject=announcementsjArray.getJSONObject(i);
                            // true when this announcement falls on the same date as the previous one
                            boolean done=NetworkCallUtils.INSTANCE.getFormattedDate(jsonObject.getString("created_at"),"matchdate").equals(created_at) ? true:false;
                            // Carries this item's date into the next iteration. It starts empty,
                            // so the first item's flag is false; dates A, A, B give the flags
                            // false, true, false.
                            created_at=NetworkCallUtils.INSTANCE.getFormattedDate(jsonObject.getString("created_at"),"matchdate");

                            // Collects each attachment's file_url in order. A missing or empty
                            // attachment array leaves the list empty.
                            ArrayList<String> attachmentlist = new ArrayList<>();
                            if(jsonObject.has("attachment")){
                                JSONArray attachmentsArray = jsonObject.getJSONArray("attachment");
                                if(attachmentsArray.length()>0){
                                    for(int j=0;j<attachmentsArray.length();j++)
                                    {
                                        JSONObject att = attachmentsArray.getJSONObject(j);
                                        attachmentlist.add(att.getString("file_url"));
                                    }
                                }

                            }

                            Announcement announcement = new Announcement(jsonObject.getString("id"),
                                    jsonObject.getInt("user_id"),jsonObject.getString("name"),jsonObject.getString("description"),
                                    jsonObject.getString("type"),jsonObject.getString("created_at"),attachmentlist,
                                    jsonObject.getInt("is_edited"),done);
                            list.add(announcement);
                        }
                        // Called once, after every item has parsed. A missing field in any item
                        // throws, and the catch reports a failure instead, so a partial list is
                        // never delivered.
                        mListerner.onSuccess(list);
                    }else {
                        mListerner.onFailure("No announcement to view");
                    }

                }

            } catch (JSONException | ParseException e) {
                e.printStackTrace();
                // A date that cannot be formatted is reported the same way as malformed JSON.
                mListerner.onFailure(e.getMessage());
            }
        }, error -> {
            // Timeout and no-connection errors each get a fixed user-facing message.
            if(error instanceof TimeoutError){
                mListerner.onFailure("Request timeout!! Check your internet connection or Contact Admin");
            }
            if(error instanceof NoConnectionError){
                mListerner.onFailure("Turn on your internet connection and Try again");
            }
            if(error != null && error.networkResponse != null){
                String message=null;
                NetworkResponse response = error.networkResponse;
                try {
                    message = new String(error.networkResponse.data, "UTF-8");
                    Log.d("Verify","message: "+message);
                    // The body is parsed before the status is checked. A 401 whose body is not
                    // JSON therefore lands in the JSONException handler and is reported without a
                    // token refresh.
                    JSONObject root=new JSONObject(message);
                    // Only a first 401 triggers a token refresh. A 401 on the retried request
                    // falls to the else branch and reports the server's message.
                    if(error.networkResponse.statusCode==401 && !retried){

                            // The refresh starts from the token stored in preferences, not from
                            // the token passed to this call.
                            String oldtokenval=prefs.getString("token","");
                            NetworkCallUtils.INSTANCE.getRefreshedToken(mContext, oldtokenval, new OnRefreshedToken() {
                                @Override
                                public void onRefreshSuccess(String newtoken) {
                                    FragmentAll.token=newtoken;
                                    // The retry carries the new token into getHeaders. A retry
                                    // that also gets 401 is reported as a failure.
                                    getAllList(mContext,dateFrom,dateTo,newtoken,mListerner,queue,true);
                                }

                                @Override
                                public void onRefreshFailed() {
                                    // When the refresh fails, the message from the original 401
                                    // body is shown.
                                    try {
                                        mListerner.onFailure(root.getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                    }
                    else {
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
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String,String> headers=new HashMap<>();
                headers.put("Accept", "application/json");
                // token here is the method parameter, which hides the static field, so the retry's
                // headers carry newtoken. An empty token sends the request with no Authorization
                // header.
                if(!token.equals("")){
                    headers.put("Authorization", "Bearer "+token);
                }
                return headers;
            }
        };
        // The request runs on the shared queue, so the listeners above fire after this method has
        // returned.
        queue.add(request);
    }

    @Override
    public void onRefresh(String date) {

    }

    @Override
    public void onSuccess(ArrayList<Announcement> arrayList) {

        // Builds a fresh adapter in "ALL" mode each time, so a fetch replaces the list rather than
        // appending to it.
        progressBar.setVisibility(View.GONE);
        tvNoContent.setVisibility(View.GONE);
        announce_list.setVisibility(View.VISIBLE);
        adapter = new AnnouncementListAdapter(arrayList, "ALL", FragmentAnnouncement.opsl);
        announce_list.setAdapter(adapter);
        Log.d("ReportList","child count: "+announce_list.getAdapter().getItemCount());
    }


    @Override
    public void onFailure(String error) {
        // Puts the error or empty-result message in place of the list.
        progressBar.setVisibility(View.GONE);
        tvNoContent.setVisibility(View.VISIBLE);
        announce_list.setVisibility(View.GONE);
        tvNoContent.setText(error);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for onCreateView, which builds the queue and preferences from it, and for swipe
        // refresh fetches.
        mContext=context;
    }
}
