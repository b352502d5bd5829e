package com.welmerex.toolkit.ref;

/**
 * 一个接口，实现了该接口的只用对象关联上了FinalizableReferenceQueue.getInstance()
 * 对象可通过实现本方法，在销毁之前执行一些清理操作，如关闭IO，清理对象数据等
 * 
 */
public interface FinalizableReference<T> {

    /**
     * 清理对象
     */
    public void finalizeReferent();
}
