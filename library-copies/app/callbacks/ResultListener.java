/*
 * Callback interface that receives a Result through onResult.
 */
package app.callbacks;

import results.Result;

public interface ResultListener {
    void onResult(Result result);
}
