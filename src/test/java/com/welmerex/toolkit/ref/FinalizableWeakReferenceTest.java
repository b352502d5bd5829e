/*
 * Checks that a FinalizableWeakReference runs its finalizeReferent callback once the garbage
 * collector clears its referent.
 */
package com.welmerex.toolkit.ref;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class FinalizableWeakReferenceTest {

    @Test
    public void finalizeReferentRunsOnceReferentIsCollected() throws Exception {
        final CountDownLatch cleaned = new CountDownLatch(1);
        // Only this reference can reach the new Object, so the object can be collected.
        FinalizableWeakReference<Object> ref = new FinalizableWeakReference<Object>(new Object()) {
            @Override
            public void finalizeReferent() {
                cleaned.countDown();
            }
        };
        // This runs at most 50 rounds of a GC request plus a 100 ms wait, about 5 seconds in all.
        // The loop stops as soon as the callback has counted down.
        for (int i = 0; i < 50 && cleaned.getCount() > 0; i++) {
            System.gc();
            cleaned.await(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(ref.get() == null && cleaned.getCount() == 0);
    }
}
