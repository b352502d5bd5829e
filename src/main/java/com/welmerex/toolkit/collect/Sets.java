/*
 * Static factory for an empty HashSet; the class cannot be instantiated.
 */
package com.welmerex.toolkit.collect;

import java.util.HashSet;

/**
 * Set工具类，创建常用的Set实例
 */
public final class Sets {

    private Sets() {
    }

    public static <E> HashSet<E> newHashSet() {
        return new HashSet<E>();
    }
}
