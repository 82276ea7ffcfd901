/*
 * A Room database with one entity table, opened lazily as a process-wide singleton built on the
 * application context. getInstance returns the cached instance or builds it once.
 */
package com.lannelia.hrtraceapp.RoomDB

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lannelia.hrtraceapp.Profile.RoomDB.ProfileInfo
import com.lannelia.hrtraceapp.Profile.RoomDB.ProfileInfoDao

/**
 * Caches the profile screens' rows. Main-thread queries are allowed because the screens write and
 * read inside their Volley callbacks.
 */
@Database(entities = [ProfileInfo::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun profileInfoDao(): ProfileInfoDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context?): AppDatabase {
            // @Volatile makes a finished instance visible to every thread, and the second check
            // inside synchronized stops two threads from each building one.
            return INSTANCE ?: synchronized(this) {
                // context may be null only once the instance exists; a null on the first call
                // throws.
                INSTANCE ?: Room.databaseBuilder(
                    context!!.applicationContext,
                    AppDatabase::class.java,
                    "app_database"
                ).allowMainThreadQueries().build().also { INSTANCE = it }
            }
        }
    }
}
