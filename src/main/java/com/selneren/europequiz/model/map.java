package com.selneren.europequiz.model;

/**
 * A map-quiz row of quizdb: the country, its capital, its map image and the question text, which
 * the table keeps in flag_question.
 */
public class map {

    private int id;
    private String name;
    private String capital;
    private String map_image;
    private String flag_question;

    public map(int id, String name, String capital, String map_image, String flag_question) {
        this.id = id;
        this.name = name;
        this.capital = capital;
        this.map_image = map_image;
        this.flag_question = flag_question;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMap_image() {
        return map_image;
    }

    public String getFlag_question() {
        return flag_question;
    }
}
