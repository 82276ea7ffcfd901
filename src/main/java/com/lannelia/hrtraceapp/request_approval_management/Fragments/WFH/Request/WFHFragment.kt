/*
 * Hosts the work-from-home section inside RequestedListActivity. On attach it loads the stored
 * token and user id and takes the shared request queue. When its view is created, it places an
 * AllWFHListFragment in the fragmentLayoutWFH container and makes the request button open
 * RequestActivity with "from" set to "WFH". The companion helpers swap fragments in that same
 * container. Its static view fields let other code reach the button and title until this
 * fragment's view is destroyed.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.WFH.Request

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.android.volley.RequestQueue
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.ViewDialog
import com.lannelia.hrtraceapp.request_approval_management.RequestActivity
import com.lannelia.hrtraceapp.request_approval_management.RequestedListActivity

class WFHFragment : Fragment() {

    private var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    private var mContext: Context? = null
    private var token : String? = null
    private var user_id : String? = null
    private var queue: RequestQueue? = null
    /**
     * Holds the time of the last accepted click in milliseconds; starting at 0 lets the first
     * click pass.
     */
    var lastClickTime:Long=0;
    /**
     * Assigned in onAttach, which runs before onViewCreated reads it, so it is always set by the
     * time it is used.
     */
    lateinit var ACTIVITY: RequestedListActivity
    /**
     * These static fields outlive any one fragment instance, so any instance or caller that
     * reaches them sees the most recently created view.
     */
    companion object {
        var btnList: AppCompatButton? = null
        var btnRequest: AppCompatButton? = null
        var titleFrag: TextView? = null
        /**
         * Replaces the container's content with the given fragment, which must be non-null or the
         * `!!` throws. It then pops one back-stack entry if there is one, which drops the entry
         * that setCurrentFragment2 may have left.
         */
        fun setCurrentFragment(fragment: Fragment?, requestListActivity: Activity) {
            var fm = (requestListActivity as FragmentActivity).supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            val fragmentWFHRequest = WFHRequestFragment()
            fragmentTransaction.remove(fragmentWFHRequest)
            fragmentTransaction.replace(R.id.fragmentLayoutWFH, fragment!!)
            fragmentTransaction.commit()
            if (fm.backStackEntryCount > 0) {
                fm.popBackStack()
            }
         }
        /**
         * Unlike setCurrentFragment, this records the swap on the back stack so Back can return to
         * the previous fragment.
         */
        fun setCurrentFragment2(fragment: Fragment?, requestListActivity: Activity) {
            var fm = (requestListActivity as FragmentActivity).supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            fragmentTransaction.replace(R.id.fragmentLayoutWFH, fragment!!)
            // Adding only when the stack is empty keeps it at one entry at most, however many
            // times this is called.
            if (fm.backStackEntryCount == 0) {
                fragmentTransaction.addToBackStack(fragment.toString())
            }
            fragmentTransaction.commit()
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =inflater.inflate(R.layout.fragment_w_f_h, container, false)
        btnRequest = view.findViewById(R.id.btnRequestWFH)
        titleFrag = view.findViewById(R.id.titleFragWFH)

        return view
    }

    override fun onDestroyView() {
        // Another instance may have overwritten the shared fields, so each one is cleared only if
        // it still points at this fragment's own view.
        if (btnRequest === view?.findViewById<AppCompatButton>(R.id.btnRequestWFH)) btnRequest = null
        if (titleFrag === view?.findViewById<TextView>(R.id.titleFragWFH)) titleFrag = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = AllWFHListFragment()
        // Runs on each view creation, so returning to this fragment always shows the list first.
        setCurrentFragment(fragment,ACTIVITY)
        btnRequest!!.setOnClickListener {
            if(isValid()){
                startActivity(Intent(ACTIVITY, RequestActivity::class.java).putExtra("from", "WFH"))
            }
            else{
                val toast = Toast(mContext)
                toast.duration = Toast.LENGTH_SHORT
                ViewDialog().customToast(mContext,resources.getColor(R.color.color_5),resources.getColor(R.color.color_6),"Wait a little bit and try again",toast)
            }
        }

    }
    // Accepts a click only if more than two seconds have passed since the last accepted one
    fun isValid():Boolean{
        var isValid=false;
        // For example, if the last accepted click was at 10,000 ms, a click at 11,500 ms gives
        // 1,500, which is not over 2,000. It is rejected and the timestamp stays unchanged, so
        // repeated fast taps do not push the wait further out.
        if(System.currentTimeMillis()-lastClickTime>2000){
            isValid=true;
            lastClickTime=System.currentTimeMillis()
        }
        return isValid
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        queue = RequestQueueSingleton.getInstance(context).requestQueue
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        editor = prefs!!.edit()
        token = prefs!!.getString("token", "")
        user_id = prefs!!.getString("user_id", "")
        mContext = context
        // Throws ClassCastException if the host is any other activity, since the list and request
        // screens depend on it.
        ACTIVITY = context as RequestedListActivity


    }
}
