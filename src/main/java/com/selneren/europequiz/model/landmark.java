package com.selneren.europequiz.model;

/**
 * A landmark-quiz row of quizdb: the country, the landmark's image and the question naming it.
 */
public class landmark {

    private int id;
    private String name;
    private String lm_image;
    private String lm_question;

    public landmark(int id, String name, String lm_image, String lm_question) {
        this.id = id;
        this.name = name;
        this.lm_image = lm_image;
        this.lm_question = lm_question;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLm_image() {
        return lm_image;
    }

    public String getLm_question() {
        return lm_question;
    }
}
