/*
 * Implements ImagePathDao for the userImagePath table on one RoomDatabase. The constructor builds
 * an insert adapter and a reusable statement that clears the table. Both write methods run inside
 * a transaction that commits only if the statement completes. getAllPath reads every row through a
 * pooled query and maps each one to a UserImagePathEntity.
 */
package com.belsano.examapplication.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belsano.examapplication.database.entity.UserImagePathEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImagePathDao_Impl implements ImagePathDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserImagePathEntity> __insertionAdapterOfUserImagePathEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ImagePathDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserImagePathEntity = new EntityInsertionAdapter<UserImagePathEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif stores a uid of 0 as NULL and any other uid as given. OR ABORT makes a
        // conflicting row throw, so the surrounding transaction rolls back.
        return "INSERT OR ABORT INTO `userImagePath` (`uid`,`imagePath`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserImagePathEntity value) {
        stmt.bindLong(1, value.uid);
        // A null imagePath becomes SQL NULL because the string binder accepts only non-null
        // values.
        if (value.imagePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.imagePath);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userImagePath";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(UserImagePathEntity UserImagePathEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserImagePathEntity.insert(UserImagePathEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is borrowed before the transaction and handed back in finally after it
    // ends, so a failure still returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<UserImagePathEntity> getAllPath() {
    final String _sql = "SELECT * FROM userImagePath";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop, and a missing column throws.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      // Sized from the row count; an empty table yields an empty list rather than null.
      final List<UserImagePathEntity> _result = new ArrayList<UserImagePathEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserImagePathEntity _item;
        _item = new UserImagePathEntity();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
