/*
 * Stand-in for Google's User Messaging Platform (UMP) FormError, compiled with the app instead of
 * the SDK. Consent never fails here, so no FormError is ever made: listeners get null.
 */
package com.google.android.ump;

/**
 * Lacks real getErrorCode(), getMessage().
 */
public class FormError {

    private FormError() {
    }
}
