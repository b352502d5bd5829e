/*
 * Signals that no database connection could be obtained, as a data access resource failure that
 * carries only a message.
 */
package com.welmerex.toolkit.dbagent.exception;

import com.welmerex.toolkit.exception.DataAccessResourceFailureException;

/**
 * 无法获取到数据库连接！
 * 
 */
public class CannotGetDbagentConnectionException extends
		DataAccessResourceFailureException {

	private static final long serialVersionUID = -4051832392947666277L;

	public CannotGetDbagentConnectionException(String msg) {
		super(msg);
	}

}
