/*
 * Turns quizdb rows flagged map_quiz = 'yes' into map objects with id, country name, capital, map
 * image and the row's flag_question text. GetRandomQuestions supplies up to 43 shuffled questions.
 * GetRandomThreeOptions supplies up to three other flagged rows as wrong answers for a question
 * whose id is passed in. Both open the database from the helper and close it, with the cursor,
 * before returning.
 */
package com.selneren.europequiz.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selneren.europequiz.model.map;

import java.util.ArrayList;

public class MapsDAO {

    public ArrayList<map> GetRandomQuestions(QuizDatabase helper) {

        ArrayList<map> maps = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Uses a random order per call with at most 43 rows. The list is shorter if fewer rows
        // carry the flag.
        Cursor c = db.rawQuery("SELECT * FROM quizdb WHERE map_quiz = 'yes' ORDER BY RANDOM () LIMIT 43;", null);

        int idx_id = c.getColumnIndex("id");
        int idx_country = c.getColumnIndex("name");
        int idx_capital = c.getColumnIndex("capital");
        int idx_map_image = c.getColumnIndex("map_image");
        // The prompt for map questions is read from the flag_question column, since the table has
        // no separate map question column.
        int idx_flag_question = c.getColumnIndex("flag_question");


        try {
            while(c.moveToNext()){
                int id = c.getInt(idx_id);
                String country = c.getString(idx_country);
                String capital = c.getString(idx_capital);
                String map_image = c.getString(idx_map_image);
                String flag_question = c.getString(idx_flag_question);

                map q = new map(id, country, capital, map_image, flag_question);
                maps.add(q);
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            db.close();
        }
        return maps;

    }

    public ArrayList<map> GetRandomThreeOptions(QuizDatabase helper, int correctAnswerID) {

        ArrayList<map> maps = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // The correct id is left out so the three options are distinct from it. Callers get fewer
        // than three when fewer other map rows exist.
        Cursor c = db.rawQuery("SELECT * FROM quizdb WHERE id !=" + correctAnswerID + " AND map_quiz = 'yes' ORDER BY RANDOM () LIMIT 3;", null);

        int idx_id = c.getColumnIndex("id");
        int idx_country = c.getColumnIndex("name");
        int idx_capital = c.getColumnIndex("capital");
        int idx_map_image = c.getColumnIndex("map_image");
        int idx_flag_question = c.getColumnIndex("flag_question");

        try {
            while(c.moveToNext()){
                int id = c.getInt(idx_id);
                String country = c.getString(idx_country);
                String capital = c.getString(idx_capital);
                String map_image = c.getString(idx_map_image);
                String flag_question = c.getString(idx_flag_question);

                map q3 = new map(id, country, capital, map_image, flag_question);
                maps.add(q3);
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            // The connection is closed per call, so each query starts by reopening it through the
            // helper.
            db.close();
        }
        return maps;

    }
}
