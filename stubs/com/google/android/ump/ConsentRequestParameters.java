/*
 * Stand-in for Google's User Messaging Platform (UMP) ConsentRequestParameters, compiled with the
 * app instead of the SDK. It holds the under-age tag; no consent server reads it.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    /**
     * No getter here, unlike the real isTagForUnderAgeOfConsent().
     */
    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(Builder builder) {
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder() {
        }

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
