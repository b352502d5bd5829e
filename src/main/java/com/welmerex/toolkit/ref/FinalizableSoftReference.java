/*
 * Base for soft references whose finalizeReferent runs on the shared queue's thread after the
 * collector clears and enqueues them.
 */
package com.welmerex.toolkit.ref;

import java.lang.ref.SoftReference;

public abstract class FinalizableSoftReference<T> extends SoftReference<T>
        implements FinalizableReference<T> {

    protected FinalizableSoftReference(T referent) {
        super(referent, FinalizableReferenceQueue.getInstance());
    }

}
