/*
 * Declares the queries Room runs on the option_detail table, whose rows link a questionID and an
 * imageClickID to an optionID; the class implementing this interface carries each one out.
 */
package com.belsano.examapplication.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.belsano.examapplication.database.entity.OptionDetailEntity;

import java.util.List;

@Dao
public interface OptionDao {

    /**
     * ABORT makes an insert whose key clashes with an existing row fail, instead of replacing that
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insertAll(OptionDetailEntity models);

    @Delete
    public void delete(OptionDetailEntity model);

    @Query("DELETE FROM option_detail WHERE optionID = :optionID")
    public void deleteOption(String optionID);

    /**
     * Sets the same optionID on every row that has this questionID.
     */
    @Query("UPDATE option_detail SET optionID= :optionID  WHERE questionID = :questionID")
    public void updateTextAnswer(String questionID, String optionID);

    /**
     * The questionID argument is compared with the imageClickID column, across all questions.
     */
    @Query("UPDATE option_detail SET optionID= :optionID  WHERE imageClickID = :questionID")
    public void updateImagePath(String questionID, String optionID);

    /**
     * Renames the photo in one slot of one question.
     */
    @Query("UPDATE option_detail SET optionID = :optionID WHERE imageClickID = :imageClickID AND questionID = :questionID")
    public void updateQuestionImagePath(String imageClickID, String questionID, String optionID);

    @Query("DELETE FROM option_detail")
    public void deleteAll();

    @Query("SELECT * FROM option_detail")
    public List<OptionDetailEntity> loadAllAnswer();

    @Query("SELECT * FROM option_detail WHERE questionID = :questionID")
    public List<OptionDetailEntity> getSelectedOption(String questionID);

    /**
     * A row is returned only when both filters match; otherwise the list is empty.
     */
    @Query("SELECT * FROM option_detail WHERE imageClickID = :imageClickID AND questionID =:questionID")
    public List<OptionDetailEntity> getImageIdList(String imageClickID, String questionID);
}
