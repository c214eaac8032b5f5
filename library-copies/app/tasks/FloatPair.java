/*
 * Holds two mutable public floats, `x` and `y`, with no methods.
 */
package app.tasks;

public final class FloatPair {
    public float x;
    public float y;
}
