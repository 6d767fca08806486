package com.pribenia.allgamesapp.Main_fm;

import android.os.Bundle;

import com.pribenia.allgamesapp.R;

import d.c.b.e_2;

import games.catalog.app.fragment.PuzzleFragment;

/**
 * Same layout and container id as the other category screens; only the fragment class and its tag
 * differ.
 */
public class Puzz_mfm extends e_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mfm);
        PuzzleFragment fragmentAction_mfm = new PuzzleFragment();
        u().b()
                .y(R.id.framelayout_id, fragmentAction_mfm, PuzzleFragment.class.getSimpleName())
                .m();
    }
}
