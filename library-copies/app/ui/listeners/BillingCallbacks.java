// Library-only lines cut out of src/main/java/app/ui/listeners/BillingCallbacks.java (see library-copies/README.md). Not compiled.
package app.ui.listeners;
            // Purchase state 4 in the purchase JSON is treated as pending (2), anything else as purchased (1)
            int state = 1;
            /**
             * Derives a state code from the first purchase's JSON and reads its order id. Only
             * element 0 decides the state, and an empty list throws on get(0).
             */
            if (((Purchase) purchaseList.get(0)).c.optInt("purchaseState", 1) == 4) {
                state = 2;
            }
                    String orderId = firstPurchase.c.optString("orderId");
                    /**
                     * optString gives an empty string for a missing key, so both missing and empty
                     * order ids become null.
                     */
                    if (TextUtils.isEmpty(orderId)) {
                        orderId = null;
                    }
