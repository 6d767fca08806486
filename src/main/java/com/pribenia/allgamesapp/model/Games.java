/*
 * Immutable tile data built from a title, a game page URL and a drawable resource id. AtmAdapter
 * shows the drawable and the title, and its click listener receives the whole object.
 */
package com.pribenia.allgamesapp.model;

/**
 * One tile of a fixed category grid: the title shown under the tile, the game page opened on tap
 * and the drawable of the tile. Every caller passes two empty strings between the URL and the
 * drawable; they are not kept.
 */
public class Games {
    private final String title;
    private final String url;
    private final int drawable;

    public Games(String title, String url, String unused1, String unused2, int drawable) {
        this.title = title;
        this.url = url;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getDrawable() {
        return drawable;
    }
}
