/*
 * Boolean test on a value of type E, with equals redeclared.
 */
package com.welmerex.toolkit.util;

public interface Predicate<E> {
	
	boolean apply(E t);
	
	boolean equals(Object o);
}
