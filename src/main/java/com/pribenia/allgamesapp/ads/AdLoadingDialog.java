/*
 * Dialog fragment whose only job is to inflate the dialog_ad_loading layout. It holds no state and
 * no callbacks, so whoever shows it must also dismiss it when the ad request ends.
 */
package com.pribenia.allgamesapp.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pribenia.allgamesapp.R;

/**
 * "Loading ad" dialog shown while an interstitial is requested before navigating.
 */
public class AdLoadingDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view in its dialog
        // itself.
        return inflater.inflate(R.layout.dialog_ad_loading, container, false);
    }
}
