/*
 * Keeps type-to-id text pairs in table wahidan of momovi.db, schema version 1. insertRow adds
 * pairs, and getIdByType returns the IDIkeh value stored for a Tipe. A version upgrade drops and
 * recreates the table.
 */
package com.selrezo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KeyValueDbHelper extends SQLiteOpenHelper {

    public KeyValueDbHelper(Context context) {
        super(context, "momovi.db", null, 1);
    }

    public long insertRow(String tableName, ContentValues values, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert(tableName, nullColumnHack, values);
    }

    public String getIdByType(String type) {
        // Returned unchanged when no row matches, so a missing type yields "" rather than null.
        String id = "";
        String query = "SELECT * FROM wahidan WHERE Tipe = ?";
        SQLiteDatabase db = this.getWritableDatabase();

        // String.valueOf leaves a String as it is but turns null into "null", so a null type
        // matches only a Tipe stored as that text.
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(type)});
        // keeps the value of the last matching row
        if (c.moveToFirst()) {
            do {
                id = c.getString(c.getColumnIndexOrThrow("IDIkeh"));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return id;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tipe has no unique constraint, so one type may have several rows and the lookup loop can
        // see more than one match.
        String CREATE_TABLE = "CREATE TABLE wahidan(Tipe TEXT,IDIkeh TEXT)";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops every stored pair.
        db.execSQL("DROP TABLE IF EXISTS wahidan");
        onCreate(db);
    }
}
