/*
 * Builds an asynchronous Handler by calling Handler.createAsync through reflection. The object's
 * initializer tries this once for the main looper and wraps the result in MainThreadHandler,
 * dropping any failure through runCatching.
 */
package app.handler

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Creates an asynchronous [Handler] through `Handler.createAsync`, looked up by reflection.
 */
object AsyncHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        runCatching { MainThreadHandler(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()
    }

    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    }

}
