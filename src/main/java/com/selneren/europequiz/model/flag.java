package com.selneren.europequiz.model;

/**
 * A flag-quiz row of quizdb: the country, its capital, its flag image and the question text.
 */
public class flag {

    private int id;
    private String name;
    private String capital;
    private String flag_image;
    private String flag_question;

    public flag(int id, String name, String capital, String flag_image, String flag_question) {
        this.id = id;
        this.name = name;
        this.capital = capital;
        this.flag_image = flag_image;
        this.flag_question = flag_question;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFlag_image() {
        return flag_image;
    }

    public String getFlag_question() {
        return flag_question;
    }
}
