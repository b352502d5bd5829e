/*
 * Abstract base for data access failures that fit no narrower category, under the non-transient
 * branch and always built with both a message and a root cause.
 */
package com.welmerex.toolkit.exception;

import com.welmerex.toolkit.dao.NonTransientDataAccessException;

/**
 * 表示未分类的异常
 */
public abstract class UncategorizedDataAccessException extends
		NonTransientDataAccessException {

	private static final long serialVersionUID = -5853625852880392076L;

	/**
	 * 实例化一个新的未分类异常
	 * 
	 * @param msg 异常描述信息
	 * @param cause 根异常
	 */
	public UncategorizedDataAccessException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
