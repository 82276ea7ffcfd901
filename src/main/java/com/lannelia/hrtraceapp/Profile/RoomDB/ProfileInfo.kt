/*
 * Stores profile details as generic rows of info_type, item name and item value.
 */
package com.lannelia.hrtraceapp.Profile.RoomDB

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets Room assign one on insert.
 */
@Entity(tableName = "im_profile_info")
data class ProfileInfo(
    @PrimaryKey(autoGenerate = true) var id:Int?,
    @ColumnInfo(name = "info_type") var info_type:String,
    @ColumnInfo(name = "item_name") var item_name:String,
    @ColumnInfo(name = "item_value") var item_value:String
)
