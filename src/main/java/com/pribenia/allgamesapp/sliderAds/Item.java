/*
 * Read-only holder with neither setters nor a constructor, so only code that writes fields
 * directly, such as a JSON parser, can fill it; unset fields read as null.
 */
package com.pribenia.allgamesapp.sliderAds;

/**
 * One slide of the ad slider, read from {"imageUrl","webUrl"}: the picture shown and the page a
 * tap opens.
 */
public class Item {
    private String imageUrl;
    private String webUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
