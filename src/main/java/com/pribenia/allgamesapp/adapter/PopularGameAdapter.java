/*
 * Shows a list of Item objects as rows inflated from R.layout.item in a RecyclerView, each with
 * the game name, a Glide-loaded logo and a favorite icon. Favorites live in memory in
 * favoriteItems, which the constructor reads from SharedPreferences as Gson JSON and which is
 * rewritten in full after every add or remove. A row tap is passed to OnGameClickListener, while a
 * tap on the icon goes to the view holder's toggleFavorite, which flips membership, shows a Toast
 * and redraws the icon. When isInFavoriteActivity is true, removing a favorite also drops that row
 * from the shown list.
 */
package com.pribenia.allgamesapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pribenia.allgamesapp.NewG.Item;
import com.pribenia.allgamesapp.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PopularGameAdapter extends RecyclerView.Adapter<PopularGameAdapter.PopularGameViewHolder> {

    private Context context;
    private List<Item> items;
    private OnGameClickListener onGameClickListener;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private static final String PREFS_NAME = "MyAppPrefs";
    private List<Item> favoriteItems;
    private boolean isCustomTabOpen = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean isInFavoriteActivity;

    public PopularGameAdapter(List<Item> items, Context context, OnGameClickListener onGameClickListener, boolean isInFavoriteActivity) {
        // A null list is replaced with an empty one, so getItemCount returns 0 instead of
        // throwing.
        this.items = items != null ? items : new ArrayList<>();
        this.context = context;
        this.onGameClickListener = onGameClickListener;
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // This must run after sharedPreferences is assigned, since loadFavoriteItems reads from
        // it.
        loadFavoriteItems();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.isInFavoriteActivity = isInFavoriteActivity;
    }

    private void loadFavoriteItems() {
        // A missing key falls back to "[]", which parses to an empty list; the null check below
        // covers a stored value that Gson parses to null.
        String jsonItems = sharedPreferences.getString("favorite_items", "[]");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Item>>() {}.getType();
        favoriteItems = gson.fromJson(jsonItems, type);
        if (favoriteItems == null) {
            favoriteItems = new ArrayList<>();
        }
    }

    /**
     * The whole list is serialized under the same "favorite_items" key that loadFavoriteItems
     * reads, and apply() writes it to disk asynchronously.
     */
    private void saveFavoriteItems() {
        Gson gson = new Gson();
        String jsonItems = gson.toJson(favoriteItems);
        editor.putString("favorite_items", jsonItems);
        editor.apply();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PopularGameViewHolder holder, int position) {
        Item item = items.get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public PopularGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item, parent, false);
        return new PopularGameViewHolder(view);
    }

    public class PopularGameViewHolder extends RecyclerView.ViewHolder {
        private ShapeableImageView gameImageView;
        private TextView gameNameTextView;
        private ImageView favoriteButton;
        public final ProgressBar progressBar;
        public PopularGameViewHolder(@NonNull View itemView) {
            super(itemView);
            gameImageView = itemView.findViewById(R.id.gameLogo);
            gameNameTextView = itemView.findViewById(R.id.gameName);
            favoriteButton = itemView.findViewById(R.id.favoriteicon);
            // Initialize the progress bar

            progressBar = itemView.findViewById(R.id.progressBar);

            itemView.setOnClickListener(v -> {
                if (onGameClickListener != null) {
                    // The position can be NO_POSITION while a layout update is pending, and the
                    // check stops items.get(-1) from being called.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        Item item = items.get(position);
                        onGameClickListener.onGameClick(item);
                    }
                }
            });

            favoriteButton.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    toggleFavorite(items.get(position));
                }
            });
        }

        private void toggleFavorite(Item item) {
            // contains() uses Item.equals, so whether an item counts as a favorite depends on how
            // Item defines equality.
            boolean isFavorite = isItemFavorite(item);

            if (isFavorite) {
                removeFavoriteItem(item);
                Toast.makeText(context, item.getGame_name() + " removed from favorites", Toast.LENGTH_SHORT).show();
            } else {
                addFavoriteItem(item);
                Toast.makeText(context, item.getGame_name() + " added to favorites", Toast.LENGTH_SHORT).show();
            }
            // The icon is redrawn here with the new state, because no rebind happens on a plain
            // add or remove.
            updateFavoriteButton(!isFavorite); // Update the favorite button state
        }

        private boolean isItemFavorite(Item item) {
            return favoriteItems.contains(item);
        }

        private void addFavoriteItem(Item item) {
            favoriteItems.add(item);
            saveFavoriteItems();// Save list immediately
        }

        private void removeFavoriteItem(Item item) {
            // remove(Object) drops only the first element that is equal to item.
            favoriteItems.remove(item);
            saveFavoriteItems();// Save list immediately
            // items is the same list object passed to the constructor, so the caller's list loses
            // the row too; notifyDataSetChanged then rebinds every visible row.
            if (isInFavoriteActivity) {
                items.remove(item);
                notifyDataSetChanged();
            }
        }

        private void updateFavoriteButton(boolean isFavorite) {
            // f1 marks a favorite and f2 a non-favorite.
            favoriteButton.setImageResource(isFavorite ? R.drawable.f1 : R.drawable.f2);
        }

        public void bind(Item item) {
            gameNameTextView.setText(item.getGame_name());
            // Show progress bar
            progressBar.setVisibility(View.VISIBLE);
            // The progress bar is shown before the request starts, and each of the two listener
            // callbacks hides it, so it disappears whether the load succeeds or fails.
            Glide.with(context)
                    .load(item.getGameLogo())
                    .placeholder(R.drawable.gg)
                    .error(R.drawable.gg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Hide progress bar
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide go on and put the error drawable gg into
                            // the image view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Hide progress bar
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide set the loaded drawable on gameImageView
                            // itself.
                            return false;
                        }
                    })
                    .into(gameImageView);

            // Update the favorite button based on the item's status
            updateFavoriteButton(isItemFavorite(item));
        }
    }

    /**
     * The activity or fragment hosting the list implements this to react when a whole row is
     * tapped.
     */
    public interface OnGameClickListener {
        void onGameClick(Item item);
    }
}
