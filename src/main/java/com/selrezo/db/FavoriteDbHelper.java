/*
 * Stores favourite channels in table salasat of the SQLite file isnan.db, schema version 1.
 * insertRow adds a row to any named table, and getAllChannels reads every row back into Channel
 * objects. hasChannel tests whether an id is stored, and removeChannel deletes rows by id.
 * getAllChannels, hasChannel and removeChannel close the database when they finish.
 */
package com.selrezo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrezo.model.Channel;

import java.util.ArrayList;

public class FavoriteDbHelper extends SQLiteOpenHelper {

    public FavoriteDbHelper(Context context) {
        super(context, "isnan.db", null,1);
    }

    /**
     * Wraps SQLiteDatabase.insert and returns the new row id, or -1 on error. nullColumnHack names
     * a column to set null when values is empty.
     */
    public long insertRow(String tableName, ContentValues values, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert(tableName, nullColumnHack, values);
    }

    public ArrayList<Channel> getAllChannels() {
        ArrayList<Channel> channelList = new ArrayList<>();
        // Selects every column, including liat, but only id, title and image are copied into each
        // Channel.
        String selectQuery = "SELECT * " + " FROM salasat";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                Channel channel = new Channel();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                // from the result.
                channel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                channel.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                channel.setImage(c.getString(c.getColumnIndexOrThrow("image")));

                channelList.add(channel);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return channelList;
    }

    public boolean hasChannel(String idchannel) {
        SQLiteDatabase db = this.getWritableDatabase();
        // :id is an SQLite named parameter; rawQuery binds the single argument to it by position.
        String Query = "SELECT id FROM " + " salasat " + " WHERE id = :id ";

        Cursor cursor = db.rawQuery(Query, new String[]{idchannel});
        // true when at least one row has that id.
        boolean res = cursor.moveToFirst();
        cursor.close();
        db.close();
        return res;
    }

    public void removeChannel(String idchannel) {
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "DELETE FROM " + " salasat " + " WHERE id = ?";
        // Deletes every row with that id, so duplicate entries go together.
        db.execSQL(Query, new Object[]{idchannel});
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id has no primary key or unique constraint, so the same channel can be stored more than
        // once.
        String CREATE_TABLE = "CREATE TABLE salasat(id INTEGER,title TEXT,liat TEXT,image TEXT)";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so stored favourites are lost and the empty schema
        // is rebuilt.
        db.execSQL("DROP TABLE IF EXISTS salasat");
        onCreate(db);
    }
}
