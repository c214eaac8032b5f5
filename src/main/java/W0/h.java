package W0;

/**
 * Views of TimerDesignActivity's design list (kind 16): p_2 and q the frames of design 0 and 1,
 * r and s their radio buttons.
 */
public final class h {

    public final Object p_2;
    public final Object q;
    public final Object r;
    public final Object s;

    public h(Object p_2, Object q, Object r, Object s, int kind) {
        this.p_2 = p_2;
        this.q = q;
        this.r = r;
        this.s = s;
    }
}
