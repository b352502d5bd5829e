/*
 * Base for weak references tied to the shared cleanup queue; subclasses implement
 * finalizeReferent, which its daemon thread runs after the reference is enqueued.
 */
package com.welmerex.toolkit.ref;

import java.lang.ref.WeakReference;

/**
 * 一个可以通过队列操作，实现自定义操作，当GC回收时。
 * 
 * 
 */
public abstract class FinalizableWeakReference<T> extends WeakReference<T>
		implements FinalizableReference<T> {

	/**
	 * 构造一个可终结的对象，在对象被垃圾回收时，执行回收操作。
	 * 
	 * @param referent
	 *            构造的用指定的弱引用引用这个对象。
	 */
	protected FinalizableWeakReference(T referent) {
		super(referent, FinalizableReferenceQueue.getInstance());
	}

}
