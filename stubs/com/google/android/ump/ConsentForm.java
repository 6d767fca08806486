// Stand-in for the Google User Messaging Platform (UMP) SDK (not served here): a consent form; none is ever loaded here.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        /** error is null when the form was dismissed normally. */
        void onConsentFormDismissed(FormError error);
    }
}
