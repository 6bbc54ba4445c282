/*
 * Reads capital-quiz rows from the quizdb table into capital objects. One call draws a shuffled
 * question set and another draws three wrong answers for a given question. Both open a database
 * from the passed helper and copy each row's id, name, capital and flag image. They then close the
 * cursor and the database before returning.
 */
package com.selneren.europequiz.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selneren.europequiz.model.capital;

import java.util.ArrayList;

public class CapitalsDAO {

    public ArrayList<capital> GetRandomQuestions(QuizDatabase helper) {

        ArrayList<capital> capitals = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // RANDOM ordering shuffles on every call. LIMIT 47 caps the set, and fewer flagged rows
        // simply give a shorter list.
        Cursor c = db.rawQuery("SELECT * FROM quizdb WHERE capital_quiz = 'yes' ORDER BY RANDOM () LIMIT 47;", null);

        // Column positions are looked up once by name so the loop reads by index. A column missing
        // from the result gives -1 here.
        int idx_id = c.getColumnIndex("id");
        int idx_country = c.getColumnIndex("name");
        int idx_capital = c.getColumnIndex("capital");
        int idx_flag_image = c.getColumnIndex("flag_image");

        try {
            while(c.moveToNext()){
                int id = c.getInt(idx_id);
                String country = c.getString(idx_country);
                String title_capital = c.getString(idx_capital);
                String flag_image = c.getString(idx_flag_image);

                capital q = new capital(id, country, title_capital, flag_image);
                capitals.add(q);
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            // Because the database is closed here, the helper reopens it on the next call, so
            // callers must not hold a database from an earlier call.
            db.close();
        }
        return capitals;

    }

    public ArrayList<capital> GetRandomThreeOptions(QuizDatabase helper, int correctAnswerID) {

        ArrayList<capital> capitals = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Excluding correctAnswerID keeps the right answer out of the options. The result holds up
        // to three rows, or fewer if too few other rows carry the flag.
        Cursor c = db.rawQuery("SELECT * FROM quizdb WHERE id !=" + correctAnswerID + " AND capital_quiz = 'yes' ORDER BY RANDOM () LIMIT 3;", null);

        int idx_id = c.getColumnIndex("id");
        int idx_country = c.getColumnIndex("name");
        int idx_title_capital = c.getColumnIndex("capital");
        int idx_flag_image = c.getColumnIndex("flag_image");

        try {
            while(c.moveToNext()){
                int id = c.getInt(idx_id);
                String country = c.getString(idx_country);
                String title_capital = c.getString(idx_title_capital);
                String flag_image = c.getString(idx_flag_image);

                capital q3 = new capital(id, country, title_capital, flag_image);
                capitals.add(q3);
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            db.close();
        }
        return capitals;

    }
}
