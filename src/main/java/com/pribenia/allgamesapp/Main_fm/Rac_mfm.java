package com.pribenia.allgamesapp.Main_fm;

import android.os.Bundle;

import com.pribenia.allgamesapp.R;

import d.c.b.e_2;

import games.catalog.app.fragment.RacingFragment;

/**
 * Same layout and container id as the other category screens; only the fragment class and its tag
 * differ.
 */
public class Rac_mfm extends e_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mfm);
        RacingFragment fragmentAction_mfm = new RacingFragment();
        u().b()
                .y(R.id.framelayout_id, fragmentAction_mfm, RacingFragment.class.getSimpleName())
                .m();
    }
}
