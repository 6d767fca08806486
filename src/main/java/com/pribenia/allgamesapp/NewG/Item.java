/*
 * Plain bean whose equality ignores the logo. Two items with the same name and play URL are equal
 * even when their logos differ, and hashCode uses the same two fields so hashed collections agree
 * with equals.
 */
package com.pribenia.allgamesapp.NewG;

import java.io.Serializable;
import java.util.Objects;

/**
 * One game of the catalogue, read by Gson from {"game_name","gameLogo","gUrl"}. Two copies of the
 * same game are equal, so stored favourites and recents match the games on screen.
 */
public class Item implements Serializable {
    private String game_name;
    private String gameLogo;
    private String gUrl;

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGameLogo() {
        return gameLogo;
    }

    public void setGameLogo(String gameLogo) {
        this.gameLogo = gameLogo;
    }

    public String getGurl() {
        return gUrl;
    }

    public void setGurl(String gUrl) {
        this.gUrl = gUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Item)) return false;
        Item item = (Item) o;
        // Objects.equals treats two nulls as equal, so two items that both lack a name and a URL
        // compare equal.
        return Objects.equals(game_name, item.game_name) && Objects.equals(gUrl, item.gUrl);
    }

    @Override
    public int hashCode() {
        // Must stay on the same fields as equals; hashing the logo as well would let equal items
        // land in different buckets of a HashSet.
        return Objects.hash(game_name, gUrl);
    }
}
