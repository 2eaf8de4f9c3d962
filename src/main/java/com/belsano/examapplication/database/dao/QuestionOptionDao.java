/*
 * Declares the data access for the questionOptions table: options looked up by question id, a
 * single insert that aborts on conflict, a delete of one entity, and clearing the whole table.
 */
package com.belsano.examapplication.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.belsano.examapplication.database.entity.QuestionOptionEntity;

import java.util.List;

@Dao
public interface QuestionOptionDao {
    @Query("SELECT * FROM questionOptions WHERE questionID = :questionIdString")
    List<QuestionOptionEntity> loadAllAnswers(String questionIdString);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(QuestionOptionEntity questionOptionEntity);

    @Delete
    void delete(QuestionOptionEntity questionOptionEntity);

    @Query("DELETE FROM questionOptions")
    void deleteAll();
}
