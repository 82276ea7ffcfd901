/*
 * Reads only the access_token key of a token reply; Gson skips other keys.
 */
package com.lannelia.hrtraceapp.data.remote.models

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("access_token")
    val accessToken :String
)
