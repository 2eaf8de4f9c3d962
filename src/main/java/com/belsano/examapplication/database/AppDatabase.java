package com.belsano.examapplication.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.belsano.examapplication.database.dao.AnswerDao;
import com.belsano.examapplication.database.dao.AnswerDetailDao;
import com.belsano.examapplication.database.dao.ImagePathDao;
import com.belsano.examapplication.database.dao.InstructionDao;
import com.belsano.examapplication.database.dao.OptionDao;
import com.belsano.examapplication.database.dao.QuestionDao;
import com.belsano.examapplication.database.dao.QuestionOptionDao;
import com.belsano.examapplication.database.entity.AnswerDetailEntity;
import com.belsano.examapplication.database.entity.InstructionEntity;
import com.belsano.examapplication.database.entity.OptionDetailEntity;
import com.belsano.examapplication.database.entity.QuestionAnswerEntity;
import com.belsano.examapplication.database.entity.QuestionEntity;
import com.belsano.examapplication.database.entity.QuestionOptionEntity;
import com.belsano.examapplication.database.entity.UserImagePathEntity;

/**
 * The app's Room database. Room finds the committed AppDatabase_Impl by name, so no annotation
 * processor is needed.
 */
@Database(entities = {InstructionEntity.class, QuestionEntity.class, QuestionOptionEntity.class,
        QuestionAnswerEntity.class, AnswerDetailEntity.class, OptionDetailEntity.class,
        UserImagePathEntity.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "exam_database";

    private static AppDatabase instance;

    public abstract InstructionDao instructionDao();

    public abstract QuestionDao questionDao();

    public abstract QuestionOptionDao optionDao();

    public abstract AnswerDao answerDao();

    public abstract AnswerDetailDao answerDetailDao();

    public abstract OptionDao optionDetailDao();

    public abstract ImagePathDao imagePathlDao();

    /**
     * Returns the single instance, built on first use. Queries are allowed on the main thread
     * (CommonDbRepo runs them there), and a file from another schema version with no migration is
     * dropped and created again.
     */
    public static synchronized AppDatabase getDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}
