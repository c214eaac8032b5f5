/*
 * Callback interface that receives a ConsentForm through onEvent.
 */
package app.callbacks;

import consent.ConsentForm;

public interface EventListener {
    void onEvent(ConsentForm consentForm);
}
