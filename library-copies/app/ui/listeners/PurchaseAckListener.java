// Library-only parts cut out of src/main/java/app/ui/listeners/PurchaseAckListener.java (see library-copies/README.md). Not compiled.
package app.ui.listeners;
import events.TransportContext;

import upload.Uploader;


    /**
     * Casts the purchase and activity fields to an uploader and a transport context. It then asks
     * the uploader's scheduler to schedule that context for the attempt after retryAttempt, with
     * false as the last argument. It always returns null.
     */
    @Override
    public Object execute() {
        Uploader uploader = (Uploader) this.purchase;
        TransportContext transportContext = (TransportContext) this.activity;
        int attempt = this.retryAttempt;
        // Schedules the next attempt number, so retryAttempt 2 schedules attempt 3.
        uploader.scheduler.schedule(transportContext, attempt + 1, false);
        return null;
    }
import sync.StorageTask;
import support.ResultSet;
