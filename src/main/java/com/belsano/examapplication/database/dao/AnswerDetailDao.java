/*
 * Declares the Room operations on the answer_detail table: insert one row, delete one row, delete
 * all rows for one questionID, clear the whole table, and read either every row or only the rows
 * matching a questionID.
 */
package com.belsano.examapplication.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.belsano.examapplication.database.entity.AnswerDetailEntity;

import java.util.List;

@Dao
public interface AnswerDetailDao {

    @Insert
    void insertAll(AnswerDetailEntity answerDetailEntity);

    @Delete
    void delete(AnswerDetailEntity answerDetailEntity);

    @Query("DELETE FROM answer_detail WHERE questionID = :questionID")
    void deletQuestion(String questionID);

    @Query("DELETE FROM answer_detail")
    void deleteAll();

    @Query("SELECT * FROM answer_detail")
    List<AnswerDetailEntity> loadAllQuestionType();

    @Query("SELECT * FROM answer_detail where questionID =?")
    List<AnswerDetailEntity> getQuestionId(String questId);
}
