// Library-only lines cut out of src/main/java/app/ui/listeners/ActionClickListener.java (see library-copies/README.md). Not compiled.
package app.ui.listeners;
import F1.D0_2;
import com.google.android.gms.internal.ads.im;
import d1.ProductDetailsParams;
                    /**
                     * Builds the parameters for a purchase flow for one product. A params builder
                     * gets the product details and, when the details have an offer, that offer's
                     * token. The builder is checked and wrapped into a one-element list of
                     * ProductDetailsParams, and each element is passed to d1.s_2. A D0_2 flow
                     * object is then filled field by field, with an F.d_2 object holding empty
                     * update values. Every check throws before D0_2 exists, so a missing product,
                     * or details with h set but no token, stops the whole build.
                     */
                    im paramsBuilder = new im(20);
                    paramsBuilder.p_2 = productDetails;
                    /**
                     * a() is read up to three times. When it returns null, or its b is null, q
                     * stays unset, and the h check below then decides whether that is allowed.
                     */
                    if (productDetails.a() != null) {
                        productDetails.a().getClass();
                        String offerToken = productDetails.a().b;
                        if (offerToken != null) {
                            paramsBuilder.q = offerToken;
                        }
                    }
                    ProductDetails details = (ProductDetails) paramsBuilder.p_2;
                    if (details == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    /**
                     * Details with h set need a token in q. Details with h null pass without one.
                     */
                    if (details.h != null && ((String) paramsBuilder.q) == null) {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }
                    List paramsList = e1.a_2.G(new ProductDetailsParams(paramsBuilder));
                    ArrayList<Object> detailsParams = new ArrayList<>(paramsList);
                    /**
                     * hasParams is reused when b is computed below, so the isEmpty test runs once.
                     */
                    boolean hasParams = !detailsParams.isEmpty();
                    if (!hasParams) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    /**
                     * Every element is handed to d1.s_2 before any flow field is set.
                     */
                    detailsParams.forEach(new d1.s_2());
                    D0_2 flowParams = new D0_2();
                    /**
                     * b is true only when the list has an element and the first element's details
                     * return a non-empty d().
                     */
                    flowParams.b = hasParams && !((ProductDetailsParams) detailsParams.get(0)).a.d().isEmpty();
                    flowParams.a = null;
                    flowParams.d = null;
                    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    /**
                     * The update object gets null b and c and 0 for a before it is attached as f.
                     */
                    F.d_2 updateParams = new F.d_2();
                    updateParams.b = null;
                    updateParams.a = 0;
                    updateParams.c = null;
                    flowParams.f = updateParams;
                    flowParams.e = new ArrayList<>();
                    flowParams.c = false;
                    /**
                     * g gets the list through C_2.o and is set last, after all checks have passed.
                     */
                    flowParams.g = com.google.android.gms.internal.play_billing.C_2.o(detailsParams);
