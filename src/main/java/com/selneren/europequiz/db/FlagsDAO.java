/*
 * Builds flag quiz content from quizdb rows marked flag_quiz = 'yes'. Each row becomes a flag
 * holding id, country name, capital, flag image and flag question. GetRandomQuestions draws the
 * question set in random order, and GetRandomThreeOptions draws three other countries to serve as
 * wrong answers for a chosen id. Each method opens a database through the helper and closes it
 * with its cursor in a finally block, so rows are fully copied before return.
 */
package com.selneren.europequiz.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selneren.europequiz.model.flag;

import java.util.ArrayList;

public class FlagsDAO {

    public ArrayList<flag> GetRandomQuestions(QuizDatabase helper) {

        ArrayList<flag> flags = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Returns up to 47 flagged rows in a fresh random order each call. The list is shorter
        // when fewer rows are flagged.
        Cursor c = db.rawQuery("SELECT * FROM quizdb WHERE flag_quiz = 'yes' ORDER BY RANDOM () LIMIT 47;", null);

        int idx_id = c.getColumnIndex("id");
        int idx_country = c.getColumnIndex("name");
        int idx_capital = c.getColumnIndex("capital");
        int idx_flag_image = c.getColumnIndex("flag_image");
        int idx_flag_question = c.getColumnIndex("flag_question");

        try {
            while(c.moveToNext()){
                int id = c.getInt(idx_id);
                String country = c.getString(idx_country);
                String title_capital = c.getString(idx_capital);
                String flag_image = c.getString(idx_flag_image);
                // The question text comes from its own column, so each row can carry a different
                // prompt.
                String flag_question = c.getString(idx_flag_question);

                flag q = new flag(id, country, title_capital, flag_image, flag_question);
                flags.add(q);
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            db.close();
        }
        return flags;

    }

    public ArrayList<flag> GetRandomThreeOptions(QuizDatabase helper, int correctAnswerID) {

        ArrayList<flag> flags = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // The id is concatenated as an int, so the filter is numeric. With id 5, for example, any
        // flagged row except id 5 can be drawn, up to three.
        Cursor c = db.rawQuery("SELECT * FROM quizdb WHERE id !=" + correctAnswerID + " AND flag_quiz = 'yes' ORDER BY RANDOM () LIMIT 3;", null);

        int idx_id = c.getColumnIndex("id");
        int idx_country = c.getColumnIndex("name");
        int idx_title_capital = c.getColumnIndex("capital");
        int idx_flag_image = c.getColumnIndex("flag_image");
        int idx_flag_question = c.getColumnIndex("flag_question");

        try {
            while(c.moveToNext()){
                int id = c.getInt(idx_id);
                String country = c.getString(idx_country);
                String title_capital = c.getString(idx_title_capital);
                String flag_image = c.getString(idx_flag_image);
                String flag_question = c.getString(idx_flag_question);

                flag q3 = new flag(id, country, title_capital, flag_image, flag_question);
                flags.add(q3);
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            // After this the returned list is the only copy of the data. The database is reopened
            // on the next call.
            db.close();
        }
        return flags;
    }
}
