/*
 * Implements the profile-info DAO on top of Room: one insertion adapter and two shared delete
 * statements are built once in the constructor and reused, while the two queries build a fresh
 * RoomSQLiteQuery per call. Writes run inside a transaction that commits only if the statement
 * finishes, and reads map each cursor row into a new ProfileInfo, keeping SQL NULL as Java null.
 * The shared delete statements and the query cursors are released in finally blocks, so a failing
 * call does not leak them.
 */
package com.lannelia.hrtraceapp.Profile.RoomDB;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access for the im_profile_info table; every method runs synchronously on the caller's thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileInfoDao_Impl implements ProfileInfoDao {
  private final RoomDatabase db;

  // Binds one ProfileInfo to the four placeholders of its insert statement; insert(orders) runs it
  // once per element.
  private final EntityInsertionAdapter<ProfileInfo> __insertionAdapterOfProfileInfo;

  // Shared statements compile their SQL once and are handed out by acquire and returned by
  // release, so each use must pair the two.
  private final SharedSQLiteStatement __preparedStmtOfDeleteALL;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  public ProfileInfoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfProfileInfo = new EntityInsertionAdapter<ProfileInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint replaces the existing one
        // instead of making the insert fail.
        return "INSERT OR REPLACE INTO `im_profile_info` (`id`,`info_type`,`item_name`,`item_value`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileInfo value) {
        // Each nullable field is bound as SQL NULL rather than skipped, keeping all four
        // placeholders filled in order; the Integer id is widened to long for bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getInfo_type() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInfo_type());
        }
        if (value.getItem_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItem_name());
        }
        if (value.getItem_value() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItem_value());
        }
      }
    };
    this.__preparedStmtOfDeleteALL = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM im_profile_info";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM im_profile_info where info_type =?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ProfileInfo... orders) {
    // Room rejects this blocking call when it is made inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    // All elements are written in one transaction: if any insert throws, setTransactionSuccessful
    // is never reached and endTransaction rolls back the whole batch. With no arguments nothing is
    // written and an empty transaction commits.
    db.beginTransaction();
    try {
      __insertionAdapterOfProfileInfo.insert(orders);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteALL() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteALL.acquire();
    // The outer finally returns the statement to its pool even when the delete or the transaction
    // fails.
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteALL.release(_stmt);
    }
  }

  @Override
  public void deleteByType(final String type) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    // SQLite placeholders count from 1, so the lone ? in the WHERE clause is index 1.
    int _argIndex = 1;
    // With a null type the query compares info_type = NULL, which matches no row in SQL, so nothing
    // is deleted.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public List<ProfileInfo> getAllProfileInfo() {
    final String _sql = "SELECT * FROM im_profile_info";
    // Zero bind arguments; the statement comes from Room's shared pool and is returned by release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInfoType = CursorUtil.getColumnIndexOrThrow(_cursor, "info_type");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
      final int _cursorIndexOfItemValue = CursorUtil.getColumnIndexOrThrow(_cursor, "item_value");
      // The list is pre-sized to the row count; an empty table gives an empty list, never null.
      final List<ProfileInfo> _result = new ArrayList<ProfileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProfileInfo _item;
        final Integer _tmpId;
        // Checking isNull first keeps a NULL id as null, since reading it with getInt would not
        // give null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpInfo_type;
        if (_cursor.isNull(_cursorIndexOfInfoType)) {
          _tmpInfo_type = null;
        } else {
          _tmpInfo_type = _cursor.getString(_cursorIndexOfInfoType);
        }
        final String _tmpItem_name;
        if (_cursor.isNull(_cursorIndexOfItemName)) {
          _tmpItem_name = null;
        } else {
          _tmpItem_name = _cursor.getString(_cursorIndexOfItemName);
        }
        final String _tmpItem_value;
        if (_cursor.isNull(_cursorIndexOfItemValue)) {
          _tmpItem_value = null;
        } else {
          _tmpItem_value = _cursor.getString(_cursorIndexOfItemValue);
        }
        _item = new ProfileInfo(_tmpId,_tmpInfo_type,_tmpItem_name,_tmpItem_value);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ProfileInfo> getAllProfileInfoByType(final String type) {
    // As with deleteByType, a null type compares info_type = NULL, which matches no row, so the
    // result is an empty list.
    final String _sql = "SELECT * FROM im_profile_info where info_type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInfoType = CursorUtil.getColumnIndexOrThrow(_cursor, "info_type");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
      final int _cursorIndexOfItemValue = CursorUtil.getColumnIndexOrThrow(_cursor, "item_value");
      final List<ProfileInfo> _result = new ArrayList<ProfileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProfileInfo _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpInfo_type;
        if (_cursor.isNull(_cursorIndexOfInfoType)) {
          _tmpInfo_type = null;
        } else {
          _tmpInfo_type = _cursor.getString(_cursorIndexOfInfoType);
        }
        final String _tmpItem_name;
        if (_cursor.isNull(_cursorIndexOfItemName)) {
          _tmpItem_name = null;
        } else {
          _tmpItem_name = _cursor.getString(_cursorIndexOfItemName);
        }
        final String _tmpItem_value;
        if (_cursor.isNull(_cursorIndexOfItemValue)) {
          _tmpItem_value = null;
        } else {
          _tmpItem_value = _cursor.getString(_cursorIndexOfItemValue);
        }
        _item = new ProfileInfo(_tmpId,_tmpInfo_type,_tmpItem_name,_tmpItem_value);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO stores only strings and an integer, so Room needs no type converters for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
