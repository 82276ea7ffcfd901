/*
 * Builds a multipart/form-data body in memory and passes the raw network response to a single
 * listener. getBody writes every getParams entry through writeTextPart, then every getByteData
 * entry through writeFilePart, then the closing delimiter; subclasses supply both maps by
 * overriding those methods. The boundary field is shared by getBodyContentType and both part
 * writers, so the header and the body always name the same boundary.
 */
package com.lannelia.hrtraceapp.Utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends getParams() as text parts and getByteData() as file parts of one multipart/form-data body.
 * The listener gets the raw NetworkResponse; callers read response.data themselves.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    private static final String TWO_HYPHENS = "--";
    private static final String LINE_END = "\r\n";
    /**
     * Fixed per instance from the clock at construction; the server splits the body on it, so it
     * must not appear inside any part's content.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // Volley's default getParams returns null, which writes no text parts; all text parts
            // come before any file part.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    writeTextPart(dos, entry.getKey(), entry.getValue());
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    writeFilePart(dos, entry.getKey(), entry.getValue());
                }
            }
            // The last delimiter has two trailing hyphens: with boundary B, each part opens with
            // --B and CRLF, and the body ends with --B-- and CRLF.
            dos.write((TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END).getBytes(StandardCharsets.UTF_8));
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a write threw; the request then has a null body.
        return null;
    }

    /**
     * File parts to send, keyed by form field name. None by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // A null map writes no file parts, leaving only the text parts and the closing delimiter.
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Success is built from the response as it came; the cache entry comes from its headers
        // only.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * For name id and value 7 this writes --B, a Content-Disposition line with name="id", the
     * text/plain header, a blank line, then 7 and CRLF; a null value gives empty content.
     */
    private void writeTextPart(DataOutputStream dos, String name, String value) throws IOException {
        dos.write((TWO_HYPHENS + boundary + LINE_END).getBytes(StandardCharsets.UTF_8));
        dos.write(("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END).getBytes(StandardCharsets.UTF_8));
        dos.write(("Content-Type: text/plain; charset=UTF-8" + LINE_END).getBytes(StandardCharsets.UTF_8));
        dos.write(LINE_END.getBytes(StandardCharsets.UTF_8));
        dos.write((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
        dos.write(LINE_END.getBytes(StandardCharsets.UTF_8));
    }

    private void writeFilePart(DataOutputStream dos, String name, DataPart part) throws IOException {
        dos.write((TWO_HYPHENS + boundary + LINE_END).getBytes(StandardCharsets.UTF_8));
        dos.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
                + (part.getFileName() == null ? "" : part.getFileName()) + "\"" + LINE_END).getBytes(StandardCharsets.UTF_8));
        // A null or blank type, such as a single space, leaves the part without a Content-Type
        // header.
        if (part.getType() != null && !part.getType().trim().isEmpty()) {
            dos.write(("Content-Type: " + part.getType() + LINE_END).getBytes(StandardCharsets.UTF_8));
        }
        dos.write(LINE_END.getBytes(StandardCharsets.UTF_8));
        // Null content still yields a part with headers and delimiters but no bytes.
        if (part.getContent() != null) {
            dos.write(part.getContent());
        }
        dos.write(LINE_END.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Holds one file part; the content array is kept and returned as given, not copied.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
