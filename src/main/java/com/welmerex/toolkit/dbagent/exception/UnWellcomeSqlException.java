/*
 * Signals an SQL statement that does not fit the proxy server's database access flow, classed as
 * invalid resource usage, message only.
 */
package com.welmerex.toolkit.dbagent.exception;

import com.welmerex.toolkit.exception.InvalidDataAccessResourceUsageException;

/**
 * 不合乎代理服务器开发数据库访问流程承担的SQL语句异常
 */
public class UnWellcomeSqlException extends
		InvalidDataAccessResourceUsageException {

	private static final long serialVersionUID = 6875589591339199132L;

	public UnWellcomeSqlException(String msg) {
		super(msg);
	}

}
