/*
 * Declares the Room operations on the questionAnswers table: insert one row, delete one row, clear
 * the whole table, and fetch every row whose questionID equals the argument.
 */
package com.belsano.examapplication.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.belsano.examapplication.database.entity.QuestionAnswerEntity;

import java.util.List;

@Dao
public interface AnswerDao {

    @Insert
    void insertAll(QuestionAnswerEntity questionAnswerEntity);

    @Delete
    void delete(QuestionAnswerEntity questionAnswerEntity);

    @Query("DELETE FROM questionAnswers")
    void deleteAll();

    @Query("SELECT * FROM questionAnswers WHERE questionID = :questionID")
    List<QuestionAnswerEntity> loadAllQuestionType(String questionID);
}
