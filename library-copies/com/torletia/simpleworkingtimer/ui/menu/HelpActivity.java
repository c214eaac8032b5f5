// Library-only parts cut out of src/main/java/com/torletia/simpleworkingtimer/ui/menu/HelpActivity.java (see library-copies/README.md). Not compiled.
package com.torletia.simpleworkingtimer.ui.menu;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import webkitcompat.ConverterHolder;
import webkitcompat.WebFeature;
import webkitcompat.WebFeatures;

                    /**
                     * The framework WebSettings path is tried first. Only when the platform lacks
                     * FORCE_DARK does the call go through the WebView's support-library boundary,
                     * and when neither has it the unsupported exception is thrown and no setting
                     * changes.
                     */
                    WebFeature feature = WebFeatures.FORCE_DARK;
                    if (feature.isSupportedByFramework()) {
                        webViewSettings.setForceDark(forceDark);
                    }
                    else if (feature.isSupportedByWebView()) {
                        ((WebSettingsBoundaryInterface)ViewFinder.castToSuppLibClass(WebSettingsBoundaryInterface.class,
                                ((WebkitToCompatConverterBoundaryInterface)ConverterHolder.instance.converter).convertSettings(webViewSettings))).setForceDark(forceDark);
                    }
                    else {
                        throw WebFeatures.unsupported();
                    }

                    /**
                     * FORCE_DARK_STRATEGY has no framework path here. It is set only through the
                     * boundary interface, so a WebView without the feature makes this block throw.
                     */
                    WebFeature feature = WebFeatures.FORCE_DARK_STRATEGY;
                    if (feature.isSupportedByWebView()) {
                        ((WebSettingsBoundaryInterface)ViewFinder.castToSuppLibClass(WebSettingsBoundaryInterface.class,
                                ((WebkitToCompatConverterBoundaryInterface)ConverterHolder.instance.converter).convertSettings(webViewSettings))).setForceDarkBehavior(1);
                    }
                    else {
                        throw WebFeatures.unsupported();
                    }
