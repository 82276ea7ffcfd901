package com.lannelia.imagecapture.RoomDb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A photo waiting to be sent with a form: type names the form ("TagLocation", "LeaveRequest",
 * ...), source how it was taken, position its 1-based place in the strip.
 */
@Entity(tableName = "images")
data class Images(
    @PrimaryKey(autoGenerate = true) var id: Int?,
    @ColumnInfo(name = "position") var position: Int,
    @ColumnInfo(name = "file_path") var filePath: String,
    @ColumnInfo(name = "type") var type: String,
    @ColumnInfo(name = "source") var source: String
)
