package com.selneren.europequiz.model;

/**
 * A capital-quiz row of quizdb: the country, its capital and its flag image.
 */
public class capital {

    private int id;
    private String name;
    private String capital;
    private String flag_image;

    public capital(int id, String name, String capital, String flag_image) {
        this.id = id;
        this.name = name;
        this.capital = capital;
        this.flag_image = flag_image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCapital() {
        return capital;
    }

    public String getFlag_image() {
        return flag_image;
    }
}
