/*
 * A base class that satisfies IQuery with do-nothing bodies, so a subclass overrides only the
 * operations it supports. Void methods do nothing; methods returning objects give null, booleans
 * false and ints 0. getRequestId is not implemented here, so every concrete subclass must supply
 * it.
 */
package com.welmerex.onekeysearch.toolbox;

import com.welmerex.ark.orm.DatabasePosition;

import java.util.List;

public abstract class AbstractQuery implements IQuery{
    
    @Override
    public void open(DatabasePosition databasePosition) throws Exception {
        
        
    }

    @Override
    public void close() {
        
        
    }

    @Override
    public List<String> query() {
        
        
        // Returning null rather than an empty list means callers of a non-overriding subclass must
        // check for null.
        return null;
    }

    @Override
    public void setTimeOut(int queryTimeOut) {
        
        
    }

    @Override
    public boolean executeUpdate(String sql) throws Exception {
        
        
        // false means the update was not run, which matches the failure result of
        // DbagentQuery.executeUpdate.
        return false;
    }

    @Override
    public boolean next() throws Exception {
        
        
        return false;
    }

    @Override
    public String getValue(String columnName) throws Exception {
        
        
        return null;
    }

    @Override
    public String getValue(int columnIndex) throws Exception {
        
        
        return null;
    }

    @Override
    public void commit() throws Exception {
        
        
    }

    @Override
    public void rollback() throws Exception {
        
    }

    @Override
    public List<String> getColumnNames() {
        // A non-overriding subclass has no column list, so loops over this result must handle
        // null.
        return null;
    }

    @Override
    public void call(String procedureName, Object... params) throws Exception {
        
        
    }

    @Override
    public void executeQuery(String sql) throws Exception {
        
        
    }

    @Override
    public void prePareCommit(String sql) throws Exception {
        
        
    }

    @Override
    public void pullQuery(String sql) throws Exception {
        
        
    }

    @Override
    public void setParameter(Object[] o) throws Exception {
        
        
    }
    @Override
    public boolean isClosed() {
        // By default a query reports itself open even if it was never opened; subclasses that
        // track a connection override this.
        return false;
    }
    @Override
    public void open(List<DatabasePosition> databasePositions) throws Exception {
        
        
    }

    public void open(String ipAndPort) {
        
        
    }

    @Override
    public boolean excuteBatch() throws Exception {
        
        return false;
    }

    @Override
    public void preBatchUpdate(String sql) throws Exception {
        
        
    }

    @Override
    public void setParameter(List o) throws Exception {
        
        
    }

    @Override
    public String getColumnName(int columnIndex) {
        
        return null;
    }

    @Override
    public void executeQuery(String sql, int taskId) throws Exception {
        
        
    }

    @Override
    public int getIntValue(String columnName) throws Exception {
        
        // A default of 0 cannot be told apart from a real zero value in a column.
        return 0;
    }

    @Override
    public int getIntValue(int columnIndex) throws Exception {
        
        return 0;
    }

    @Override
    public void flush() {
        
        
    }
  
}
