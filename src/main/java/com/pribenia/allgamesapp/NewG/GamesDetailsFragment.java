/*
 * Shows the games of one category in a three-column grid and opens a tapped game in a Custom Tab
 * tinted with the app colour. onCreateView reads the Category and the title from the fragment
 * arguments, so the fragment must be created with both set. The adapter's click callback passes
 * each item's play URL to openGame. The back arrow pops the activity's fragment back stack and
 * does not finish anything.
 */
package com.pribenia.allgamesapp.NewG;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.allgamesapp.R;
import com.pribenia.allgamesapp.model.Category;
import com.pribenia.allgamesapp.adapter.PopularGameAdapter;

/**
 * The games of the category tapped on Home, from the "category" and "categoryName" arguments. A
 * tap opens the game in a Custom Tab.
 */
public class GamesDetailsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.apactivity_category_details, container, false);
        // requireArguments throws if the fragment was created without arguments, so the caller
        // must always attach the bundle.
        Category category = (Category) requireArguments().getSerializable("category");
        TextView title = rootView.findViewById(R.id.categoryNamedetails);
        title.setText(requireArguments().getString("categoryName"));
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerViewItems);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        recyclerView.setAdapter(new PopularGameAdapter(category.getItems(), requireContext(), item -> openGame(item.getGurl()), false));
        // popBackStack undoes only the last transaction recorded on the back stack, so this
        // returns to the previous screen only if the transaction that showed this fragment was
        // added to the back stack.
        rootView.findViewById(R.id.backimage).setOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());
        return rootView;
    }

    private void openGame(String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(requireContext(), R.color.atm)).build();
        // Pinning the package makes launchUrl throw ActivityNotFoundException when that browser is
        // not installed. The catch below then sends a plain view intent that any browser can take.
        customTabsIntent.intent.setPackage("com.android.chrome");
        try {
            customTabsIntent.launchUrl(requireContext(), Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
