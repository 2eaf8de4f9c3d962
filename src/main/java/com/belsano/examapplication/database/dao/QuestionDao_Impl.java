/*
 * Implements the question table's data access on a RoomDatabase: the constructor prepares reusable
 * statements for insert, delete-by-uid, status update and clearing the table, and the methods run
 * them. The write methods (insertAll, delete, updateQuestionStatus, deleteAll) each run in their
 * own transaction. That transaction commits only when the statement finishes without throwing. The
 * read methods (loadAllQuestion, getQuestionObject) run a pooled query and map every row into a
 * new QuestionEntity by column name. All methods block the calling thread and share the one
 * database handle passed to the constructor.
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

import com.belsano.examapplication.database.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionDao_Impl implements QuestionDao {
  // Database handle shared by every adapter and statement below; every transaction in this class
  // is begun and ended on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuestionEntity> __insertionAdapterOfQuestionEntity;

  private final EntityDeletionOrUpdateAdapter<QuestionEntity> __deletionAdapterOfQuestionEntity;

  // One compiled UPDATE reused across calls to updateQuestionStatus; each use must acquire it and
  // release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfUpdateQuestionStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionEntity = new EntityInsertionAdapter<QuestionEntity>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the bind positions used in bind below: 1 is uid, 2
        // questionBankID, and so on up to 21 for questionheader. nullif(?, 0) turns a uid of 0
        // into NULL, so an entity whose uid was never set is stored without an explicit key value.
        // OR ABORT makes a constraint conflict fail with an exception instead of replacing the
        // existing row.
        return "INSERT OR ABORT INTO `question` (`uid`,`questionBankID`,`question`,`explanation`,`levelID`,`groupID`,`totalQuestion`,`totalOption`,`typeNumber`,`parentID`,`time`,`mark`,`hints`,`upload`,`subjectID`,`create_date`,`modify_date`,`create_userID`,`create_usertypeID`,`question_doneStatus`,`questionheader`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionEntity value) {
        // uid is always bound as a number, even when it is 0; the nullif in the SQL, not this
        // code, decides whether it becomes NULL.
        stmt.bindLong(1, value.uid);
        // The String fields are nullable: a null field is stored as SQL NULL rather than as an
        // empty string, and the same null comes back from getString when rows are read.
        if (value.questionBankID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.questionBankID);
        }
        if (value.question == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.question);
        }
        if (value.explanation == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.explanation);
        }
        if (value.levelID == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.levelID);
        }
        if (value.groupID == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.groupID);
        }
        if (value.totalQuestion == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.totalQuestion);
        }
        if (value.totalOption == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.totalOption);
        }
        if (value.typeNumber == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.typeNumber);
        }
        if (value.parentID == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.parentID);
        }
        if (value.time == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.time);
        }
        if (value.mark == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.mark);
        }
        if (value.hints == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.hints);
        }
        if (value.upload == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.upload);
        }
        if (value.subjectID == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.subjectID);
        }
        if (value.create_date == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.create_date);
        }
        if (value.modify_date == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.modify_date);
        }
        if (value.create_userID == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.create_userID);
        }
        if (value.create_usertypeID == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.create_usertypeID);
        }
        if (value.question_doneStatus == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.question_doneStatus);
        }
        if (value.questionheader == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.questionheader);
        }
      }
    };
    this.__deletionAdapterOfQuestionEntity = new EntityDeletionOrUpdateAdapter<QuestionEntity>(__db) {
      @Override
      public String createQuery() {
        // Only uid identifies the row to delete; the entity's other fields are ignored, so an
        // outdated copy with the right uid still deletes the row.
        return "DELETE FROM `question` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionEntity value) {
        stmt.bindLong(1, value.uid);
      }
    };
    this.__preparedStmtOfUpdateQuestionStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the status on every row that shares the given questionBankID, not on one question
        // identified by uid.
        final String _query = "UPDATE question SET question_doneStatus= ?  WHERE questionBankID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM question";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(QuestionEntity question) {
    // Room's guard against running this blocking call from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert fails, for example on a uid conflict, the exception skips
      // setTransactionSuccessful, so endTransaction rolls back and the exception reaches the
      // caller.
      __insertionAdapterOfQuestionEntity.insert(question);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(QuestionEntity questions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is dropped here; an entity whose uid
      // matches no row deletes nothing and raises no error.
      __deletionAdapterOfQuestionEntity.handle(questions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateQuestionStatus(String id, String questionStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQuestionStatus.acquire();
    // Arguments bind in SQL order, not parameter order: questionStatus goes to the first
    // placeholder (SET) and id to the second (WHERE). For example, updateQuestionStatus("7",
    // "done") sets question_doneStatus to 'done' on all rows whose questionBankID is '7'.
    int _argIndex = 1;
    if (questionStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, questionStatus);
    }
    _argIndex = 2;
    // A null id binds NULL, and questionBankID = NULL is never true in SQL, so no row is updated.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement is returned for reuse even when the update
      // throws.
      __preparedStmtOfUpdateQuestionStatus.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every question row in one statement; rows in questionOptions are not touched by
      // this call.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<QuestionEntity> loadAllQuestion() {
    final String _sql = "SELECT * FROM question";
    // Takes a pooled query object with zero bound arguments; the finally below returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory up front, and null means no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so the column order of SELECT
      // * does not matter; a missing column throws before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfQuestionBankID = CursorUtil.getColumnIndexOrThrow(_cursor, "questionBankID");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
      final int _cursorIndexOfLevelID = CursorUtil.getColumnIndexOrThrow(_cursor, "levelID");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfTotalQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "totalQuestion");
      final int _cursorIndexOfTotalOption = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOption");
      final int _cursorIndexOfTypeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "typeNumber");
      final int _cursorIndexOfParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "parentID");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
      final int _cursorIndexOfHints = CursorUtil.getColumnIndexOrThrow(_cursor, "hints");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSubjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectID");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_date");
      final int _cursorIndexOfCreateUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "create_userID");
      final int _cursorIndexOfCreateUsertypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "create_usertypeID");
      final int _cursorIndexOfQuestionDoneStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "question_doneStatus");
      final int _cursorIndexOfQuestionheader = CursorUtil.getColumnIndexOrThrow(_cursor, "questionheader");
      // Capacity is the row count; an empty table yields an empty list, never null.
      final List<QuestionEntity> _result = new ArrayList<QuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionEntity _item;
        _item = new QuestionEntity();
        // uid is read with getInt, so the stored integer is taken as a Java int.
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.questionBankID = _cursor.getString(_cursorIndexOfQuestionBankID);
        _item.question = _cursor.getString(_cursorIndexOfQuestion);
        _item.explanation = _cursor.getString(_cursorIndexOfExplanation);
        _item.levelID = _cursor.getString(_cursorIndexOfLevelID);
        _item.groupID = _cursor.getString(_cursorIndexOfGroupID);
        _item.totalQuestion = _cursor.getString(_cursorIndexOfTotalQuestion);
        _item.totalOption = _cursor.getString(_cursorIndexOfTotalOption);
        _item.typeNumber = _cursor.getString(_cursorIndexOfTypeNumber);
        _item.parentID = _cursor.getString(_cursorIndexOfParentID);
        _item.time = _cursor.getString(_cursorIndexOfTime);
        _item.mark = _cursor.getString(_cursorIndexOfMark);
        _item.hints = _cursor.getString(_cursorIndexOfHints);
        _item.upload = _cursor.getString(_cursorIndexOfUpload);
        _item.subjectID = _cursor.getString(_cursorIndexOfSubjectID);
        _item.create_date = _cursor.getString(_cursorIndexOfCreateDate);
        _item.modify_date = _cursor.getString(_cursorIndexOfModifyDate);
        _item.create_userID = _cursor.getString(_cursorIndexOfCreateUserID);
        _item.create_usertypeID = _cursor.getString(_cursorIndexOfCreateUsertypeID);
        _item.question_doneStatus = _cursor.getString(_cursorIndexOfQuestionDoneStatus);
        _item.questionheader = _cursor.getString(_cursorIndexOfQuestionheader);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuestionEntity> getQuestionObject(String id) {
    // Returns every question row for one bank id, which may be several or none; a null id binds
    // NULL, matches nothing and yields an empty list.
    final String _sql = "SELECT * FROM question WHERE questionBankID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same by-name column lookup and row mapping as loadAllQuestion; a change to the table's
      // columns must be made in both places.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfQuestionBankID = CursorUtil.getColumnIndexOrThrow(_cursor, "questionBankID");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
      final int _cursorIndexOfLevelID = CursorUtil.getColumnIndexOrThrow(_cursor, "levelID");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfTotalQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "totalQuestion");
      final int _cursorIndexOfTotalOption = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOption");
      final int _cursorIndexOfTypeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "typeNumber");
      final int _cursorIndexOfParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "parentID");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
      final int _cursorIndexOfHints = CursorUtil.getColumnIndexOrThrow(_cursor, "hints");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSubjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectID");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_date");
      final int _cursorIndexOfCreateUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "create_userID");
      final int _cursorIndexOfCreateUsertypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "create_usertypeID");
      final int _cursorIndexOfQuestionDoneStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "question_doneStatus");
      final int _cursorIndexOfQuestionheader = CursorUtil.getColumnIndexOrThrow(_cursor, "questionheader");
      final List<QuestionEntity> _result = new ArrayList<QuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionEntity _item;
        _item = new QuestionEntity();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.questionBankID = _cursor.getString(_cursorIndexOfQuestionBankID);
        _item.question = _cursor.getString(_cursorIndexOfQuestion);
        _item.explanation = _cursor.getString(_cursorIndexOfExplanation);
        _item.levelID = _cursor.getString(_cursorIndexOfLevelID);
        _item.groupID = _cursor.getString(_cursorIndexOfGroupID);
        _item.totalQuestion = _cursor.getString(_cursorIndexOfTotalQuestion);
        _item.totalOption = _cursor.getString(_cursorIndexOfTotalOption);
        _item.typeNumber = _cursor.getString(_cursorIndexOfTypeNumber);
        _item.parentID = _cursor.getString(_cursorIndexOfParentID);
        _item.time = _cursor.getString(_cursorIndexOfTime);
        _item.mark = _cursor.getString(_cursorIndexOfMark);
        _item.hints = _cursor.getString(_cursorIndexOfHints);
        _item.upload = _cursor.getString(_cursorIndexOfUpload);
        _item.subjectID = _cursor.getString(_cursorIndexOfSubjectID);
        _item.create_date = _cursor.getString(_cursorIndexOfCreateDate);
        _item.modify_date = _cursor.getString(_cursorIndexOfModifyDate);
        _item.create_userID = _cursor.getString(_cursorIndexOfCreateUserID);
        _item.create_usertypeID = _cursor.getString(_cursorIndexOfCreateUsertypeID);
        _item.question_doneStatus = _cursor.getString(_cursorIndexOfQuestionDoneStatus);
        _item.questionheader = _cursor.getString(_cursorIndexOfQuestionheader);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
