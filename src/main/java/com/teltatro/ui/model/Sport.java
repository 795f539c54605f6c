/*
 * Holds a sport's id, count and name; the binomen argument is accepted but not kept.
 */
package com.teltatro.ui.model;

public class Sport {
    public int id;
    public int count;
    public String name;

    public Sport(int id, int count, String name, String binomen) {
        this.id = id;
        this.count = count;
        this.name = name;
    }
}
