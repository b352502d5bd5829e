/*
 * Static factories for ArrayList and Vector, either empty or filled in argument order from a
 * varargs array; the private constructor keeps the class from being instantiated.
 */
package com.welmerex.toolkit.collect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * List工具类，创建常用的List实例
 */
public final class Lists {

    private Lists() {
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }

    /**
     * @param elements 初始元素，按原顺序放入新的ArrayList
     */
    public static <E> ArrayList<E> newArrayList(E... elements) {
        // Sizing the list to elements.length up front means addAll never has to grow it.
        ArrayList<E> list = new ArrayList<E>(elements.length);
        Collections.addAll(list, elements);
        return list;
    }

    public static <E> Vector<E> newVector() {
        return new Vector<E>();
    }

    /**
     * @param elements 初始元素，按原顺序放入新的Vector
     */
    public static <E> Vector<E> newVector(E... elements) {
        // Presized the same way as the ArrayList.
        Vector<E> vector = new Vector<E>(elements.length);
        Collections.addAll(vector, elements);
        return vector;
    }
}
