/*
 * Reads and changes the photo rows that ImageCapture and the screens keep; every query except
 * deleteAllImages is narrowed to one form type and one source. deleteImage matches on position, so
 * all rows of that type and source at that position go together, while updatePosition finds rows
 * by file path.
 */
package com.lannelia.imagecapture.RoomDb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ImagesDao {

    /**
     * Ordered by position, so the last row holds the highest position.
     */
    @Query("SELECT * FROM images WHERE type = :type AND source = :source ORDER BY position ASC")
    fun getAllImageDB(type: String, source: String): List<Images>?

    @Insert
    fun insertAll(vararg images: Images)

    @Query("DELETE FROM images")
    fun deleteAllImages()

    @Query("UPDATE images SET position = :position WHERE file_path = :filePath AND type = :type AND source = :source")
    fun updatePosition(filePath: String, position: Int, type: String, source: String)

    @Query("DELETE FROM images WHERE position = :position AND type = :type AND source = :source")
    fun deleteImage(position: Int, type: String, source: String)

    @Query("DELETE FROM images WHERE type = :type AND source = :source")
    fun deleteImageType(type: String, source: String)
}
