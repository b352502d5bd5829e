package com.welmerex.toolkit.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * 扩展了Future的接口，添加了ListenableFuture接口特性。这样可以实现添加执行器在添加的计算完成以后被执行。
 *
 * @param <V> 结果类型
 */
public interface ListenableFuture<V> extends Future<V> {

    /**
     * 注册一个监听器，在future完成的时候由指定的执行器执行。（如果在注册这个监听器的时候，future就已经完成了，那么代表可以立即被执行）。
     *
     * @param listener 监听器
     * @param executor 执行监听器的执行器
     */
    void addListener(Runnable listener, Executor executor);
}
