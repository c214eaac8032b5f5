package app.extras;

import kotlin.jvm.internal.Intrinsics;

/**
 * Extras whose values start as a copy of another [BaseExtras].
 */
public final class ExtrasBundle extends BaseExtras {
    /**
     * Delegates to the copying constructor with WorkDao.DEFAULT as the source, whatever the int
     * argument is.
     */
    public ExtrasBundle(int i) {
        this(WorkDao.DEFAULT);
    }

    /**
     * Creates an [ExtrasBundle] with its initial values copied from the given [BaseExtras].
     */
    public ExtrasBundle(BaseExtras initialExtras) {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // Copies the entries that initialExtras holds at this moment into this instance's map.
        this.map.putAll(initialExtras.map);
    }
}
