/*
 * Mutable holder for one advert row, read and inserted through AdvertDao in AdRepository; the
 * empty constructor leaves the ints at 0 and the strings null.
 */
package com.teltatro.ui.model;

public class Advert {
    public int id;
    public int status;
    public int addLocation;
    public String callBackUrl;
    public String imageLink;

    public Advert() {
    }

    public Advert(int id, int status, int addLocation, String callBackUrl, String imageLink) {
        this.id = id;
        this.status = status;
        this.addLocation = addLocation;
        this.callBackUrl = callBackUrl;
        this.imageLink = imageLink;
    }
}
