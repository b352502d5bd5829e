/*
 * Signals that a JDBC connection could not be obtained, as a data access resource failure.
 */
package com.welmerex.toolkit.jdbc.exception;

import com.welmerex.toolkit.exception.DataAccessResourceFailureException;

/**
 * 无法获取到数据库连接！
 * 
 */
public class CannotGetJdbcConnectionException extends
		DataAccessResourceFailureException {

	private static final long serialVersionUID = 3532492990215002157L;

	public CannotGetJdbcConnectionException(String msg) {
		super(msg);
	}

	/**
	 * Keeps a ClassNotFoundException as the cause, whereas the other constructor carries only a
	 * message; it is marked deprecated.
	 */
	@Deprecated
	public CannotGetJdbcConnectionException(String msg, ClassNotFoundException ex) {
		super(msg, ex);
	}

}
