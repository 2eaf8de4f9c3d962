/*
 * Room entity for image_path_table, holding one text path per row. CommonDbRepo adds rows with
 * userImagePath, lists them with getAllImagePath and empties the table with deletWebCamTable.
 */
package com.belsano.examapplication.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "image_path_table")
public class UserImagePathEntity {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "image_path")
    public String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

}
