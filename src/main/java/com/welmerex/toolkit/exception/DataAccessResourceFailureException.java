/*
 * Unchecked failure for a data access resource that cannot be used at all; it carries a message
 * and optionally a cause up to the non-transient base.
 */
package com.welmerex.toolkit.exception;

import com.welmerex.toolkit.dao.NonTransientDataAccessException;

/**
 * 数据访问资源彻底失败，如无法连接数据库
 */
public class DataAccessResourceFailureException extends
		NonTransientDataAccessException {

	private static final long serialVersionUID = 1L;

	public DataAccessResourceFailureException(String msg) {
		super(msg);
	}

	public DataAccessResourceFailureException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
