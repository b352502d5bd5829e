/*
 * Single shared reference queue drained by a background daemon thread that calls finalizeReferent
 * on each enqueued reference. The holder class creates it and starts the thread on first
 * getInstance.
 */
package com.welmerex.toolkit.ref;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

import org.apache.log4j.Logger;

/**
 * 
 * 一个支持可终结引用的ReferenceQueue
 * 
 */
class FinalizableReferenceQueue extends ReferenceQueue<Object> {

	/**
	 * 日志工具
	 */
	private static final Logger LOG = Logger
			.getLogger(FinalizableReferenceQueue.class);

	/**
	 * 通过内部静态类实现单例
	 */
	private FinalizableReferenceQueue() {
	}
	/**
	 * 单例内部静态类
	 * 
	 */
	private static class FinalizeReferenceQueueInstance {
		private static final FinalizableReferenceQueue INSTANCE = new FinalizableReferenceQueue();
		static {
			INSTANCE.start();
		}
	}

	/**
	 * 
	 * @return FinalizableReferenceQueue单例
	 */
	public static FinalizableReferenceQueue getInstance() {
		// 当调用到getInstance方法时，FinalizeReferenceQueueInstance内部类会自动使用start方法
		return FinalizeReferenceQueueInstance.INSTANCE;
	}

	/**
	 * 清除引用
	 * 
	 * @param reference
	 */
	void cleanUp(Reference<?> reference) {
		// Assumes every enqueued reference implements FinalizableReference; any error is logged so
		// the draining loop keeps running.
		try {
			((FinalizableReference<?>) reference).finalizeReferent();
		} catch (Throwable t) {
			LOG.error("清除引用时发生错误", t);
		}
	}

	void start() {
		Thread thread = new Thread("清除垃圾回收引用队列") {

			@Override
			public void run() {
				while (true) {
					try {
						// remove() blocks until a reference is enqueued; an interrupt is swallowed
						// and the loop resumes waiting.
						cleanUp(remove());
					} catch (InterruptedException e) {
					}
				}
			}
		};
		// Daemon, so the endless loop never keeps the JVM alive.
		thread.setDaemon(true);
		thread.start();
		LOG.info("垃圾回收引用监视器开始工作。");
	}
}
