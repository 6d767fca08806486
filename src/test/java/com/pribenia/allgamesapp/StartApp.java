/*
 * Resolves the app's launcher activity and starts it through its full lifecycle under AppRunner.
 * It then waits, lays out the window at 1080x1920 and prints a depth-first dump of the visible
 * text and list sizes. print walks the view tree recursively from the decor view.
 */
package com.pribenia.allgamesapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the app from its launcher entry under Robolectric, with
 * the catalogue stub, and prints what the first screen shows. Not part of the test run.
 */
@RunWith(AppRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first launcher match is used; get(0) throws if the package declares none.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The manifest gives only a class name, so the class is loaded by reflection; asSubclass
        // checks that it really is an Activity.
        Class<? extends Activity> activityClass = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
        // The launcher intent is passed in so the activity's getIntent matches a real launch.
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // The condition never holds, so this wait lasts as long as waitFor permits, giving
        // background loading time before the screen is read.
        Waits.waitFor(() -> false);
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs give the window a fixed phone-sized frame. Without a measure and layout,
        // lists bind no rows and nothing is laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Started " + activityClass.getName() + ", title \"" + activity.getTitle() + "\"");
        print(root);
    }

    private static void print(View view) {
        // Invisible or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        // Views with no id (View.NO_ID is -1) have no resource name, and getResourceEntryName
        // would throw for them.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(name + (id != null ? " #" + id : "") + ": " + ((TextView) view).getText());
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // A list without an id prints as "#null".
            System.out.println("list #" + id + ": " + ((RecyclerView) view).getAdapter().getItemCount() + " items");
        }
        // Children are visited in index order, so the output follows the layout's drawing order
        // from the root down.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
