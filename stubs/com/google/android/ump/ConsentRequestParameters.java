// Stand-in for the Google User Messaging Platform (UMP) SDK (not served here): request options, built with ConsentRequestParameters.Builder.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        /**
         * The tag is ignored here; the SDK sends it with the request.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
