/*
 * Implements the app's Room database. It supplies the SQLite open helper that creates, drops and
 * checks seven tables of exam data, an invalidation tracker that watches those tables, a method
 * that empties them all, and DAO objects that are built lazily. Room calls createOpenHelper when
 * the database is built. The RoomOpenHelper callback then runs createAllTables on a fresh file,
 * onValidateSchema on an existing one, and onOpen every time a connection opens; onOpen stores the
 * connection in mDatabase and starts change tracking. Each DAO receives this instance, so all DAOs
 * share one open helper, one set of transactions and one tracker. Table names, column lists and
 * the identity hash each appear in several places below and must be changed together.
 */
package com.belsano.examapplication.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belsano.examapplication.database.dao.AnswerDao;
import com.belsano.examapplication.database.dao.AnswerDao_Impl;
import com.belsano.examapplication.database.dao.AnswerDetailDao;
import com.belsano.examapplication.database.dao.AnswerDetailDao_Impl;
import com.belsano.examapplication.database.dao.ImagePathDao;
import com.belsano.examapplication.database.dao.ImagePathDao_Impl;
import com.belsano.examapplication.database.dao.InstructionDao;
import com.belsano.examapplication.database.dao.InstructionDao_Impl;
import com.belsano.examapplication.database.dao.OptionDao;
import com.belsano.examapplication.database.dao.OptionDao_Impl;
import com.belsano.examapplication.database.dao.QuestionDao;
import com.belsano.examapplication.database.dao.QuestionDao_Impl;
import com.belsano.examapplication.database.dao.QuestionOptionDao;
import com.belsano.examapplication.database.dao.QuestionOptionDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is filled once by its getter while holding the lock on this.
  // volatile makes the filled reference visible to threads that later read it without taking the
  // lock.
  private volatile InstructionDao _instructionDao;

  private volatile QuestionDao _questionDao;

  private volatile QuestionOptionDao _questionOptionDao;

  private volatile AnswerDao _answerDao;

  private volatile AnswerDetailDao _answerDetailDao;

  private volatile OptionDao _optionDao;

  private volatile ImagePathDao _imagePathDao;

  // Builds the helper that opens the configured file and routes its create, open, migrate and
  // validate events to the delegate below. The 2 passed to the delegate is the schema version that
  // Room compares with the version stored in the file to decide whether migrations must run.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two strings after the delegate are the identity hash and the legacy hash. The first must
    // equal the value that createAllTables writes into room_master_table, because when an existing
    // file is opened the helper compares the stored hash with it and refuses a file whose hash
    // differs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table has an auto-incremented INTEGER uid as its only key, and every other column
        // is nullable TEXT, so values such as duration, questionCount or examAlreadyTaken are
        // stored as strings. IF NOT EXISTS lets these statements run against a file that already
        // holds some of the tables without failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `instruction` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `instructionID` TEXT, `title` TEXT, `content` TEXT, `usertypeID` TEXT, `studentID` TEXT, `id_token` TEXT, `name` TEXT, `startDateTime` TEXT, `endDateTime` TEXT, `duration` TEXT, `onlineExamID` TEXT, `onProfileImage` TEXT, `studentState` TEXT, `studentCountry` TEXT, `studentRegisterNO` TEXT, `studentRoll` TEXT, `studentPhone` TEXT, `studentEmail` TEXT, `studentName` TEXT, `questionCount` TEXT, `restrictionDateTime` TEXT, `examAlreadyTaken` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `question` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionBankID` TEXT, `question` TEXT, `explanation` TEXT, `levelID` TEXT, `groupID` TEXT, `totalQuestion` TEXT, `totalOption` TEXT, `typeNumber` TEXT, `parentID` TEXT, `time` TEXT, `mark` TEXT, `hints` TEXT, `upload` TEXT, `subjectID` TEXT, `create_date` TEXT, `modify_date` TEXT, `create_userID` TEXT, `create_usertypeID` TEXT, `question_doneStatus` TEXT, `questionheader` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questionOptions` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `optionID` TEXT, `questionID` TEXT, `name` TEXT, `img` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questionAnswers` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `answerID` TEXT, `questionID` TEXT, `optionID` TEXT, `typeNumber` TEXT, `text` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `answer_detail` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tokenId` TEXT, `studentID` TEXT, `usertypeID` TEXT, `onlineExamID` TEXT, `questionID` TEXT, `typeID` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `option_detail` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionID` TEXT, `optionID` TEXT, `imageClickID` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userImagePath` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imagePath` TEXT)");
        // The master table records the schema identity separately from the data tables, and
        // dropAllTables below does not remove it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row is keyed by a fixed id, and INSERT OR REPLACE overwrites it. Running creation
        // again therefore leaves exactly one row holding the current hash instead of adding a
        // second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bea1402cad2ccc4caa21a4fe5dbf72c5')");
      }

      // Drops the seven data tables and then notifies every registered callback, in list order, of
      // the destructive migration. The tables are already gone when the callbacks run.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `instruction`");
        _db.execSQL("DROP TABLE IF EXISTS `question`");
        _db.execSQL("DROP TABLE IF EXISTS `questionOptions`");
        _db.execSQL("DROP TABLE IF EXISTS `questionAnswers`");
        _db.execSQL("DROP TABLE IF EXISTS `answer_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `option_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `userImagePath`");
        // mCallbacks may be null, so this loop and every other loop over it is guarded; each index
        // loop reads the size only once.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards the creation event to the callbacks, in the order they were registered; the
      // tables themselves come from createAllTables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Handles each open of the connection and is the point where the database becomes usable
      // through this class.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker is started on it before the
        // callbacks are forwarded, so by the time a callback runs its own queries the database is
        // set and change tracking is already active.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and removes full-text-search sync triggers from the file,
      // so migrations alter tables without those triggers in place.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table in the file with the layout the entities expect, one table at a time,
      // and returns a failed result at the first mismatch. Tables after that one are not checked,
      // and the message names only the failing table and its entity class, followed by the
      // expected and the found layout.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 23 equals the number of columns listed. Because the map is keyed by
        // column name, a repeated put would replace the earlier entry instead of adding a column.
        final HashMap<String, TableInfo.Column> _columnsInstruction = new HashMap<String, TableInfo.Column>(23);
        // The Column arguments are name, declared type, not-null flag, position in the primary key
        // (1 for the single key column, 0 for columns outside it), default value and origin. uid
        // is the only not-null column and the only key column, which matches INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL in the CREATE statement.
        _columnsInstruction.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Every non-key column is declared TEXT, nullable, outside the key and without a default.
        // Changing the type or nullability in the CREATE statement without changing it here makes
        // the comparison fail on the next open.
        _columnsInstruction.put("instructionID", new TableInfo.Column("instructionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("usertypeID", new TableInfo.Column("usertypeID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("studentID", new TableInfo.Column("studentID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("id_token", new TableInfo.Column("id_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("startDateTime", new TableInfo.Column("startDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("endDateTime", new TableInfo.Column("endDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("onlineExamID", new TableInfo.Column("onlineExamID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("onProfileImage", new TableInfo.Column("onProfileImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("studentState", new TableInfo.Column("studentState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("studentCountry", new TableInfo.Column("studentCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("studentRegisterNO", new TableInfo.Column("studentRegisterNO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("studentRoll", new TableInfo.Column("studentRoll", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("studentPhone", new TableInfo.Column("studentPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("studentEmail", new TableInfo.Column("studentEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("studentName", new TableInfo.Column("studentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("questionCount", new TableInfo.Column("questionCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("restrictionDateTime", new TableInfo.Column("restrictionDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstruction.put("examAlreadyTaken", new TableInfo.Column("examAlreadyTaken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets state that this table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstruction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstruction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstruction = new TableInfo("instruction", _columnsInstruction, _foreignKeysInstruction, _indicesInstruction);
        // Reads the layout of the live table from the open file so it can be compared with the
        // expected layout.
        final TableInfo _existingInstruction = TableInfo.read(_db, "instruction");
        // The comparison covers columns, foreign keys and indices together, so a difference in any
        // one of them fails validation for this table.
        if (! _infoInstruction.equals(_existingInstruction)) {
          // For example, a file whose instruction table lacks examAlreadyTaken prints 23 columns
          // under Expected and 22 under Found, and the open does not proceed.
          return new RoomOpenHelper.ValidationResult(false, "instruction(com.belsano.examapplication.database.entity.InstructionEntity).\n"
                  + " Expected:\n" + _infoInstruction + "\n"
                  + " Found:\n" + _existingInstruction);
        }
        // The same check for question: 21 columns, uid as the key plus 20 nullable TEXT columns,
        // which must match its CREATE statement exactly.
        final HashMap<String, TableInfo.Column> _columnsQuestion = new HashMap<String, TableInfo.Column>(21);
        _columnsQuestion.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("questionBankID", new TableInfo.Column("questionBankID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("explanation", new TableInfo.Column("explanation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("levelID", new TableInfo.Column("levelID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("groupID", new TableInfo.Column("groupID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("totalQuestion", new TableInfo.Column("totalQuestion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("totalOption", new TableInfo.Column("totalOption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("typeNumber", new TableInfo.Column("typeNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("parentID", new TableInfo.Column("parentID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("mark", new TableInfo.Column("mark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("hints", new TableInfo.Column("hints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("upload", new TableInfo.Column("upload", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("subjectID", new TableInfo.Column("subjectID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("create_date", new TableInfo.Column("create_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("modify_date", new TableInfo.Column("modify_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("create_userID", new TableInfo.Column("create_userID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("create_usertypeID", new TableInfo.Column("create_usertypeID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("question_doneStatus", new TableInfo.Column("question_doneStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put("questionheader", new TableInfo.Column("questionheader", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestion = new TableInfo("question", _columnsQuestion, _foreignKeysQuestion, _indicesQuestion);
        final TableInfo _existingQuestion = TableInfo.read(_db, "question");
        if (! _infoQuestion.equals(_existingQuestion)) {
          return new RoomOpenHelper.ValidationResult(false, "question(com.belsano.examapplication.database.entity.QuestionEntity).\n"
                  + " Expected:\n" + _infoQuestion + "\n"
                  + " Found:\n" + _existingQuestion);
        }
        // questionOptions has 5 columns. This check is reached only when instruction and question
        // have already matched.
        final HashMap<String, TableInfo.Column> _columnsQuestionOptions = new HashMap<String, TableInfo.Column>(5);
        _columnsQuestionOptions.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionOptions.put("optionID", new TableInfo.Column("optionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionOptions.put("questionID", new TableInfo.Column("questionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionOptions.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionOptions.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionOptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionOptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionOptions = new TableInfo("questionOptions", _columnsQuestionOptions, _foreignKeysQuestionOptions, _indicesQuestionOptions);
        final TableInfo _existingQuestionOptions = TableInfo.read(_db, "questionOptions");
        if (! _infoQuestionOptions.equals(_existingQuestionOptions)) {
          return new RoomOpenHelper.ValidationResult(false, "questionOptions(com.belsano.examapplication.database.entity.QuestionOptionEntity).\n"
                  + " Expected:\n" + _infoQuestionOptions + "\n"
                  + " Found:\n" + _existingQuestionOptions);
        }
        // questionAnswers has 6 columns; its typeNumber column is also nullable TEXT here, just as
        // in question.
        final HashMap<String, TableInfo.Column> _columnsQuestionAnswers = new HashMap<String, TableInfo.Column>(6);
        _columnsQuestionAnswers.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAnswers.put("answerID", new TableInfo.Column("answerID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAnswers.put("questionID", new TableInfo.Column("questionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAnswers.put("optionID", new TableInfo.Column("optionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAnswers.put("typeNumber", new TableInfo.Column("typeNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAnswers.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionAnswers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionAnswers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionAnswers = new TableInfo("questionAnswers", _columnsQuestionAnswers, _foreignKeysQuestionAnswers, _indicesQuestionAnswers);
        final TableInfo _existingQuestionAnswers = TableInfo.read(_db, "questionAnswers");
        if (! _infoQuestionAnswers.equals(_existingQuestionAnswers)) {
          return new RoomOpenHelper.ValidationResult(false, "questionAnswers(com.belsano.examapplication.database.entity.QuestionAnswerEntity).\n"
                  + " Expected:\n" + _infoQuestionAnswers + "\n"
                  + " Found:\n" + _existingQuestionAnswers);
        }
        // answer_detail has 7 columns. Its table name uses an underscore, and that name must be
        // written the same way here, in the CREATE and DROP statements, in the tracker list and in
        // clearAllTables.
        final HashMap<String, TableInfo.Column> _columnsAnswerDetail = new HashMap<String, TableInfo.Column>(7);
        _columnsAnswerDetail.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerDetail.put("tokenId", new TableInfo.Column("tokenId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerDetail.put("studentID", new TableInfo.Column("studentID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerDetail.put("usertypeID", new TableInfo.Column("usertypeID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerDetail.put("onlineExamID", new TableInfo.Column("onlineExamID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerDetail.put("questionID", new TableInfo.Column("questionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerDetail.put("typeID", new TableInfo.Column("typeID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswerDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnswerDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswerDetail = new TableInfo("answer_detail", _columnsAnswerDetail, _foreignKeysAnswerDetail, _indicesAnswerDetail);
        final TableInfo _existingAnswerDetail = TableInfo.read(_db, "answer_detail");
        if (! _infoAnswerDetail.equals(_existingAnswerDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "answer_detail(com.belsano.examapplication.database.entity.AnswerDetailEntity).\n"
                  + " Expected:\n" + _infoAnswerDetail + "\n"
                  + " Found:\n" + _existingAnswerDetail);
        }
        // option_detail has 4 columns and is the sixth of the seven tables checked.
        final HashMap<String, TableInfo.Column> _columnsOptionDetail = new HashMap<String, TableInfo.Column>(4);
        _columnsOptionDetail.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOptionDetail.put("questionID", new TableInfo.Column("questionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOptionDetail.put("optionID", new TableInfo.Column("optionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOptionDetail.put("imageClickID", new TableInfo.Column("imageClickID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOptionDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOptionDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOptionDetail = new TableInfo("option_detail", _columnsOptionDetail, _foreignKeysOptionDetail, _indicesOptionDetail);
        final TableInfo _existingOptionDetail = TableInfo.read(_db, "option_detail");
        if (! _infoOptionDetail.equals(_existingOptionDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "option_detail(com.belsano.examapplication.database.entity.OptionDetailEntity).\n"
                  + " Expected:\n" + _infoOptionDetail + "\n"
                  + " Found:\n" + _existingOptionDetail);
        }
        // userImagePath has 2 columns and is checked last, so its mismatch is reported only when
        // all other tables match.
        final HashMap<String, TableInfo.Column> _columnsUserImagePath = new HashMap<String, TableInfo.Column>(2);
        _columnsUserImagePath.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserImagePath.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserImagePath = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserImagePath = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserImagePath = new TableInfo("userImagePath", _columnsUserImagePath, _foreignKeysUserImagePath, _indicesUserImagePath);
        final TableInfo _existingUserImagePath = TableInfo.read(_db, "userImagePath");
        if (! _infoUserImagePath.equals(_existingUserImagePath)) {
          return new RoomOpenHelper.ValidationResult(false, "userImagePath(com.belsano.examapplication.database.entity.UserImagePathEntity).\n"
                  + " Expected:\n" + _infoUserImagePath + "\n"
                  + " Found:\n" + _existingUserImagePath);
        }
        // Reached only after all seven tables have matched; the null message means there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "bea1402cad2ccc4caa21a4fe5dbf72c5", "1aa62a63ac68388a5c3b4f6da693a82f");
    // The helper takes the context and file name from the Room configuration and sends its
    // lifecycle events to _openCallback, which is how the delegate methods above get called.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory held by the configuration chooses which SQLite helper implementation is built;
    // this method only supplies the settings.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose writes should notify observers. A table created above but left out of
  // this list would change without any notice reaching those observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps state that there are no shadow tables and no views that depend on other
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "instruction","question","questionOptions","questionAnswers","answer_detail","option_detail","userImagePath");
  }

  // Empties every table in one transaction and then compacts the file. The table definitions stay
  // in place; only the rows are removed.
  @Override
  public void clearAllTables() {
    // Throws when called from the main thread, so callers must run this method on a background
    // thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The DELETEs run inside one transaction, so either all seven tables are emptied or, if one
    // statement throws, all of them are rolled back. No foreign keys are declared, so the order of
    // the DELETEs has no effect.
    try {
      super.beginTransaction();
      // DELETE keeps the AUTOINCREMENT counters: if the largest uid ever used in instruction was
      // 10, the first row inserted after clearing gets 11, not 1.
      _db.execSQL("DELETE FROM `instruction`");
      _db.execSQL("DELETE FROM `question`");
      _db.execSQL("DELETE FROM `questionOptions`");
      _db.execSQL("DELETE FROM `questionAnswers`");
      _db.execSQL("DELETE FROM `answer_detail`");
      _db.execSQL("DELETE FROM `option_detail`");
      _db.execSQL("DELETE FROM `userImagePath`");
      // Marks the transaction for commit only after all seven DELETEs have succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Because endTransaction sits in finally, the transaction is always closed. It commits if
      // setTransactionSuccessful ran and otherwise rolls back.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies logged changes into the main file before VACUUM
      // runs. The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite does not allow VACUUM inside a transaction, so it is skipped when the caller
      // already had a transaction open around this call. In that case the freed space is not
      // reclaimed here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: once the DAO exists, the first read returns it without locking.
  // The second check inside synchronized(this) stops two threads from each building one, so every
  // caller gets the same instance.
  @Override
  public InstructionDao instructionDao() {
    if (_instructionDao != null) {
      return _instructionDao;
    } else {
      synchronized(this) {
        if(_instructionDao == null) {
          _instructionDao = new InstructionDao_Impl(this);
        }
        return _instructionDao;
      }
    }
  }

  // The same lazy single-instance pattern, building QuestionDao_Impl on the first call.
  @Override
  public QuestionDao questionDao() {
    if (_questionDao != null) {
      return _questionDao;
    } else {
      synchronized(this) {
        if(_questionDao == null) {
          _questionDao = new QuestionDao_Impl(this);
        }
        return _questionDao;
      }
    }
  }

  // Returns the QuestionOptionDao held in _questionOptionDao and builds QuestionOptionDao_Impl on
  // the first call.
  @Override
  public QuestionOptionDao optionDao() {
    if (_questionOptionDao != null) {
      return _questionOptionDao;
    } else {
      synchronized(this) {
        if(_questionOptionDao == null) {
          _questionOptionDao = new QuestionOptionDao_Impl(this);
        }
        return _questionOptionDao;
      }
    }
  }

  // The same pattern for AnswerDao, using _answerDao.
  @Override
  public AnswerDao answerDao() {
    if (_answerDao != null) {
      return _answerDao;
    } else {
      synchronized(this) {
        if(_answerDao == null) {
          _answerDao = new AnswerDao_Impl(this);
        }
        return _answerDao;
      }
    }
  }

  // The same pattern for AnswerDetailDao, using _answerDetailDao.
  @Override
  public AnswerDetailDao answerDetailDao() {
    if (_answerDetailDao != null) {
      return _answerDetailDao;
    } else {
      synchronized(this) {
        if(_answerDetailDao == null) {
          _answerDetailDao = new AnswerDetailDao_Impl(this);
        }
        return _answerDetailDao;
      }
    }
  }

  // Returns the OptionDao held in _optionDao and builds OptionDao_Impl on the first call.
  @Override
  public OptionDao optionDetailDao() {
    if (_optionDao != null) {
      return _optionDao;
    } else {
      synchronized(this) {
        if(_optionDao == null) {
          _optionDao = new OptionDao_Impl(this);
        }
        return _optionDao;
      }
    }
  }

  // Every getter locks on this. The first creation of one DAO therefore briefly blocks the first
  // creation of any other, while reads of DAOs that already exist never wait.
  @Override
  public ImagePathDao imagePathlDao() {
    if (_imagePathDao != null) {
      return _imagePathDao;
    } else {
      synchronized(this) {
        if(_imagePathDao == null) {
          _imagePathDao = new ImagePathDao_Impl(this);
        }
        return _imagePathDao;
      }
    }
  }
}
