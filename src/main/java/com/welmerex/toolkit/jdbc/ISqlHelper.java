/*
 * Contract for running one parameterised SQL statement, optionally in a transaction, a batch of
 * statements, or calls with parameters, reporting failure as SQLException.
 */
package com.welmerex.toolkit.jdbc;

import java.sql.SQLException;

/**
 * 执行SQL语句、批量SQL语句及存储过程调用的接口。
 * @param <T>
 */
public interface ISqlHelper<T> {

    boolean execute(String sql, Object[] paramArray, boolean doTransaction) throws SQLException;

    boolean executeBatch(String[] sqls) throws SQLException;

    boolean executeCall(String[] sqls, Object[] paramArray) throws SQLException;

}
