/*
 * Configures image compression for the Compressor library: resize toward 1280x720, encode as JPEG
 * at quality 80, then shrink further until the file is at most 1,048,576 bytes (1 MiB).
 */
package com.lannelia.hrtraceapp.Fragment.home

import android.graphics.Bitmap

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size

internal object SendLocationCompressionBlock : (Compression) -> Unit {
    override fun invoke(compression: Compression) {
        compression.resolution(1280, 720)
        compression.quality(80)
        compression.format(Bitmap.CompressFormat.JPEG)
        compression.size(1_048_576)
    }
}
