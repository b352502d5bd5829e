/*
 * Base for phantom references tied to the shared cleanup queue, whose thread calls
 * finalizeReferent once the reference is enqueued.
 */
package com.welmerex.toolkit.ref;

import java.lang.ref.PhantomReference;

public abstract class FinalizablePhantomReference<T> extends
        PhantomReference<T> implements FinalizableReference<T> {

    protected FinalizablePhantomReference(T referent) {
        super(referent, FinalizableReferenceQueue.getInstance());
    }

}
