/*
 * Binds a list of Category objects to RecyclerView rows. Each row shows the category name and an
 * image loaded by Glide, with the same drawable used while loading and on failure. A tap on a row
 * passes that row's Category to the listener given at construction. The constructor also gets a
 * FirebaseAnalytics instance and a handle to the MyAppPrefs preferences file.
 */
package com.pribenia.allgamesapp.NewG;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.model.Category;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CategoryAdapterN extends RecyclerView.Adapter<CategoryAdapterN.CategoryViewHolder> {

    /**
     * Held as passed in; getItemCount and onBindViewHolder read this list directly, so a change to
     * it shows only after the adapter is notified.
     */
    private List<Category> categories;
    private Context context;
    private CategoryAdapterN.OnGameClickListener onGameClickListener;
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final String RECENT_GAMES_KEY = "recent_games";
    private SharedPreferences sharedPreferences;


    // Constructor
    public CategoryAdapterN(List<Category> categories, Context context, OnGameClickListener listener) {
        this.categories = categories;
        this.context = context;
        this.onGameClickListener = listener;
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        sharedPreferences = context.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout for each category item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.apitem_categoryn, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // The position indexes straight into categories. The category variable is captured by the
        // click listener below, and each rebind of a recycled holder replaces that listener with
        // one for the new item.
        Category category = categories.get(position);
        holder.categoryName.setText(category.getCategoryname());

        // Load the image using Glide
        Glide.with(context)
                .load(category.getImageUrl())
                .placeholder(R.drawable.ic)  // Optional placeholder image
                .error(R.drawable.ic)        // Optional error image
                .into(holder.categoryImage);

        // Set an OnClickListener to handle clicks on the item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener a tap does nothing.
                if (onGameClickListener != null) {
                    onGameClickListener.onCategoryClick(category);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    // ViewHolder class
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        public RoundedImageView categoryImage;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in apitem_categoryn; otherwise the fields are null and
            // onBindViewHolder fails on its first setText or image load.
            categoryName = itemView.findViewById(R.id.categoryName);
            categoryImage = itemView.findViewById(R.id.categoryImageView);
        }
    }

    // Click listener interface
    public interface OnGameClickListener {
        /**
         * Receives the Category bound to the tapped row, not its position.
         */
        void onCategoryClick(Category category);
    }
}
