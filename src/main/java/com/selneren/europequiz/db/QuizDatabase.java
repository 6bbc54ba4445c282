package com.selneren.europequiz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the quizdb table that every DAO reads.
 */
public class QuizDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "europequizdb.db";
    /**
     * Raising this makes existing installs run onUpgrade on next open.
     */
    private static final int DATABASE_VERSION = 1;

    public QuizDatabase(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is new; STRING columns get NUMERIC affinity in SQLite,
        // so numeric-looking text may be stored as numbers.
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS quizdb (\n" +
                "       id\t            INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "       name\t        STRING NOT NULL,\n" +
                "       capital \t    STRING,\n" +
                "       flag_image \t    STRING,\n" +
                "       map_image\t    STRING,\n" +
                "       lm_image\t    STRING,\n" +
                "       flag_quiz   \tSTRING,\n" +
                "       map_quiz    \tSTRING,\n" +
                "       lm_quiz     \tSTRING,\n" +
                "       capital_quiz\tSTRING,\n" +
                "       flag_question\tSTRING,\n" +
                "       lm_question \tSTRING\n" +
                ");";

        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS europequizdb.db");
        onCreate(db);
    }
}
