package com.pribenia.allgamesapp.NewG;

import java.io.Serializable;
import java.util.List;

/**
 * A catalogue category: its name, its image and its games. Travels as a Serializable argument.
 */
public class Category implements Serializable {
    private String Categoryname;
    private String imageUrl;
    private List<Item> items;

    public String getCategoryname() {
        return Categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.Categoryname = categoryname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
