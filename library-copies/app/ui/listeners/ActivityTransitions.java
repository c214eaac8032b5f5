// Library-only parts cut out of src/main/java/app/ui/listeners/ActivityTransitions.java (see library-copies/README.md). Not compiled.
package app.ui.listeners;
import android.adservices.measurement.DeletionRequest;
import android.adservices.topics.GetTopicsRequest;


    /**
     * Creates AdServices request builders. The deletion builder is made and dropped at once, so
     * that method returns nothing and its only effect is running the constructor. The topics
     * method returns its builder to the caller.
     */
    public static void newDeletionRequestBuilder() {
        new DeletionRequest.Builder();
    }

    /**
     * Each call returns a new builder with nothing set on it. The AdServices types load only when
     * a method that names them runs, so callers must guard by platform level.
     */
    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }
