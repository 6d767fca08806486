package com.pribenia.allgamesapp.NewG.Home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.allgamesapp.Activity.MainActivity1;
import com.pribenia.allgamesapp.AppRunner;
import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRunner.class)
public class GameZopTest {

    @Test
    public void showsTheGameZopCategoriesFromTheCatalogue() {
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_id, new GameZop()).commitNow();

        RecyclerView categories = activity.findViewById(R.id.recyclerViewCategories);
        Waits.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 1);
        categories.measure(0, 0);
        categories.layout(0, 0, 1000, 2000);
        TextView name = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.categoryName);
        assertEquals(1, categories.getAdapter().getItemCount());
        assertEquals("Arcade", name.getText().toString());
    }
}
