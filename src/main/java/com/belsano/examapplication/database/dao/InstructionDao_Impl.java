/*
 * Implements InstructionDao by storing, removing and reading rows of the instruction table, each
 * mapped to an InstructionEntity whose fields are strings except the integer uid. The constructor
 * builds three reusable statement holders over the given RoomDatabase: an insert, a delete by uid,
 * and a delete of every row. Each write method runs one of them inside its own transaction. The
 * one read method builds a query on each call and copies every row into a new entity.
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

import com.belsano.examapplication.database.entity.InstructionEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstructionDao_Impl implements InstructionDao {
  // Database that every statement, query and transaction in this class runs against.
  private final RoomDatabase __db;

  // Holds the INSERT text with its binder; Room compiles the statement once and reuses it while no
  // other caller holds it.
  private final EntityInsertionAdapter<InstructionEntity> __insertionAdapterOfInstructionEntity;

  // Matches rows by uid alone, so the other fields of the entity passed to delete do not matter.
  private final EntityDeletionOrUpdateAdapter<InstructionEntity> __deletionAdapterOfInstructionEntity;

  // Takes no arguments, so acquire can hand back the same compiled statement on every deleteAll
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public InstructionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstructionEntity = new EntityInsertionAdapter<InstructionEntity>(__db) {
      @Override
      public String createQuery() {
        // The nullif sends a uid of 0 as NULL, which lets the database assign the key; any other
        // uid is stored as given. For example, uid 0 gets a fresh key, while uid 5 is kept as 5,
        // and if a row with uid 5 already exists, OR ABORT fails the statement instead of
        // replacing that row.
        return "INSERT OR ABORT INTO `instruction` (`uid`,`instructionID`,`title`,`content`,`usertypeID`,`studentID`,`id_token`,`name`,`startDateTime`,`endDateTime`,`duration`,`onlineExamID`,`onProfileImage`,`studentState`,`studentCountry`,`studentRegisterNO`,`studentRoll`,`studentPhone`,`studentEmail`,`studentName`,`questionCount`,`restrictionDateTime`,`examAlreadyTaken`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstructionEntity value) {
        // Each bind index must stay aligned with the position of its column in the list above:
        // index 1 is uid and index 23 is examAlreadyTaken, so reordering either the columns or
        // these calls stores values in the wrong columns.
        stmt.bindLong(1, value.uid);
        // bindString does not take null, so each nullable field is checked first and written as
        // SQL NULL instead.
        if (value.instructionID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.instructionID);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        if (value.usertypeID == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.usertypeID);
        }
        if (value.studentID == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.studentID);
        }
        if (value.id_token == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.id_token);
        }
        if (value.name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.name);
        }
        if (value.startDateTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.startDateTime);
        }
        if (value.endDateTime == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.endDateTime);
        }
        if (value.duration == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.duration);
        }
        if (value.onlineExamID == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.onlineExamID);
        }
        // Position 13 is the onProfileImage column, and it receives the studentPhoto field.
        if (value.studentPhoto == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.studentPhoto);
        }
        if (value.studentState == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.studentState);
        }
        if (value.studentCountry == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.studentCountry);
        }
        if (value.studentRegisterNO == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.studentRegisterNO);
        }
        if (value.studentRoll == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.studentRoll);
        }
        if (value.studentPhone == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.studentPhone);
        }
        if (value.studentEmail == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.studentEmail);
        }
        if (value.studentName == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.studentName);
        }
        if (value.questionCount == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.questionCount);
        }
        if (value.restrictionDateTime == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.restrictionDateTime);
        }
        // This is the last of 23 placeholders, one for each listed column, so adding a column
        // means adding both a placeholder and a bind call.
        if (value.examAlreadyTaken == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.examAlreadyTaken);
        }
      }
    };
    this.__deletionAdapterOfInstructionEntity = new EntityDeletionOrUpdateAdapter<InstructionEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `instruction` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstructionEntity value) {
        // Only the key is bound, and it must be the uid the row was stored under, or nothing is
        // deleted.
        stmt.bindLong(1, value.uid);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this statement empties the whole table.
        final String _query = "DELETE FROM instruction";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final InstructionEntity models) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Wrapping the single insert in a transaction means that a failure, such as an ABORT on a
    // duplicate uid, leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfInstructionEntity.insert(models);
      // Without this mark, endTransaction rolls the work back, so it must come after the insert
      // has succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction always closes, even when the insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final InstructionEntity model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE with the entity's uid; if no row matches, no row is removed and no error
      // is raised.
      __deletionAdapterOfInstructionEntity.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block, so the shared statement
    // is handed back even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement; running it on an empty table is allowed and changes
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction frees the statement for the next deleteAll call; skipping
      // this would make later calls compile a new statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<InstructionEntity> loadAllInstruction() {
    final String _sql = "SELECT * FROM instruction";
    // Takes a query from Room's pool; the 0 means it has no bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop, and the lookup throws if a column is
      // missing from the result.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfInstructionID = CursorUtil.getColumnIndexOrThrow(_cursor, "instructionID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUsertypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "usertypeID");
      final int _cursorIndexOfStudentID = CursorUtil.getColumnIndexOrThrow(_cursor, "studentID");
      final int _cursorIndexOfIdToken = CursorUtil.getColumnIndexOrThrow(_cursor, "id_token");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
      final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfOnlineExamID = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineExamID");
      // The onProfileImage column fills the studentPhoto field, matching the insert above.
      final int _cursorIndexOfStudentPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "onProfileImage");
      final int _cursorIndexOfStudentState = CursorUtil.getColumnIndexOrThrow(_cursor, "studentState");
      final int _cursorIndexOfStudentCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "studentCountry");
      final int _cursorIndexOfStudentRegisterNO = CursorUtil.getColumnIndexOrThrow(_cursor, "studentRegisterNO");
      final int _cursorIndexOfStudentRoll = CursorUtil.getColumnIndexOrThrow(_cursor, "studentRoll");
      final int _cursorIndexOfStudentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "studentPhone");
      final int _cursorIndexOfStudentEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "studentEmail");
      final int _cursorIndexOfStudentName = CursorUtil.getColumnIndexOrThrow(_cursor, "studentName");
      final int _cursorIndexOfQuestionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "questionCount");
      final int _cursorIndexOfRestrictionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictionDateTime");
      final int _cursorIndexOfExamAlreadyTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "examAlreadyTaken");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<InstructionEntity> _result = new ArrayList<InstructionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InstructionEntity _item;
        _item = new InstructionEntity();
        // uid is the only column read as a number; every other column is read as a string.
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        // A NULL column reads back as null, so fields stored as null come back as null.
        _item.instructionID = _cursor.getString(_cursorIndexOfInstructionID);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.usertypeID = _cursor.getString(_cursorIndexOfUsertypeID);
        _item.studentID = _cursor.getString(_cursorIndexOfStudentID);
        _item.id_token = _cursor.getString(_cursorIndexOfIdToken);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.startDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
        _item.endDateTime = _cursor.getString(_cursorIndexOfEndDateTime);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.onlineExamID = _cursor.getString(_cursorIndexOfOnlineExamID);
        _item.studentPhoto = _cursor.getString(_cursorIndexOfStudentPhoto);
        _item.studentState = _cursor.getString(_cursorIndexOfStudentState);
        _item.studentCountry = _cursor.getString(_cursorIndexOfStudentCountry);
        _item.studentRegisterNO = _cursor.getString(_cursorIndexOfStudentRegisterNO);
        _item.studentRoll = _cursor.getString(_cursorIndexOfStudentRoll);
        _item.studentPhone = _cursor.getString(_cursorIndexOfStudentPhone);
        _item.studentEmail = _cursor.getString(_cursorIndexOfStudentEmail);
        _item.studentName = _cursor.getString(_cursorIndexOfStudentName);
        _item.questionCount = _cursor.getString(_cursorIndexOfQuestionCount);
        _item.restrictionDateTime = _cursor.getString(_cursorIndexOfRestrictionDateTime);
        _item.examAlreadyTaken = _cursor.getString(_cursorIndexOfExamAlreadyTaken);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
