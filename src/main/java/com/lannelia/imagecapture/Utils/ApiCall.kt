/*
 * Holds one shared mutable flag, starting false, plus three constant string keys.
 */
package com.lannelia.imagecapture.Utils

object ApiCall {
   public var IS_IMAGEVERIFIED : Boolean= false

    val IMAGE_PATH:String="image_path"
    val IMAGE_FILENAME:String="image_filename"
    val IMAGE_POSITION:String="imaage_position"
}
