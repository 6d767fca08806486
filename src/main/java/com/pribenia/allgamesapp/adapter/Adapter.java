/*
 * Binds fetched Song entries to grid cells of the item_api layout. onCreateViewHolder inflates a
 * cell, the ViewHolder finds its cover and name views once, and onBindViewHolder fills them and
 * wires the tap. Covers load through Glide from the song's image address.
 */
package com.pribenia.allgamesapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.model.Song;

import java.util.List;

/**
 * Grid of fetched games: each cell shows a game's cover and name, and a tap hands the game to the
 * listener. The adapter keeps the caller's list, so the caller adds to it and notifies.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    private final Context context;
    private final List<Song> songs;
    private final GameClickListener listener;

    public Adapter(Context context, List<Song> songs, GameClickListener listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_api, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.name.setText(song.getSong());
        // Glide ties the load to the context's lifecycle and replaces any pending load into the
        // same ImageView, so a recycled cell does not end up showing an older cover.
        Glide.with(context).load(song.getCover_image()).into(holder.cover);
        // The click listener is reset on every bind because holders are recycled. The lambda
        // captures this bind's song, so a reused cell reports the game it shows now.
        holder.itemView.setOnClickListener(v -> listener.onGamegClick(song));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public interface GameClickListener {
        void onGamegClick(Song song);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover_image);
            name = itemView.findViewById(R.id.song);
        }
    }
}
