/*
 * Non-transient failure for misuse of a data access resource; unlike its sibling it takes only a
 * message, with no cause.
 */
package com.welmerex.toolkit.exception;

import com.welmerex.toolkit.dao.NonTransientDataAccessException;

/**
 * 错误地使用数据访问资源，如执行了错误的SQL
 */
public class InvalidDataAccessResourceUsageException extends
		NonTransientDataAccessException {

	private static final long serialVersionUID = 1L;

	public InvalidDataAccessResourceUsageException(String msg) {
		super(msg);
	}

}
