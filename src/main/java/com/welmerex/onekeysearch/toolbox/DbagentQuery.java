/*
 * Runs queries through a DbAgent client connected to one or more DamServerAddr addresses. Every
 * open variant replaces oa with a new client and calls beginConn, turning failures into
 * CannotGetDbagentConnectionException. Every other operation uses oa directly, so open must come
 * first, and a call on an unopened or closed instance throws NullPointerException. Column indices
 * follow the interface's 1-based numbering and are shifted to the client's 0-based index.
 * Statements for commit and batch parameters build up in instance lists between calls.
 */
package com.welmerex.onekeysearch.toolbox;

import com.dbagent.client.DamServerAddr;
import com.dbagent.client.DbAgent;
import com.welmerex.ark.orm.DatabasePosition;
import com.welmerex.onekeysearch.tools.JdbcUtil;
import com.welmerex.toolkit.collect.Lists;
import com.welmerex.toolkit.dbagent.exception.CannotGetDbagentConnectionException;
import com.welmerex.toolkit.lang.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class DbagentQuery extends AbstractQuery implements IQuery {

    private static final Logger logger   = Logger.getLogger(DbagentQuery.class);

    /**
     * Each position accepted by a DatabasePosition-based open is appended here; close does not
     * clear it, so repeated opens keep growing the list.
     */
    List<DatabasePosition>      positionList = Lists.newArrayList();

    /**
     * The live client; null means closed, which is all isClosed checks.
     */
    DbAgent                     oa       = null;

    /**
     * Filled only by pullQuery; getColumnNames asks the client directly instead of reading this
     * list.
     */
    List<String>                columnNames = new ArrayList<String>();

    @Override
    public void close() {
        // The null check makes repeated close calls harmless, and clearing oa marks the instance
        // closed.
        if (oa != null) {
            oa.closeConn();
            oa = null;
        }
    }

    @Override
    public void open(DatabasePosition databasePosition) {
        // Requires a non-empty ipAddress and a port above 0, so the DatabasePosition default of -1
        // is refused. The position is recorded before the connection is tried and stays listed
        // even if beginConn fails.
        if (StringUtil.isNotEmpty(databasePosition.ipAddress) && databasePosition.port > 0) {
            positionList.add(databasePosition);
        } else {
            throw new CannotGetDbagentConnectionException("IP or PORT is Empty!");
        }
        // The port is passed to DamServerAddr as text, e.g. 9000 becomes "9000".
        oa = new DbAgent(Lists.newVector(new DamServerAddr(databasePosition.ipAddress, String
                .valueOf(databasePosition.port))));
        try {
            // oa is already set when beginConn runs, so after a failure isClosed still returns
            // false until close is called.
            oa.beginConn();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
            throw new CannotGetDbagentConnectionException("With IP=" + databasePosition.ipAddress
                                                          + ", PORT=" + databasePosition.port + " Can't Connection The DBAgant!");
        }
    }

    /**
     * Each position is checked in order; the first invalid one throws before any client is built,
     * but earlier valid positions have already been added to positionList. All addresses go to a
     * single DbAgent.
     */
    public void open(DatabasePosition[] databasePos) {
        Vector<DamServerAddr> addrs = Lists.newVector();
        for (DatabasePosition databasePosition : databasePos) {
            if (StringUtil.isNotEmpty(databasePosition.ipAddress) && databasePosition.port > 0) {
                positionList.add(databasePosition);
            } else {
                throw new CannotGetDbagentConnectionException("IP or PORT is Empty!");
            }
            addrs.add(new DamServerAddr(databasePosition.ipAddress, String
                    .valueOf(databasePosition.port)));
        }
        oa = new DbAgent(addrs);
        try {
            oa.beginConn();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
            throw new CannotGetDbagentConnectionException("Can't Connection The DBAgant!");
        }
    }

    @Override
    public void open(List<DatabasePosition> databasePos) {
        Vector<DamServerAddr> addrs = Lists.newVector();
        for (DatabasePosition databasePosition : databasePos) {
            if (StringUtil.isNotEmpty(databasePosition.ipAddress) && databasePosition.port > 0) {
                positionList.add(databasePosition);
            } else {
                throw new CannotGetDbagentConnectionException("IP or PORT is Empty!");
            }
            addrs.add(new DamServerAddr(databasePosition.ipAddress, String
                    .valueOf(databasePosition.port)));
        }
        oa = new DbAgent(addrs);
        try {
            oa.beginConn();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
            throw new CannotGetDbagentConnectionException("Can't Connection The DBAgant!");
        }
    }

    /**
     * Connects without recording a position in positionList; the port must be above 0.
     */
    public void open(String ipAddress, Integer port) {
        if (StringUtil.isNotEmpty(ipAddress) && port > 0) {
            oa = new DbAgent(Lists.newVector(new DamServerAddr(ipAddress, String.valueOf(port))));
            try {
                oa.beginConn();
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                e.printStackTrace();
                throw new CannotGetDbagentConnectionException("With IP=" + ipAddress + ", PORT="
                                                              + port
                                                              + " Can't Connection The DBAgant!");
            }
        } else {
            throw new CannotGetDbagentConnectionException("IP or PORT is Empty!");
        }
    }

    public void open(String ipAddress, String port) {
        // Here the port is only checked for being non-empty, not for being numeric.
        if (StringUtil.isNotEmpty(ipAddress) && StringUtil.isNotEmpty(port)) {
            oa = new DbAgent(Lists.newVector(new DamServerAddr(ipAddress, port)));
            try {
                oa.beginConn();
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                e.printStackTrace();
                throw new CannotGetDbagentConnectionException("With IP=" + ipAddress + ", PORT="
                                                              + port
                                                              + " Can't Connection The DBAgant!");
            }
        } else {
            throw new CannotGetDbagentConnectionException("IP or PORT is Error!");
        }
    }

    @Override
    public void open(String ipAndPort) {
        // Expects entries separated by ";", each holding host and port separated by ":", as in
        // "h1:p1;h2:p2". An entry without a colon throws ArrayIndexOutOfBoundsException before any
        // connection is tried.
        String[] splits = ipAndPort.split(";");
        Vector<DamServerAddr> addrs = new Vector<DamServerAddr>();
        for (String split : splits) {
            String[] ips = split.split(":");
            addrs.add(new DamServerAddr(ips[0], ips[1]));
        }

        oa = new DbAgent(addrs);
        try {
            oa.beginConn();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new CannotGetDbagentConnectionException("With " + ipAndPort + " Can't Connection The DBAgant!");
        }

    }

    @Override
    public boolean isClosed() {
        if (oa == null) {
            return true;
        }
        return false;
    }

    @Override
    public void setTimeOut(int queryTimeOut) {
        // Errors are logged and swallowed, so a failed timeout setting does not stop the query
        // that follows. The value goes to the client unchanged.
        try {
            oa.setTimeOut(queryTimeOut);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public List<String> getColumnNames() {
        return oa.getSelectFields();
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Converts the 1-based index: getColumnName(1) returns element 0 of the client's field
        // list.
        return getColumnNames().get(columnIndex - 1);
    }

    @Override
    public void executeQuery(String sql) throws Exception {
        // Passes 500 in the same position where the taskId overload passes the caller's value, so
        // this call is the same as executeQuery(sql, 500).
        oa.select(sql, 500);
    }

    @Override
    public void executeQuery(String sql, int taskId) throws Exception {
        oa.select(sql, taskId);
    }

    public void executeMassQuery(String sql) throws Exception {
        // Makes the same client call as executeQuery; the two names are interchangeable here.
        oa.select(sql, 500);
    }

    public void executeMassQuery(String sql, int taskId) throws Exception {
        oa.select(sql, taskId);
    }

    @Override
    public void pullQuery(String sql) throws Exception {
        oa.select(sql, 500);
        // Unlike executeQuery, also caches the selected field names in columnNames right after the
        // select.
        columnNames = oa.getSelectFields();
    }

    public void pullQuery(String sql, int taskId) throws Exception {
        oa.select(sql, taskId);
        columnNames = oa.getSelectFields();
    }

    public int getRunningTaskNum() throws Exception {
        return oa.getRunningTaskNum();
    }

    @Override
    public boolean next() throws Exception {
        return oa.haveNext();
    }

    @Override
    public String getValue(String columnName) throws Exception {
        return oa.getString(columnName);
    }

    @Override
    public String getValue(int columnIndex) throws Exception {
        // Shifts the 1-based index, so getValue(1) reads client column 0.
        return oa.getString(columnIndex - 1);
    }

    /**
     * Statements queued by prePareCommit and sent together by commit.
     */
    Vector<String> sqls = Lists.newVector();

    @Override
    public void prePareCommit(String sql) throws Exception {
        sqls.add(sql);
    }

    @Override
    public void commit() throws Exception {
        // The whole queue is sent in one cmdSqlNoRollBack call. If that call throws, clear is
        // skipped, so the same statements stay queued and are sent again by the next commit.
        oa.cmdSqlNoRollBack(sqls);
        sqls.clear();
    }

    @Override
    @Deprecated
    public void rollback() throws Exception {
    }

    public String buildTempTable(String sql) throws Exception {
        // Makes the same call as buildMassTempTable, with a fixed 1000000 as the second argument.
        return oa.selectToTbl(sql, 1000000);
    }

    public String buildMassTempTable(String sql) throws Exception {
        return oa.selectToTbl(sql, 1000000);
    }

    public String getFinishPercent() throws Exception {
        return oa.getFinishPercent();
    }

    /**
     * 调用 sql 脚本(存储过程)
     */
    @Override
    public void call(String procedureName, Object... params) throws Exception {
        // The arguments are turned into one quoted, comma-separated string before the procedure
        // call.
        oa.cmdProcedure(procedureName, convertArray2String(params));
    }

    public void call(String procedureName, String params) throws Exception {
        oa.cmdProcedure(procedureName, params);
    }

    /**
     * Wraps every value in single quotes and joins them with commas. Non-Integer values are
     * converted with String.valueOf and their quotes doubled: (5, "O'Neil") gives "'5','O''Neil'"
     * and null gives "'null'". An empty array gives "".
     */
    private static String convertArray2String(Object[] param) {
        if (param.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (Object o : param) {
                if (o instanceof Integer) {
                    sb.append("'").append(o).append("',");
                } else {
                    sb.append("'").append(String.valueOf(o).replace("'", "''")).append("',");
                }
            }
            // Drops the trailing comma left by the loop.
            return sb.substring(0, sb.length() - 1);
        } else {
            return "";
        }
    }

    @Override
    @Deprecated
    public List<String> query() {
        return null;
    }

    @Override
    public boolean executeUpdate(String sql) {
        try {
            // Exceptions are logged and mapped to false, so callers learn of a failure only
            // through the return value.
            oa.cmdSqlWithRollBack(sql);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return false;
        }
        return true;
    }

    @Override
    public int getIntValue(String columnName) throws Exception {
        return oa.getInt(columnName);
    }

    @Override
    public int getIntValue(int columnIndex) throws Exception {
        return oa.getInt(columnIndex - 1);
    }

    @Override
    @Deprecated
    public void flush() {
        // 接口方法,当前客户端无需执行任何操作
    }

    /**
     * Batch state: preBatchUpdate stores the template in batchSql, and each setParameter call
     * appends one row of values here.
     */
    List<Object[]> batchParamsArray = Lists.newArrayList();
    String         batchSql         = null;

    @Override
    public boolean excuteBatch() {
        // Each row is formatted into batchSql by JdbcUtil.format and run as its own executeUpdate.
        // The non-short-circuit &= runs every row even after a failure. The result is true only if
        // every row succeeded, and an empty batch returns true.
        boolean allDone = true;
        for (Object[] params : batchParamsArray) {
            allDone &= executeUpdate(JdbcUtil.format(batchSql, params));
        }
        // Only the rows are cleared, so batchSql stays set for the next batch.
        batchParamsArray.clear();
        return allDone;
    }

    @Override
    public void preBatchUpdate(String sql) throws Exception {
        batchSql = sql;
    }

    @Override
    public void setParameter(Object[] o) {
        batchParamsArray.add(o);
    }

    @Override
    public void setParameter(List o) throws Exception {
        // Copies the list into an Object[] so both setParameter forms store rows the same way.
        batchParamsArray.add(o.toArray(new Object[o.size()]));
    }

    @Override
    public String getRequestId() {
        return oa.getRequestId();
    }
}
