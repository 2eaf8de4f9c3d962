/*
 * Implements AnswerDetailDao for the answer_detail table on one RoomDatabase. The constructor
 * prepares four pieces: an insert adapter, a delete adapter keyed on uid, and two reusable DELETE
 * statements, one filtered by questionID and one clearing the table. Each write runs inside a
 * transaction that commits only when its statement completes. Both read methods run a pooled
 * SELECT and copy every column of each row into a new AnswerDetailEntity. They always close the
 * cursor and release the query in finally blocks.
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

import com.belsano.examapplication.database.entity.AnswerDetailEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnswerDetailDao_Impl implements AnswerDetailDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AnswerDetailEntity> __insertionAdapterOfAnswerDetailEntity;

  private final EntityDeletionOrUpdateAdapter<AnswerDetailEntity> __deletionAdapterOfAnswerDetailEntity;

  // Compiled once and shared across calls; each call borrows the statement, binds its questionID
  // and returns it when done.
  private final SharedSQLiteStatement __preparedStmtOfDeletQuestion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AnswerDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnswerDetailEntity = new EntityInsertionAdapter<AnswerDetailEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a uid of 0 into NULL, and a uid such as 12 is stored as 12. OR ABORT makes
        // a constraint conflict throw and undo only this statement.
        return "INSERT OR ABORT INTO `answer_detail` (`uid`,`tokenId`,`studentID`,`usertypeID`,`onlineExamID`,`questionID`,`typeID`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswerDetailEntity value) {
        stmt.bindLong(1, value.uid);
        // A null string field is bound as SQL NULL, since the string binder takes only non-null
        // values; placeholders 2 to 7 follow the column list of the INSERT.
        if (value.tokenId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tokenId);
        }
        if (value.studentID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.studentID);
        }
        if (value.usertypeID == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.usertypeID);
        }
        if (value.onlineExamID == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.onlineExamID);
        }
        if (value.questionID == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.questionID);
        }
        if (value.typeID == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.typeID);
        }
      }
    };
    this.__deletionAdapterOfAnswerDetailEntity = new EntityDeletionOrUpdateAdapter<AnswerDetailEntity>(__db) {
      @Override
      public String createQuery() {
        // Matching is on uid alone. An entity whose uid has no row deletes nothing, and its other
        // fields play no part.
        return "DELETE FROM `answer_detail` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswerDetailEntity value) {
        stmt.bindLong(1, value.uid);
      }
    };
    this.__preparedStmtOfDeletQuestion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answer_detail WHERE questionID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answer_detail";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(AnswerDetailEntity answerDetailEntity) {
    // Stops this blocking write from running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnswerDetailEntity.insert(answerDetailEntity);
      // Reached only if the insert returned; otherwise endTransaction rolls back the unfinished
      // insert.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AnswerDetailEntity answerDetailEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAnswerDetailEntity.handle(answerDetailEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletQuestion(String questionID) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls, so the questionID is bound afresh each time and
    // overwrites the value left by the previous call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletQuestion.acquire();
    int _argIndex = 1;
    // A null questionID is bound as NULL, and questionID = NULL matches no row, so nothing is
    // deleted.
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
      // Released after the transaction ends and inside finally, so a failed delete still returns
      // the statement for reuse.
      __preparedStmtOfDeletQuestion.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Same borrow, run and release order as deletQuestion, but with no argument to bind.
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
  public List<AnswerDetailEntity> loadAllQuestionType() {
    final String _sql = "SELECT * FROM answer_detail";
    // Pooled query with zero arguments, because this SELECT has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All seven column positions are resolved before iterating; a missing column throws instead
      // of mis-mapping the fields.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTokenId = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenId");
      final int _cursorIndexOfStudentID = CursorUtil.getColumnIndexOrThrow(_cursor, "studentID");
      final int _cursorIndexOfUsertypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "usertypeID");
      final int _cursorIndexOfOnlineExamID = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineExamID");
      final int _cursorIndexOfQuestionID = CursorUtil.getColumnIndexOrThrow(_cursor, "questionID");
      final int _cursorIndexOfTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "typeID");
      // The list is sized from the row count, so an empty table gives an empty list, never null.
      final List<AnswerDetailEntity> _result = new ArrayList<AnswerDetailEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AnswerDetailEntity _item;
        _item = new AnswerDetailEntity();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.tokenId = _cursor.getString(_cursorIndexOfTokenId);
        _item.studentID = _cursor.getString(_cursorIndexOfStudentID);
        _item.usertypeID = _cursor.getString(_cursorIndexOfUsertypeID);
        _item.onlineExamID = _cursor.getString(_cursorIndexOfOnlineExamID);
        _item.questionID = _cursor.getString(_cursorIndexOfQuestionID);
        _item.typeID = _cursor.getString(_cursorIndexOfTypeID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AnswerDetailEntity> getQuestionId(String questId) {
    // Maps rows exactly as loadAllQuestionType does, but keeps only the rows whose questionID
    // equals questId.
    final String _sql = "SELECT * FROM answer_detail where questionID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null questId never matches, because questionID = NULL is not true in SQL, so the result is
    // an empty list.
    if (questId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTokenId = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenId");
      final int _cursorIndexOfStudentID = CursorUtil.getColumnIndexOrThrow(_cursor, "studentID");
      final int _cursorIndexOfUsertypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "usertypeID");
      final int _cursorIndexOfOnlineExamID = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineExamID");
      final int _cursorIndexOfQuestionID = CursorUtil.getColumnIndexOrThrow(_cursor, "questionID");
      final int _cursorIndexOfTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "typeID");
      final List<AnswerDetailEntity> _result = new ArrayList<AnswerDetailEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AnswerDetailEntity _item;
        _item = new AnswerDetailEntity();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.tokenId = _cursor.getString(_cursorIndexOfTokenId);
        _item.studentID = _cursor.getString(_cursorIndexOfStudentID);
        _item.usertypeID = _cursor.getString(_cursorIndexOfUsertypeID);
        _item.onlineExamID = _cursor.getString(_cursorIndexOfOnlineExamID);
        _item.questionID = _cursor.getString(_cursorIndexOfQuestionID);
        _item.typeID = _cursor.getString(_cursorIndexOfTypeID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released only after the cursor is closed, even when mapping throws.
      _statement.release();
    }
  }
}
