/*
 * Abstract unchecked base for data access failures that repeat on retry; subclasses supply a
 * message and, optionally, the underlying cause.
 */
package com.welmerex.toolkit.dao;

/**
 * 非暂时性的数据访问异常：不改正原因，重试同一操作也会失败
 */
public abstract class NonTransientDataAccessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NonTransientDataAccessException(String msg) {
		super(msg);
	}

	public NonTransientDataAccessException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
