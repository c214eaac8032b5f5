package app.extras;

import X3.l_2;

import app.state.EmptyState;

/**
 * Holds a class reference together with the shared {@link EmptyState} instance.
 */
public final class RequestConfig {
    public final d4.b_2 adapter;
    public final l_2 policy;

    /**
     * The policy is always the shared EmptyState instance; only the adapter varies per config.
     */
    public RequestConfig(Y3.c_2 adapter) {
        EmptyState policy = EmptyState.INSTANCE;
        this.adapter = adapter;
        this.policy = policy;
    }
}
