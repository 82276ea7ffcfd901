/*
 * Room DAO over im_profile_info, where info_type groups rows so that a single type can be read or
 * cleared on its own.
 */
package com.lannelia.hrtraceapp.Profile.RoomDB

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ProfileInfoDao {

    /**
     * REPLACE overwrites a row that has an existing id, and rows with a null id get new ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg orders: ProfileInfo)

    @Query("SELECT * FROM im_profile_info")
    fun getAllProfileInfo(): List<ProfileInfo>

    @Query("SELECT * FROM im_profile_info where info_type =:type")
    fun getAllProfileInfoByType(type:String): List<ProfileInfo>

    @Query("DELETE FROM im_profile_info")
    fun deleteALL()

    @Query("DELETE FROM im_profile_info where info_type =:type")
    fun deleteByType(type:String)
}
