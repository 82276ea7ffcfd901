/*
 * Resolves a color resource to an int through the Resources.getColor overload suited to the API
 * level.
 */
package com.lannelia.hrtraceapp.Utils.etx

import android.content.res.Resources
import android.os.Build

fun Resources.setColor(color: Int): Int {
    return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        this.getColor(color, null)
    }
    else{
        getColor(color)
    }
}
