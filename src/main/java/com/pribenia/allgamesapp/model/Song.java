/*
 * Immutable after construction, with no setters: a fetched entry keeps the name, cover address and
 * play address it was built with, and Adapter shows the first two.
 */
package com.pribenia.allgamesapp.model;

/**
 * One game of a fetched category list, read from {"song","cover_image","url"}: its name, its
 * picture and the page that plays it.
 */
public class Song {
    private String song;
    private String cover_image;
    private String url;

    public Song(String song, String cover_image, String url) {
        this.song = song;
        this.cover_image = cover_image;
        this.url = url;
    }

    public String getSong() {
        return song;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getUrl() {
        return url;
    }
}
