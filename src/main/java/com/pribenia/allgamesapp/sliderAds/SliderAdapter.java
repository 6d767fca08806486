/*
 * Shows a list of ad items as RecyclerView rows, with one image per row. onCreateViewHolder
 * inflates a row and caches its image view in a ViewHolder. onBindViewHolder then loads the item's
 * image with Glide and sets a click that opens the item's web URL. That URL opens in a Custom Tab,
 * then falls back to any app that can view it, then to a toast. A nested receiver shows a toast
 * for the broadcast PendingIntent built here.
 */
package com.pribenia.allgamesapp.sliderAds;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribenia.allgamesapp.R;
import com.jackandphantom.circularimageview.RoundedImage;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is kept as passed. Its size and order set the rows.
     */
    private List<Item> itemList;

    public SliderAdapter(Context context, List<Item> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Request code 0 with an identical intent gives back the same PendingIntent on repeated calls.
     */
    private PendingIntent createPendingIntent() {
        Intent intent = new Intent(context, ActionBroadcastReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private void openUrlInChromeCustomTab(Context context, String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        try {
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // This check stops a second ActivityNotFoundException from escaping through
            // startActivity.
            if (fallbackIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(fallbackIntent);
            } else {
                Toast.makeText(context, "No application can handle this request. Please install a web browser or check your URL.", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {

        return itemList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SliderAdapter.ViewHolder holder, int position) {
        // The position comes from RecyclerView and indexes itemList directly.
        Item item = itemList.get(position);
        Glide.with(context)
                .load(item.getImageUrl())
                .into(holder.sliderImage);
        // Set OnClickListener for the item view
        holder.itemView.setOnClickListener(v -> openUrlInChromeCustomTab(context, item.getWebUrl()));
    }

    @NonNull
    @Override
    public SliderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // False, because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_layout_slider, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RoundedImage sliderImage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused on every bind.
            sliderImage = itemView.findViewById(R.id.imageView);

        }
    }

    /**
     * Static, so the system can create it without an adapter instance.
     */
    public static class ActionBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handle the menu bar item click
            Toast.makeText(context, "Menu item clicked", Toast.LENGTH_SHORT).show();
        }
    }
}
