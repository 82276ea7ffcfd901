/*
 * Reads a whole log file into memory, then sends it as a multipart POST through the process-wide
 * Volley queue and reports the outcome to a CallbackListener. insertLogFile reads the bytes before
 * it builds the request. A read error therefore reaches onFailure at once, and no request is
 * queued. The anonymous request subclass supplies the headers, the text part and the file part
 * from values captured when insertLogFile was called. The class cannot be instantiated, so its
 * static method is the only way in.
 */
package com.lannelia.applog;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton;
import com.lannelia.hrtraceapp.Utils.VolleyMultipartRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads an exported log file.
 */
public final class ApiCallBack {

    private ApiCallBack() {
    }

    /**
     * Posts the file at filePath as multipart part "file" with text part "user_id" to url, with
     * the token kept in SharedDataManager. A 2xx reply calls onSuccess; anything else onFailure.
     */
    public static void insertLogFile(Context context, String filePath, String userId, String url, CallbackListener listener) {
        // The file is read once, up front; getByteData hands out this same array instead of
        // reopening the file.
        final byte[] content;
        try {
            content = readFile(new File(filePath));
        } catch (IOException e) {
            // Concatenating with "" turns a null message into the text "null", so onFailure never
            // gets a null string.
            listener.onFailure("" + e.getMessage());
            return;
        }
        // The token is read at call time, so a token stored after this call does not reach this
        // request's headers.
        final String token = SharedDataManager.getInstance(context).getToken();
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, url,
                response -> listener.onSuccess(),
                error -> {
                    // networkResponse is present only when the server answered; status 500 with
                    // body "oops" gives "500: oops", while a timeout or lost connection falls back
                    // to the error's message.
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        listener.onFailure(response.statusCode + ": " + new String(response.data, StandardCharsets.UTF_8));
                    } else {
                        listener.onFailure("" + error.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                // A null or empty token sends the request without an Authorization header.
                if (token != null && !token.isEmpty()) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // A null userId is still sent, as an empty "user_id" part.
                params.put("user_id", userId == null ? "" : userId);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() throws AuthFailureError {
                Map<String, DataPart> data = new HashMap<>();
                // The part's file name is the last path segment, so "/data/x/log.txt" gives
                // "log.txt"; the type is text/plain whatever the extension.
                data.put("file", new DataPart(new File(filePath).getName(), content, "text/plain"));
                return data;
            }
        };
        // A 40000 ms timeout with 0 retries makes exactly one attempt, so a slow upload is not
        // posted twice.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1f));
        RequestQueueSingleton.getInstance(context).getRequestQueue().add(request);
    }

    private static byte[] readFile(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int offset = 0;
            // read may return fewer bytes than asked, so the loop continues until the array is
            // full; -1 at end of stream stops it.
            while (offset < bytes.length) {
                int read = in.read(bytes, offset, bytes.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
        }
        return bytes;
    }
}
