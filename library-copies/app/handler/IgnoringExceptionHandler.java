/*
 * Accepts each throwable passed to k together with its context and discards it, so no error
 * reaching this handler is logged or rethrown.
 */
package app.handler;

import P3.g_2;
import P3.i;

import h4.p;

public final class IgnoringExceptionHandler extends P3.a_2 implements g_2 {
    private volatile Object _preHandler = this;

    public IgnoringExceptionHandler() {
        super(p.o);
    }
    
    public void k(i context, Throwable exception) {
        // do nothing
    }
}
