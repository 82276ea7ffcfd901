/*
 * Keeps one Room database of photo rows per process, built from the application context so that no
 * activity is held. getInstance checks the instance, then checks again under the lock, so racing
 * first calls build it only once; @Volatile makes the stored instance visible across threads.
 */
package com.lannelia.imagecapture.RoomDb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Main-thread queries are allowed because the screens read the photo list inside their UI
 * callbacks.
 */
@Database(entities = [Images::class], version = 1, exportSchema = false)
abstract class ImageDatabase : RoomDatabase() {

    abstract fun imagesDao(): ImagesDao

    companion object {
        @Volatile
        private var INSTANCE: ImageDatabase? = null

        fun getInstance(context: Context): ImageDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    ImageDatabase::class.java,
                    "image_database"
                ).allowMainThreadQueries().build().also { INSTANCE = it }
            }
        }
    }
}
