/*
 * Implements AnswerDao for the questionAnswers table on one RoomDatabase. The constructor builds
 * three pieces up front: an insert adapter, a delete adapter keyed on uid, and a reusable
 * statement that clears the table. Each write method runs its statement inside a transaction,
 * which commits only if the statement finishes. loadAllQuestionType runs a parameterised SELECT
 * through a pooled query and turns each cursor row into a new QuestionAnswerEntity. It then closes
 * the cursor and releases the query, whether or not mapping succeeds.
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

import com.belsano.examapplication.database.entity.QuestionAnswerEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnswerDao_Impl implements AnswerDao {
  // Every adapter and statement below is tied to this database, and each method opens its
  // transactions and queries on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuestionAnswerEntity> __insertionAdapterOfQuestionAnswerEntity;

  private final EntityDeletionOrUpdateAdapter<QuestionAnswerEntity> __deletionAdapterOfQuestionAnswerEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AnswerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionAnswerEntity = new EntityInsertionAdapter<QuestionAnswerEntity>(__db) {
      @Override
      public String createQuery() {
        // The uid goes through nullif, so a uid of 0 is stored as NULL and any other value, such
        // as 7, is stored as 7. OR ABORT makes a constraint conflict, such as a duplicate uid,
        // throw and undo only this statement.
        return "INSERT OR ABORT INTO `questionAnswers` (`uid`,`answerID`,`questionID`,`optionID`,`typeNumber`,`text`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionAnswerEntity value) {
        stmt.bindLong(1, value.uid);
        // A missing string is bound as SQL NULL because the string binder accepts only non-null
        // values; placeholders 2 to 6 follow the column order in the INSERT.
        if (value.answerID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.answerID);
        }
        if (value.questionID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.questionID);
        }
        if (value.optionID == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.optionID);
        }
        if (value.typeNumber == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.typeNumber);
        }
        if (value.text == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.text);
        }
      }
    };
    this.__deletionAdapterOfQuestionAnswerEntity = new EntityDeletionOrUpdateAdapter<QuestionAnswerEntity>(__db) {
      @Override
      public String createQuery() {
        // Only uid selects the row. The entity's other fields are ignored, and an entity whose uid
        // is not in the table deletes nothing.
        return "DELETE FROM `questionAnswers` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionAnswerEntity value) {
        stmt.bindLong(1, value.uid);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM questionAnswers";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(QuestionAnswerEntity questionAnswerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestionAnswerEntity.insert(questionAnswerEntity);
      // Success is marked only after the insert returns, so an exception leaves the transaction
      // unmarked and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(QuestionAnswerEntity questionAnswerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfQuestionAnswerEntity.handle(questionAnswerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The single compiled DELETE statement is borrowed here and handed back in the finally block
    // after the transaction ends, so the next call can reuse it.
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
  public List<QuestionAnswerEntity> loadAllQuestionType(String questionID) {
    final String _sql = "SELECT * FROM questionAnswers WHERE questionID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null questionID is bound as NULL, and because questionID = NULL is never true in SQL the
    // method then returns an empty list.
    if (questionID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questionID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop; a missing column throws rather than
      // letting a field be read from the wrong column.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAnswerID = CursorUtil.getColumnIndexOrThrow(_cursor, "answerID");
      final int _cursorIndexOfQuestionID = CursorUtil.getColumnIndexOrThrow(_cursor, "questionID");
      final int _cursorIndexOfOptionID = CursorUtil.getColumnIndexOrThrow(_cursor, "optionID");
      final int _cursorIndexOfTypeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "typeNumber");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final List<QuestionAnswerEntity> _result = new ArrayList<QuestionAnswerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionAnswerEntity _item;
        _item = new QuestionAnswerEntity();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.answerID = _cursor.getString(_cursorIndexOfAnswerID);
        _item.questionID = _cursor.getString(_cursorIndexOfQuestionID);
        _item.optionID = _cursor.getString(_cursorIndexOfOptionID);
        _item.typeNumber = _cursor.getString(_cursorIndexOfTypeNumber);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query only after the cursor is closed, including when mapping a row
      // throws.
      _statement.release();
    }
  }
}
