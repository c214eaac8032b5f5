/*
 * Input connection wrapper that turns rich content committed by an input method into a content
 * payload for the dispatcher's target view. It can take a read permission for the content URI and
 * copies the extras. It builds clip data from the content description and URI, using a builder
 * that depends on the platform version. If the view consumes the payload, it reports success.
 * Otherwise, or if the permission request fails, the call goes to the wrapped connection.
 */
package app.timer.dispatch;

import app.version.SharedRegistry;

import content.ContentBuilder;
import content.LegacyContentBuilder;
import content.ReceivedContent;
import content.ViewContent;

import app.core.MultiHandler;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentInputConnection extends InputConnectionWrapper {
    /**
     * Its target field must hold a View, because commitContent casts it to one.
     */
    public final EventDispatcher dispatcher;

    public ContentInputConnection(final InputConnection inputConnection, final EventDispatcher dispatcher) {
        // Passing false for mutable means the wrapped connection cannot be swapped later.
        super(inputConnection, false);
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean commitContent(final InputContentInfo inputContentInfo, int n, final Bundle bundle) {
        // Two levels of wrapping, so the InputContentInfo is reached later as a.wrapped.wrapped.
        final MultiHandler a = (inputContentInfo == null) ? null : new MultiHandler(new MultiHandler(inputContentInfo), 2);
        final EventDispatcher editText = this.dispatcher;
        // Calling getClass throws NullPointerException at this point if the dispatcher is null.
        editText.getClass();
        Bundle extras;
        // Bit 0x1 of the flags asks for read access to the content URI before the content is
        // passed on.
        if ((n & 0x1) != 0x0) {
            try {
                ((MultiHandler) a.wrapped).requestPermission();
            }
            catch (Exception ex) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed",  ex);
                // If the permission cannot be taken, the original arguments go to the wrapped
                // connection unchanged.
                return super.commitContent(inputContentInfo, n, bundle);
            }
            final InputContentInfo info = (InputContentInfo) ((MultiHandler) a.wrapped).wrapped;
            // The caller's bundle is copied, so adding the info key does not change it.
            if (bundle == null) {
                extras = new Bundle();
            }
            else {
                extras = new Bundle(bundle);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        else {
            extras = bundle;
        }
        final MultiHandler inner = (MultiHandler) a.wrapped;
        // The clip holds one item: the content URI, with the content's description.
        final ClipData clipData = new ClipData(((InputContentInfo) inner.wrapped).getDescription(),
                new ClipData.Item(((InputContentInfo) inner.wrapped).getContentUri()));
        ContentBuilder builder;
        // On SDK 31 and later SharedRegistry builds the payload. Older versions fill the legacy
        // builder's fields directly. Both use source 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new SharedRegistry(clipData, 2);
        }
        else {
            final LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(((InputContentInfo) inner.wrapped).getLinkUri());
        builder.setExtras(extras);
        final ReceivedContent content = builder.build();
        // A null result means the view consumed everything, so the commit counts as handled here.
        if (ViewContent.performReceiveContent((View) editText.target, content) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, n, bundle);
    }
}
