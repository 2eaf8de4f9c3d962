/*
 * Declares the Room operations on the userImagePath table: insert one path row, clear the table,
 * and read every stored row.
 */
package com.belsano.examapplication.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.belsano.examapplication.database.entity.UserImagePathEntity;

import java.util.List;

@Dao
public interface ImagePathDao {

    @Insert
    void insertAll(UserImagePathEntity UserImagePathEntity);

    @Query("DELETE FROM userImagePath")
    void deleteAll();

    @Query("SELECT * FROM userImagePath")
    List<UserImagePathEntity> getAllPath();

}
