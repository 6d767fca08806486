/*
 * Hosts one RasingActivity fragment by inflating activity_main_mfm and putting it in
 * framelayout_id under its simple class name.
 */
package com.pribenia.allgamesapp.Main_fm;

import android.os.Bundle;

import com.pribenia.allgamesapp.R;

import androidx.appcompat.app.AppCompatActivity;

import com.pribenia.allgamesapp.Data.RasingActivity;

public class Rac_mfm extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mfm);
        RasingActivity fragmentAction_mfm = new RasingActivity();
        // Not added to the back stack, so Back finishes the activity; on recreation a fresh
        // fragment replaces the restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_id, fragmentAction_mfm, RasingActivity.class.getSimpleName())
                .commit();
    }
}
