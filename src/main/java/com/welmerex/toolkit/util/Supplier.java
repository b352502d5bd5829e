/*
 * Produces a value of type T whenever get is called.
 */
package com.welmerex.toolkit.util;

public interface Supplier<T> {
  T get();
}
