/*
 * Checks that VolleyMultipartRequest writes its text params and file parts into a
 * multipart/form-data body that OkHttp's MultipartReader can split again using the boundary
 * announced in the content type. Anonymous overrides of getParams and getByteData supply ordered
 * inputs, and the parsed parts are compared one by one with their headers and bytes.
 */
package com.lannelia.hrtraceapp.Utils

import com.android.volley.Request
import okhttp3.MultipartReader
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.lannelia.hrtraceapp.AppTestRunner

@RunWith(AppTestRunner::class)
class VolleyMultipartRequestTest {

    @Test
    fun bodyCarriesTextParamsAndFilePartsUnderTheAnnouncedBoundary() {
        // The bytes wrap modulo 256. For example, i=38 gives 266, which is byte 10, and i=75 gives
        // 525, which is byte 13. The parser must therefore rely on the boundary and not on line
        // breaks.
        val photo = ByteArray(300) { (it * 7).toByte() } // binary, including CR/LF bytes
        val request = object : VolleyMultipartRequest(Request.Method.POST, "http://127.0.0.1/api/leave", {}, {}) {
            // linkedMapOf keeps insertion order, which the index-based asserts depend on. The
            // reason value has an accented letter and an embedded CRLF, to check the UTF-8
            // encoding and that a line break inside a value does not end its part.
            override fun getParams(): Map<String, String> = linkedMapOf("reason" to "Fièvre\r\nday 2", "days" to "3")
            override fun getByteData(): Map<String, VolleyMultipartRequest.DataPart> = linkedMapOf(
                "files[0]" to VolleyMultipartRequest.DataPart("a.jpg", photo, "image/jpeg"),
                "files[1]" to VolleyMultipartRequest.DataPart("b.jpg", byteArrayOf(1, 2), "image/jpeg"))
        }
        val contentType = request.bodyContentType
        assertEquals("multipart/form-data", contentType.substringBefore(';'))
        val boundary = contentType.substringAfter("boundary=")

        val parts = ArrayList<Triple<String, String?, ByteArray>>()
        // Reads parts until nextPart returns null at the closing boundary. Each body is read
        // before the next part is asked for, because MultipartReader reads its parts in sequence
        // from one source.
        MultipartReader(Buffer().write(request.body), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                parts.add(Triple(part.headers["Content-Disposition"]!!, part.headers["Content-Type"], part.body.readByteArray()))
            }
        }
        // Two params plus two files make four parts: the params first, then the files, each in map
        // order.
        assertEquals(4, parts.size)
        assertEquals("form-data; name=\"reason\"", parts[0].first)
        assertEquals("Fièvre\r\nday 2", String(parts[0].third, Charsets.UTF_8))
        assertEquals("3", String(parts[1].third, Charsets.UTF_8))
        assertEquals("form-data; name=\"files[0]\"; filename=\"a.jpg\"", parts[2].first)
        assertEquals("image/jpeg", parts[2].second)
        assertArrayEquals(photo, parts[2].third)
        assertArrayEquals(byteArrayOf(1, 2), parts[3].third)
    }
}
