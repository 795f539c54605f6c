package com.teltatro.ui.model;

public class Competition {
    public int id;
    public String name;
    // shown after the name in the competition's title
    public String binomen;

    public Competition(int id, int matchCount, int sportId, String name, String countryId, String countryName, String sportName) {
        this.id = id;
        this.name = name;
        this.binomen = countryName;
    }
}
