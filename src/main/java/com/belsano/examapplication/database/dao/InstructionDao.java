/*
 * Declares the Room operations on the instruction table: insert one instruction row, delete a
 * given instruction entity, clear the whole table, and read every stored row.
 */
package com.belsano.examapplication.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.belsano.examapplication.database.entity.InstructionEntity;

import java.util.List;

@Dao
public interface InstructionDao {

    @Insert
    void insertAll(InstructionEntity instructionEntity);

    @Delete
    void delete(InstructionEntity instructionEntity);

    @Query("DELETE FROM instruction")
    void deleteAll();

    @Query("SELECT * FROM instruction")
    List<InstructionEntity> loadAllInstruction();
}
