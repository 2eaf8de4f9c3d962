/*
 * Implements the questionOptions table's data access on a RoomDatabase. The constructor prepares
 * reusable insert, delete-by-uid and clear-table statements. insertAll, delete and deleteAll each
 * run one of these statements in its own transaction. loadAllAnswers reads the options for one
 * question id into new QuestionOptionEntity objects, and it returns an empty list when nothing
 * matches.
 */
package com.belsano.examapplication.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belsano.examapplication.database.entity.QuestionOptionEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionOptionDao_Impl implements QuestionOptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuestionOptionEntity> __insertionAdapterOfQuestionOptionEntity;

  private final EntityDeletionOrUpdateAdapter<QuestionOptionEntity> __deletionAdapterOfQuestionOptionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuestionOptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionOptionEntity = new EntityInsertionAdapter<QuestionOptionEntity>(__db) {
      @Override
      public String createQuery() {
        // Bind positions follow this column list: 1 uid, 2 optionID, 3 questionID, 4 name, 5 img.
        // A uid of 0 is stored as NULL through nullif, and a constraint conflict aborts the insert
        // with an exception.
        return "INSERT OR ABORT INTO `questionOptions` (`uid`,`optionID`,`questionID`,`name`,`img`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionOptionEntity value) {
        stmt.bindLong(1, value.uid);
        // Null String fields are stored as SQL NULL rather than as empty strings.
        if (value.optionID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.optionID);
        }
        if (value.questionID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.questionID);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.img == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.img);
        }
      }
    };
    this.__deletionAdapterOfQuestionOptionEntity = new EntityDeletionOrUpdateAdapter<QuestionOptionEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by uid alone; the entity's other fields play no part in the delete.
        return "DELETE FROM `questionOptions` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionOptionEntity value) {
        stmt.bindLong(1, value.uid);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM questionOptions";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(QuestionOptionEntity options) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so endTransaction rolls the insert back
      // and the exception reaches the caller.
      __insertionAdapterOfQuestionOptionEntity.insert(options);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(QuestionOptionEntity questionOptionEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfQuestionOptionEntity.handle(questionOptionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clears all option rows for all questions at once; the question table is not touched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<QuestionOptionEntity> loadAllAnswers(String questionIdString) {
    // Options link to their question through the questionID string. A null questionIdString binds
    // NULL, which never equals anything in SQL, so the result is then empty.
    final String _sql = "SELECT * FROM questionOptions WHERE questionID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (questionIdString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questionIdString);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found by name once, before the loop; if a column is missing this throws
      // before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfOptionID = CursorUtil.getColumnIndexOrThrow(_cursor, "optionID");
      final int _cursorIndexOfQuestionID = CursorUtil.getColumnIndexOrThrow(_cursor, "questionID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      // Sized to the row count; a query with no matching rows gives an empty list, not null.
      final List<QuestionOptionEntity> _result = new ArrayList<QuestionOptionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionOptionEntity _item;
        _item = new QuestionOptionEntity();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.optionID = _cursor.getString(_cursorIndexOfOptionID);
        _item.questionID = _cursor.getString(_cursorIndexOfQuestionID);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.img = _cursor.getString(_cursorIndexOfImg);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
