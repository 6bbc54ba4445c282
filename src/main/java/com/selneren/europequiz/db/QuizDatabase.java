/*
 * Creates the local quizdb table on first open and loads it from a tab-separated raw resource. It
 * rebuilds the table the same way when the schema version rises. The DAOs read from the database
 * this helper opens, selecting rows by the yes-flag columns for each quiz type. Existing data is
 * never updated in place: the only way to change stored rows is a version bump, which drops and
 * reloads the whole table.
 */
package com.selneren.europequiz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selneren.europequiz.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class QuizDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "europequizdb.db";
    /**
     * Raising this makes the platform call onUpgrade on existing installs, which discards and
     * reloads all rows.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Kept so fillQuizTable can open the raw resource.
     */
    private final Context context;

    public QuizDatabase(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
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
        // Runs in the same call as table creation, which happens only when the database file does
        // not yet exist.
        fillQuizTable(db);

    }

    /**
     * Fills quizdb from the shipped data file, a tab-separated table whose first line names the
     * columns; an empty field stays NULL.
     */
    private void fillQuizTable(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.quizdb), StandardCharsets.UTF_8))) {
            String[] columns = reader.readLine().split("\t");
            String line;
            while ((line = reader.readLine()) != null) {
                // The -1 limit keeps trailing empty fields, so fields stays aligned with columns
                // when the last values are blank.
                String[] fields = line.split("\t", -1);
                ContentValues values = new ContentValues();
                for (int i = 0; i < columns.length; i++) {
                    // Skipping empty fields leaves those columns NULL rather than storing an empty
                    // string. If the file supplies an id, it is stored as given.
                    if (!fields[i].isEmpty()) {
                        values.put(columns[i], fields[i]);
                    }
                }
                db.insert("quizdb", null, values);
            }
        } catch (IOException e) {
            // Wrapped as unchecked so that onCreate, which cannot throw IOException, stops on a
            // read failure rather than ignoring it.
            throw new IllegalStateException("The quiz data can't be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every row along with the table. onCreate then recreates it and reloads from the
        // resource.
        db.execSQL("DROP TABLE IF EXISTS quizdb");
        onCreate(db);
    }
}
