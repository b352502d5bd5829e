/*
 * Null-tolerant equality, varargs hashing through Arrays.hashCode, and a builder that collects
 * name=value pairs after the object's simple class name and closes the brace only when rendered.
 */
package com.welmerex.toolkit.util;

import java.util.Arrays;

/**
 * equals、hashCode、toString的辅助方法
 */
public final class Objects {

    private Objects() {
    }

    /**
     * 两者都为null或a.equals(b)时返回true
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * 生成形如 ClassName{name1=value1, name2=value2} 的描述
     */
    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }

    public static final class ToStringHelper {

        private final StringBuilder builder;

        /**
         * Cleared by the first add, so every later pair is preceded by ", ".
         */
        private boolean first = true;

        private ToStringHelper(String className) {
            builder = new StringBuilder(className).append('{');
        }

        public ToStringHelper add(String name, Object value) {
            if (!first) {
                builder.append(", ");
            }
            first = false;
            builder.append(name).append('=').append(value);
            return this;
        }

        @Override
        public String toString() {
            // The brace goes onto a copy and the builder stays open, so more pairs can still be
            // added; adding x=1 and y=2 for a Point gives "Point{x=1, y=2}".
            return builder.toString() + "}";
        }
    }
}
