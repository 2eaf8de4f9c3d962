/*
 * Implements OptionDao for the option_detail table, where each row holds a questionID, an optionID
 * and an imageClickID under an integer uid. The constructor builds seven statement holders over
 * one RoomDatabase: an insert adapter, a delete-by-uid adapter, and five shared statements for the
 * delete and update queries. Each write method acquires its statement, binds the arguments, runs
 * it in its own transaction and releases it afterward. Each of the three reads binds its arguments
 * into a pooled query, walks the cursor into new OptionDetailEntity objects, and returns them as a
 * list.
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

import com.belsano.examapplication.database.entity.OptionDetailEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OptionDao_Impl implements OptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OptionDetailEntity> __insertionAdapterOfOptionDetailEntity;

  private final EntityDeletionOrUpdateAdapter<OptionDetailEntity> __deletionAdapterOfOptionDetailEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOption;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTextAnswer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateImagePath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateQuestionImagePath;

  public OptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOptionDetailEntity = new EntityInsertionAdapter<OptionDetailEntity>(__db) {
      @Override
      public String createQuery() {
        // The nullif sends a uid of 0 as NULL so the database assigns the key; a non-zero uid that
        // already exists makes OR ABORT fail the insert.
        return "INSERT OR ABORT INTO `option_detail` (`uid`,`questionID`,`optionID`,`imageClickID`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OptionDetailEntity value) {
        // Bind positions follow the column order above: 1 is uid, 2 is questionID, 3 is optionID
        // and 4 is imageClickID.
        stmt.bindLong(1, value.uid);
        if (value.questionID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.questionID);
        }
        if (value.optionID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.optionID);
        }
        if (value.imageClickID == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imageClickID);
        }
      }
    };
    this.__deletionAdapterOfOptionDetailEntity = new EntityDeletionOrUpdateAdapter<OptionDetailEntity>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the row whose uid matches the uid of the entity passed in.
        return "DELETE FROM `option_detail` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OptionDetailEntity value) {
        stmt.bindLong(1, value.uid);
      }
    };
    this.__preparedStmtOfDeleteOption = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on optionID alone, so rows for any question that share this optionID are removed
        // together.
        final String _query = "DELETE FROM option_detail WHERE optionID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTextAnswer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes optionID on every row of the question, not just on one row.
        final String _query = "UPDATE option_detail SET optionID= ?  WHERE questionID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM option_detail";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateImagePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause tests imageClickID, so the value passed as questionID is compared
        // against that column.
        final String _query = "UPDATE option_detail SET optionID= ?  WHERE imageClickID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateQuestionImagePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, which limits the change to the rows of one slot within one
        // question.
        final String _query = "UPDATE option_detail SET optionID = ? WHERE imageClickID = ? AND questionID = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final OptionDetailEntity models) {
    // Room's guard against calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // A failed insert, such as an ABORT on a duplicate uid, rolls back here, because
    // setTransactionSuccessful is never reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOptionDetailEntity.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OptionDetailEntity model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOptionDetailEntity.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOption(final String optionID) {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the try block and always released in finally, so the shared statement is
    // returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOption.acquire();
    int _argIndex = 1;
    // A null optionID is bound as SQL NULL; since optionID = NULL is never true in SQL, such a
    // call deletes nothing.
    if (optionID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, optionID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOption.release(_stmt);
    }
  }

  @Override
  public void updateTextAnswer(final String questionID, final String optionID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTextAnswer.acquire();
    // Bind positions follow the order of placeholders in the SQL, not the order of the method
    // parameters: for updateTextAnswer("q1", "o2"), "o2" goes to position 1 for the SET clause.
    int _argIndex = 1;
    if (optionID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, optionID);
    }
    // Position 2 is the WHERE placeholder, so "q1" selects the rows to change; a null here matches
    // no rows.
    _argIndex = 2;
    if (questionID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, questionID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTextAnswer.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public void updateImagePath(final String questionID, final String optionID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateImagePath.acquire();
    // As in updateTextAnswer, the new optionID goes to position 1, because the SET placeholder
    // comes first in the SQL.
    int _argIndex = 1;
    if (optionID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, optionID);
    }
    // Position 2 is the imageClickID placeholder, so the questionID argument is compared with
    // imageClickID.
    _argIndex = 2;
    if (questionID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, questionID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateImagePath.release(_stmt);
    }
  }

  @Override
  public void updateQuestionImagePath(final String imageClickID, final String questionID,
      final String optionID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQuestionImagePath.acquire();
    // The parameter order is imageClickID, questionID, optionID, but the binding order follows the
    // SQL: optionID first, then imageClickID, then questionID.
    int _argIndex = 1;
    if (optionID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, optionID);
    }
    _argIndex = 2;
    if (imageClickID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageClickID);
    }
    // Position 3 is the questionID in the second WHERE condition; a null here makes the whole
    // update match nothing.
    _argIndex = 3;
    if (questionID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, questionID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateQuestionImagePath.release(_stmt);
    }
  }

  @Override
  public List<OptionDetailEntity> loadAllAnswer() {
    final String _sql = "SELECT * FROM option_detail";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are resolved by name once per call, and the lookup throws if any of the four
      // columns is missing.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfQuestionID = CursorUtil.getColumnIndexOrThrow(_cursor, "questionID");
      final int _cursorIndexOfOptionID = CursorUtil.getColumnIndexOrThrow(_cursor, "optionID");
      final int _cursorIndexOfImageClickID = CursorUtil.getColumnIndexOrThrow(_cursor, "imageClickID");
      // Sized to the row count; no rows gives an empty list, never null.
      final List<OptionDetailEntity> _result = new ArrayList<OptionDetailEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OptionDetailEntity _item;
        _item = new OptionDetailEntity();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.questionID = _cursor.getString(_cursorIndexOfQuestionID);
        _item.optionID = _cursor.getString(_cursorIndexOfOptionID);
        _item.imageClickID = _cursor.getString(_cursorIndexOfImageClickID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to the pool both happen even if reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OptionDetailEntity> getSelectedOption(final String questionID) {
    final String _sql = "SELECT * FROM option_detail WHERE questionID = ?";
    // Takes a pooled query with room for one bind argument, filled below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null questionID binds NULL, which the equality test never matches, so the result is an
    // empty list.
    if (questionID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questionID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfQuestionID = CursorUtil.getColumnIndexOrThrow(_cursor, "questionID");
      final int _cursorIndexOfOptionID = CursorUtil.getColumnIndexOrThrow(_cursor, "optionID");
      final int _cursorIndexOfImageClickID = CursorUtil.getColumnIndexOrThrow(_cursor, "imageClickID");
      final List<OptionDetailEntity> _result = new ArrayList<OptionDetailEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OptionDetailEntity _item;
        _item = new OptionDetailEntity();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.questionID = _cursor.getString(_cursorIndexOfQuestionID);
        _item.optionID = _cursor.getString(_cursorIndexOfOptionID);
        _item.imageClickID = _cursor.getString(_cursorIndexOfImageClickID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OptionDetailEntity> getImageIdList(final String imageClickID, final String questionID) {
    final String _sql = "SELECT * FROM option_detail WHERE imageClickID = ? AND questionID =?";
    // Two bind slots, filled in the order the placeholders appear: imageClickID, then questionID.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // If either argument is null, its equality test fails and no rows are returned.
    if (imageClickID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imageClickID);
    }
    _argIndex = 2;
    if (questionID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questionID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfQuestionID = CursorUtil.getColumnIndexOrThrow(_cursor, "questionID");
      final int _cursorIndexOfOptionID = CursorUtil.getColumnIndexOrThrow(_cursor, "optionID");
      final int _cursorIndexOfImageClickID = CursorUtil.getColumnIndexOrThrow(_cursor, "imageClickID");
      final List<OptionDetailEntity> _result = new ArrayList<OptionDetailEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OptionDetailEntity _item;
        _item = new OptionDetailEntity();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.questionID = _cursor.getString(_cursorIndexOfQuestionID);
        _item.optionID = _cursor.getString(_cursorIndexOfOptionID);
        _item.imageClickID = _cursor.getString(_cursorIndexOfImageClickID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
