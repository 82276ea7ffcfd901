/*
 * Tests the image table's DAO against the database of a Robolectric test application. Before each
 * test the table is emptied; each test then inserts Images rows tagged with a form type and a
 * source and reads them back as (position, path) pairs. Reads, deletes and position updates are
 * checked to touch only rows matching both the form type and the source.
 */
package com.lannelia.imagecapture

import com.lannelia.imagecapture.RoomDb.ImageDatabase
import com.lannelia.imagecapture.RoomDb.Images
import com.lannelia.imagecapture.RoomDb.ImagesDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.lannelia.hrtraceapp.AppTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class ImagesDaoTest {
    private lateinit var dao: ImagesDao

    @Before
    fun open() {
        dao = ImageDatabase.getInstance(RuntimeEnvironment.getApplication()).imagesDao()
        // Emptying the table before every test keeps each expected list independent of rows that
        // earlier tests inserted.
        dao.deleteAllImages()
    }

    /**
     * Reduces rows to (position, path) pairs, always for the Camera source; the !! fails the test
     * if the DAO returns null.
     */
    private fun rows(type: String = "LeaveRequest") = dao.getAllImageDB(type, "Camera")!!.map { it.position to it.filePath }

    @Test
    fun photosComeBackPerFormAndSourceInPositionOrder() {
        dao.insertAll(Images(null, 3, "/p/c.jpg", "LeaveRequest", "Camera"), Images(null, 1, "/p/a.jpg", "LeaveRequest", "Camera"))
        dao.insertAll(Images(null, 2, "/p/b.jpg", "LeaveRequest", "Camera"))
        // These rows differ in form type or source. They must be filtered out even though the
        // Gallery row's position 4 would sort last.
        dao.insertAll(Images(null, 9, "/p/tag.jpg", "TagLocation", "Camera"), Images(null, 4, "/p/g.jpg", "LeaveRequest", "Gallery"))
        // Callers cast the list to ArrayList and take the last row's position as the highest.
        assertTrue(dao.getAllImageDB("LeaveRequest", "Camera") is ArrayList<*>)
        // Rows went in as positions 3, 1 and then 2, so getting 1, 2, 3 back shows the result is
        // ordered by position, not by insertion.
        assertEquals(listOf(1 to "/p/a.jpg", 2 to "/p/b.jpg", 3 to "/p/c.jpg"), rows())
        // A form type with no rows yields an empty list, not null.
        assertEquals(emptyList<Any>(), rows("WFHRequest"))
    }

    @Test
    fun removingAPhotoByPositionAndRenumberingClosesTheGap() {
        dao.insertAll(Images(null, 1, "/p/a.jpg", "LeaveRequest", "Camera"), Images(null, 2, "/p/b.jpg", "LeaveRequest", "Camera"),
            Images(null, 3, "/p/c.jpg", "LeaveRequest", "Camera"), Images(null, 2, "/p/wfh.jpg", "WFHRequest", "Camera"))
        dao.deleteImage(2, "LeaveRequest", "Camera")
        assertEquals(listOf(1 to "/p/a.jpg", 3 to "/p/c.jpg"), rows())
        // Selects the row by its path and gives it position 2, turning positions 1, 3 into 1, 2.
        dao.updatePosition("/p/c.jpg", 2, "LeaveRequest", "Camera")
        assertEquals(listOf(1 to "/p/a.jpg", 2 to "/p/c.jpg"), rows())
        // The WFHRequest row also has position 2 but survives the delete and update, which were
        // scoped to LeaveRequest.
        assertEquals(listOf(2 to "/p/wfh.jpg"), rows("WFHRequest"))
    }

    @Test
    fun clearingOneFormLeavesTheOthers() {
        dao.insertAll(Images(null, 1, "/p/t.jpg", "TagLocation", "Camera"), Images(null, 1, "/p/a.jpg", "LeaveRequest", "Camera"))
        dao.deleteImageType("TagLocation", "Camera")
        assertEquals(emptyList<Any>(), rows("TagLocation"))
        assertEquals(listOf(1 to "/p/a.jpg"), rows())
    }
}
