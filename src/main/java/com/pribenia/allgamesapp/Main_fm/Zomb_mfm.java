/*
 * Hosts one ZombieActivity fragment by inflating activity_main_mfm and putting it in
 * framelayout_id under its simple class name.
 */
package com.pribenia.allgamesapp.Main_fm;

import android.os.Bundle;

import com.pribenia.allgamesapp.R;

import androidx.appcompat.app.AppCompatActivity;

import com.pribenia.allgamesapp.Data.ZombieActivity;

public class Zomb_mfm extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mfm);
        ZombieActivity fragment_Zombie_mfm = new ZombieActivity();
        // Not added to the back stack, so Back finishes the activity; on recreation a fresh
        // fragment replaces the restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_id, fragment_Zombie_mfm, ZombieActivity.class.getSimpleName())
                .commit();
    }
}
