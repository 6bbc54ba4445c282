/*
 * Loads landmark quiz rows, those with lm_quiz = 'yes', into landmark objects carrying id, country
 * name, landmark image and landmark question. One method returns a randomly ordered question set
 * of up to 41 rows. The other returns up to three rows other than a given id, for use as wrong
 * choices. Capital and flag columns are not read here.
 */
package com.selneren.europequiz.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selneren.europequiz.model.landmark;

import java.util.ArrayList;

public class LandmarksDAO {

    public ArrayList<landmark> GetRandomQuestions(QuizDatabase helper) {

        ArrayList<landmark> landmarks = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // LIMIT 41 caps the shuffled set. With fewer flagged rows, all of them come back in random
        // order.
        Cursor c = db.rawQuery("SELECT * FROM quizdb WHERE lm_quiz = 'yes' ORDER BY RANDOM () LIMIT 41;", null);

        int idx_id = c.getColumnIndex("id");
        int idx_country = c.getColumnIndex("name");
        int idx_lm_image = c.getColumnIndex("lm_image");
        // Looked up once before the loop. Each index is -1 if the result has no such column.
        int idx_lm_question = c.getColumnIndex("lm_question");

        try {
            while(c.moveToNext()){
                int id = c.getInt(idx_id);
                String country = c.getString(idx_country);
                String lm_image = c.getString(idx_lm_image);
                String lm_question = c.getString(idx_lm_question);

                landmark q = new landmark(id, country, lm_image, lm_question);
                landmarks.add(q);
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            // The cursor closes first, then the database, both inside finally so they close even
            // if reading a row throws.
            db.close();
        }
        return landmarks;

    }

    public ArrayList<landmark> GetRandomThreeOptions(QuizDatabase helper, int correctAnswerID) {

        ArrayList<landmark> landmarks = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Draws three random landmark rows whose id differs from the answer's, so the options
        // never repeat the correct country's row.
        Cursor c = db.rawQuery("SELECT * FROM quizdb WHERE id !=" + correctAnswerID + " AND lm_quiz = 'yes' ORDER BY RANDOM () LIMIT 3;", null);

        int idx_id = c.getColumnIndex("id");
        int idx_country = c.getColumnIndex("name");
        int idx_lm_image = c.getColumnIndex("lm_image");
        int idx_lm_question = c.getColumnIndex("lm_question");

        try {
            while(c.moveToNext()){
                int id = c.getInt(idx_id);
                String country = c.getString(idx_country);
                String lm_image = c.getString(idx_lm_image);
                String lm_question = c.getString(idx_lm_question);

                landmark q3 = new landmark(id, country, lm_image, lm_question);
                landmarks.add(q3);
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            db.close();
        }
        return landmarks;

    }
}
