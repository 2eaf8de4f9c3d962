/*
 * Declares the Room queries that insert, delete, read and update rows of the examQuestion table,
 * each held as a QuestionEntity and selected by questionID.
 */
package com.belsano.examapplication.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.belsano.examapplication.database.entity.QuestionEntity;

import java.util.List;

@Dao
public interface QuestionDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insertAll(QuestionEntity models);

    @Delete
    public void delete(QuestionEntity model);

    @Query("DELETE FROM examQuestion")
    public void deleteAll();

    @Query("SELECT * FROM examQuestion")
    public List<QuestionEntity> loadAllQuestion();

    /**
     * The QuestionStatus argument is written into the questionType column of every row with a
     * matching questionID.
     */
    @Query("UPDATE examQuestion SET questionType= :QuestionStatus  WHERE questionID = :questionID")
    public void updateQuestionStatus(String questionID, String QuestionStatus);

    @Query("SELECT * FROM examQuestion WHERE questionID = :questionID")
    public List<QuestionEntity> getQuestionObject(String questionID);
}
