/*
 * A plain serializable holder for a category's name, image URL and two separate lists of Item,
 * read and written only through getters and setters.
 */
package com.pribenia.allgamesapp.model;

import java.io.Serializable;
import java.util.List;
import com.pribenia.allgamesapp.NewG.Item;

/**
 * Serialization succeeds only if the stored lists and their Item elements are serializable too.
 */
public class Category implements Serializable {
    private String Categoryname;
    private String imageUrl;
    /**
     * Both lists start as null and stay null until their setter runs; nothing in this class links
     * items to items1.
     */
    private List<Item> items;
    private List<Item> items1;

    public String getCategoryname() {
        return this.Categoryname;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public List<Item> getItems() {
        return this.items;
    }

    public List<Item> getItems1() {
        return this.items1;
    }

    public void setCategoryname(String str) {
        this.Categoryname = str;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public void setItems(List<Item> list) {
        // Keeps the caller's list reference, so later changes to that list show through getItems
        // and getItems1.
        this.items = list;
    }

    public void setItems1(List<Item> list) {
        this.items1 = list;

    }

}
