/*
 * Robolectric test of the web game screen. Launched with a url extra, the screen must load that
 * address into its WebView, and Back must ask before leaving.
 */
package com.pribenia.allgamesapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.pribenia.allgamesapp.AppRunner;
import com.pribenia.allgamesapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class MWebActivityTest {

    @Test
    public void playsTheUrlAndBackAsksBeforeLeaving() {
        Intent intent = new Intent().putExtra("url", "https://play.example/games/ninja-run");
        // setup drives the activity through create, start and resume, so the page load has already
        // been requested when the next lines check it.
        ActivityController<MWebActivity> controller = Robolectric.buildActivity(MWebActivity.class, intent).setup();
        MWebActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.webviewz);
        assertEquals("https://play.example/games/ninja-run", shadowOf(webView).getLastLoadedUrl());
        // A secure game page may not pull scripts over plain HTTP into this JavaScript WebView.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        // Back does not leave at once; it shows an alert with three choices, which the test
        // identifies by their button labels.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Continue", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Play Again", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets any work the Yes handler posted run before the toast and
        // the finishing state are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Ads Showing", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
