/*
 * Binds a fixed list of Games to item_game cells: each cell shows the game's drawable resource and
 * title, and a tap reports that Games object through GameClickListener. The list and the listener
 * come from the caller and are kept as given.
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

import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.model.Games;

import java.util.ArrayList;

/**
 * Grid of fixed game tiles (drawable and title). A tap hands the game to the listener.
 */
public class AtmAdapter extends RecyclerView.Adapter<AtmAdapter.GameViewHolder> {

    private final ArrayList<Games> games;
    private final Context context;
    private final GameClickListener gameClickListener;

    public AtmAdapter(ArrayList<Games> games, Context context, GameClickListener gameClickListener) {
        this.games = games;
        this.context = context;
        this.gameClickListener = gameClickListener;
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game, parent, false);
        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
        Games game = games.get(position);
        // getDrawable is a resource id, so it is set directly without any image loading. An id
        // with no matching resource throws at bind time.
        holder.gameImageView.setImageResource(game.getDrawable());
        holder.gameNameTextView.setText(game.getTitle());
        // Set on every bind because the holder may show another game after recycling; the lambda
        // closes over this position's game.
        holder.itemView.setOnClickListener(v -> gameClickListener.onGamegClick(game));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder {
        final ImageView gameImageView;
        final TextView gameNameTextView;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            gameImageView = itemView.findViewById(R.id.gameImageView);
            gameNameTextView = itemView.findViewById(R.id.gameNameTextView);
        }
    }

    public interface GameClickListener {
        /**
         * Same method name as Adapter's listener but with a different parameter type, so one class
         * can implement both as overloads.
         */
        void onGamegClick(Games games);
    }
}
