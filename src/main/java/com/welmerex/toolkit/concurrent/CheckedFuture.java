package com.welmerex.toolkit.concurrent;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 一个带异常检查的Future。CheckedFuture相对于Future类，扩展了两个可以抛出异常的方法。这个扩展额外的异常如果和ExecutionExecution区分开，就快就表示执行异常。
 *
 * @param <V> 结果类型
 * @param <X> 抛出的异常类型
 */
public interface CheckedFuture<V, X extends Exception> extends ListenableFuture<V> {

    /**
     * 阻塞，直到完成，返回结果或抛出指定类型的异常。和Future.get()行为一样，除了由于运行中出现问题而导致失败，由这个方法提供某一个自定义的异常，而不是ExecutionException；
     * 有立刻退出的中断情况：如果当前线程被中断，抛出《InterruptedException》；如果因异常类型满足要求而退出，返回CheckedExceptionX;
     */
    V checkedGet() throws X;

    /**
     * 阻塞，直到完成，返回结果或抛出指定类型的异常。和Future.get()行为一样，除了由于运行中出现问题而导致失败，由这个方法提供某一个自定义的异常，而不是ExecutionException；
     * 有立刻退出的中断情况：如果当前线程被中断，抛出《InterruptedException》；当完成等待时间时，抛出《TimeoutException》；
     * 如果因异常类型满足要求而退出，返回CheckedExceptionX;
     */
    V checkedGet(long timeout, TimeUnit unit)
            throws TimeoutException, X;
}
