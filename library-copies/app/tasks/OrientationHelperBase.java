/*
 * Abstract base for helpers that report edge positions and handle child measuring, layout,
 * attachment and recycling. It also stores a bit set, `flags`, and a `type`. Subclasses supply all
 * edge and child operations. The base adds flag tests, byte extraction, and a `toString` that
 * prints the flags as four characters when type is 1.
 */
package app.tasks;

import app.anim.ChildAnimator;

import app.factory.ChildItem;

public abstract class OrientationHelperBase {
    /**
     * Set to 2 by the no-argument constructor and taken from the argument otherwise. Only type 1
     * changes `toString`.
     */
    public final int type;
    public int flags;

    public OrientationHelperBase() {
        this.type = 2;
    }

    public abstract void attachChild(ChildItem child);

    /**
     * True only when every bit of `flag` is set. With `flags` = 0b0110, `flag` 0b0010 passes but
     * 0b0011 fails. A `flag` of 0 always passes.
     */
    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public static int getHighByte(int value) {
        // The mask removes sign extension from the arithmetic shift. 0xFF000000 >> 24 is −1, and &
        // 0xFF turns it into 255.
        return (value >> 24) & 0xFF;
    }

    public OrientationHelperBase(int flags, int type) {
        this.type = type;
        this.flags = flags;
    }

    public abstract void detachChild(ChildItem child);

    public abstract int getBottom();

    public abstract int getLeft();

    public abstract int getRight();

    public abstract int getStart();

    public abstract int getTop();

    public abstract ChildAnimator getItemAnimator(ChildItem child);

    public abstract void measureChild(ChildItem child);

    public abstract void layoutChild(ChildItem child);

    public abstract void recycleChild(ChildItem child);

    // Renders the four bytes of the value, highest first, as characters.
    public static String toFourCc(int value) {
        return "" + ((char) ((value >> 24) & 255)) + ((char) ((value >> 16) & 255)) + ((char) ((value >> 8) & 255)) + ((char) (value & 255));
    }

    public String toString() {
        // Type 1 prints `flags` as four characters, for example 0x41424344 as "ABCD". Every other
        // type uses `Object.toString`.
        switch (this.type) {
            case 1:
                return toFourCc(this.flags);
            default:
                return super.toString();
        }
    }
}
