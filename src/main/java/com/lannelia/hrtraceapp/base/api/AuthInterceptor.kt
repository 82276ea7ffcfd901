/*
 * Adds the stored token as a bearer header to each request and, when the server answers 401,
 * refreshes the token once and repeats the request. A successful refresh saves the new access
 * token to preferences and to SharedDataManager. A failed refresh disables push, clears
 * preferences and opens LoginActivity. The retry runs in both cases, and its response is returned
 * whatever its code.
 */
package com.lannelia.hrtraceapp.base.api

import android.content.Context
import android.content.Intent
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.AppLogger
import com.lannelia.hrtraceapp.Utils.SharePrefUtils
import com.lannelia.hrtraceapp.activity.LoginActivity
import com.lannelia.hrtraceapp.data.remote.api.ApiService
import com.lannelia.hrtraceapp.data.remote.models.RefreshTokenResponse
import com.onesignal.OneSignal
import com.lannelia.applog.SharedDataManager
import okhttp3.logging.HttpLoggingInterceptor
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AuthInterceptor @Inject constructor(private val sharePrefUtils: SharePrefUtils, @ApplicationContext private val context: Context) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response = chain.proceed(
            request
                .newBuilder()
                .header("Authorization", "bearer " + sharePrefUtils.getString("token"))
                .build()
        )

        AppLogger.log("sharePrefUtils:: token present=" + !sharePrefUtils.getString("token").isNullOrEmpty())

        // Only 401 triggers a refresh; any other code passes through unchanged.
        if (response.code == 401) {

            AppLogger.log("response.code == 401:: " + response.message)


            // runBlocking makes the synchronous intercept wait for the suspend refresh, so the
            // retry below sees the new token.
            runBlocking {
                val responseRefreshToken = getNewToken()

                if (responseRefreshToken.isSuccessful) {
                    val jwtToken = responseRefreshToken.body()?.accessToken

                    // Saved before the retry, which reads the token back from preferences.
                    sharePrefUtils.saveString("token", jwtToken!!)
                    // The app log's upload reads its own copy of the token.
                    SharedDataManager.getInstance(context).setToken(jwtToken)
                }
                else {
                    OneSignal.disablePush(true)
                    sharePrefUtils.clear()
                    // NEW_TASK is required because the context is the application context, not an
                    // Activity; CLEAR_TASK drops the existing back stack.
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }

            // Closes the 401 response to release its body before proceeding again.
            response.close()
            return chain.proceed(
                request
                    .newBuilder()
                    .header("Authorization", "bearer " + sharePrefUtils.getString("token"))
                    .build()
            )
        }

        return response
    }


    /**
     * Builds a fresh client and Retrofit on every call; this interceptor never sees the refresh
     * request, so a 401 there cannot start another refresh.
     */
    private suspend fun getNewToken(): retrofit2.Response<RefreshTokenResponse> {

        val interceptor = HttpLoggingInterceptor()
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

        val okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
        okHttpClientBuilder.addInterceptor { chain ->
            val request = chain.request().newBuilder()
            request.header("Authorization", "Bearer " + sharePrefUtils.getString("token"))
            chain.proceed(request.build())
        }
        val client = okHttpClientBuilder.build()

        val retrofitCallHR = Retrofit.Builder()
            .baseUrl(context.getString(R.string.url_base))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()

        return retrofitCallHR.create(ApiService::class.java).refreshAccessToken()
    }

}
