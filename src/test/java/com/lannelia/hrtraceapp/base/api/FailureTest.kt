/*
 * Checks the HTTP failure mapping in two layers. getErrorTypeByHTTPCode, and its extension form,
 * turn codes into Failure values, and NetworkFailureMessageImpl turns those into string resources.
 * AuthRepositoryImpl is then run against a Retrofit ApiService whose OkHttp interceptor makes up
 * the answer without calling proceed, so nothing is contacted. The login flow is collected with
 * runBlocking and must emit exactly one item carrying the failure and, for an error body, the
 * server's parsed message.
 */
package com.lannelia.hrtraceapp.base.api

import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.data.remote.api.ApiService
import com.lannelia.hrtraceapp.data.remote.repository.AuthRepositoryImpl
import java.net.UnknownHostException
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import com.lannelia.hrtraceapp.AppTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(AppTestRunner::class)
class FailureTest {

    @Test
    fun eachHttpCodeReachesTheUserAsItsOwnMessage() {
        val context = RuntimeEnvironment.getApplication()
        val messages = NetworkFailureMessageImpl(context)
        // For example, 402 lies between 401 and 403 but has no message of its own, so it falls
        // back to the connection-failure text, as 302 and 600 do.
        val expected = mapOf(
            400 to R.string.failure_bad_request, 401 to R.string.failure_unauthorized_error,
            403 to R.string.failure_forbidden_request, 404 to R.string.failure_not_found,
            405 to R.string.failure_method_not_allowed, 429 to R.string.failure_too_many_request,
            // The rest of 402..409 and everything outside 500..599 are connection failures.
            402 to R.string.failure_can_not_connect_to_the_server, 406 to R.string.failure_can_not_connect_to_the_server,
            409 to R.string.failure_can_not_connect_to_the_server, 410 to R.string.failure_can_not_connect_to_the_server,
            302 to R.string.failure_can_not_connect_to_the_server, 600 to R.string.failure_can_not_connect_to_the_server,
            500 to R.string.failure_internal_server_error, 503 to R.string.failure_internal_server_error,
            599 to R.string.failure_internal_server_error
        )
        for ((code, res) in expected) {
            // assertSame needs both forms to return the identical Failure instance, not just an
            // equal one.
            assertSame("extension form of $code", getErrorTypeByHTTPCode(code), code.getErrorTypeByHTTPCode())
            assertEquals("code $code", context.getString(res), messages.handleFailure(getErrorTypeByHTTPCode(code)))
        }
        // NetworkConnection has no HTTP code; it comes from transport errors such as the
        // UnknownHostException below.
        assertEquals(context.getString(R.string.failure_no_internet_available), messages.handleFailure(Failure.HTTP.NetworkConnection))
        // A wrapped exception is shown by its own message text.
        assertEquals("boom", messages.handleFailure(Failure.Exception(IllegalStateException("boom"))))
    }

    @Test
    fun repositoryTurnsAnErrorAnswerIntoItsFailureWithTheServersBody() {
        // The interceptor returns a built 403 without calling chain.proceed, so the base URL is
        // never reached.
        val answer403 = Interceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(403).message("Forbidden")
                .body("""{"message":"device not allowed","success":false}""".toResponseBody("application/json".toMediaType()))
                .build()
        }
        // single() also fails the test unless the flow emitted exactly one item.
        val error = runBlocking { AuthRepositoryImpl(api(answer403)).login("a@b.c", "x", "d1", "d2").toList() }.single()
        assertSame(Failure.HTTP.Forbidden, error.error)
        // The JSON error body is parsed into the result's data, so the user can see the server's
        // reason instead of the generic forbidden text.
        assertEquals("device not allowed", error.data?.message)

        // Throwing from the interceptor acts like a failed host lookup, which the repository
        // reports as NetworkConnection.
        val noHost = Interceptor { throw UnknownHostException("no such host") }
        val offline = runBlocking { AuthRepositoryImpl(api(noHost)).login("a@b.c", "x", "d1", "d2").toList() }.single()
        assertSame(Failure.HTTP.NetworkConnection, offline.error)
    }

    /**
     * Retrofit needs a valid base URL; loopback port 1 is never reached because the interceptor
     * answers every call.
     */
    private fun api(answer: Interceptor): ApiService = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:1/")
        .client(OkHttpClient.Builder().addInterceptor(answer).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(ApiService::class.java)
}
