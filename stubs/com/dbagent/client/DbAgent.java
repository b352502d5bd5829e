/*
 * Stand-in for the database agent client (com.dbagent.client), whose client library and server
 * can't be had here. It hands each request on to the PostgreSQL server at the first of its
 * addresses that answers, through the PostgreSQL JDBC driver. The database, user and password
 * come from the system properties dbagent.database (default test), dbagent.user (default
 * postgres) and dbagent.password (default empty).
 */
package com.dbagent.client;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DbAgent {

    private static final AtomicLong REQUEST_SEQ = new AtomicLong();

    private final Vector<DamServerAddr> addrs;

    private DamServerAddr addr;

    private Connection conn;

    private ResultSet rs;

    private int timeOut;

    private String requestId;

    private final AtomicInteger runningTasks = new AtomicInteger();

    private volatile String finishPercent = "0";

    private volatile SQLException buildError;

    public DbAgent(Vector<DamServerAddr> addrs) {
        this.addrs = addrs;
    }

    /**
     * Connects to the first address that answers; throws the last failure when none does.
     */
    public void beginConn() throws SQLException {
        newRequest();
        SQLException last = new SQLException("No server address given");
        for (DamServerAddr a : addrs) {
            try {
                conn = connect(a);
                addr = a;
                return;
            } catch (SQLException e) {
                last = e;
            }
        }
        throw last;
    }

    private static Connection connect(DamServerAddr a) throws SQLException {
        return DriverManager.getConnection("jdbc:postgresql://" + a.ip + ":" + a.port + "/"
                + System.getProperty("dbagent.database", "test"),
                System.getProperty("dbagent.user", "postgres"),
                System.getProperty("dbagent.password", ""));
    }

    public void closeConn() {
        closeResult();
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        conn = null;
    }

    /**
     * @param timeOut seconds each later statement may run
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    private Statement createStatement(Connection c) throws SQLException {
        Statement stmt = c.createStatement();
        stmt.setQueryTimeout(timeOut);
        return stmt;
    }

    private void newRequest() {
        requestId = String.valueOf(REQUEST_SEQ.incrementAndGet());
    }

    public String getRequestId() {
        return requestId;
    }

    private void closeResult() {
        if (rs != null) {
            try {
                rs.getStatement().close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            rs = null;
        }
    }

    public void select(String sql, int maxRows) throws SQLException {
        newRequest();
        closeResult();
        Statement stmt = createStatement(conn);
        stmt.setMaxRows(maxRows);
        rs = stmt.executeQuery(sql);
    }

    public boolean haveNext() throws SQLException {
        return rs.next();
    }

    public String getString(String field) throws SQLException {
        return rs.getString(field);
    }

    /**
     * @param index column, counted from 0
     */
    public String getString(int index) throws SQLException {
        return rs.getString(index + 1);
    }

    public int getInt(String field) throws SQLException {
        return rs.getInt(field);
    }

    /**
     * @param index column, counted from 0
     */
    public int getInt(int index) throws SQLException {
        return rs.getInt(index + 1);
    }

    /**
     * Column names of the latest select; empty before any.
     */
    public Vector<String> getSelectFields() {
        Vector<String> fields = new Vector<String>();
        if (rs != null) {
            try {
                ResultSetMetaData md = rs.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    fields.add(md.getColumnName(i));
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return fields;
    }

    /**
     * Runs sql in one transaction: committed on success, rolled back and rethrown on failure.
     */
    public void cmdSqlWithRollBack(String sql) throws SQLException {
        newRequest();
        conn.setAutoCommit(false);
        Statement stmt = createStatement(conn);
        try {
            stmt.execute(sql);
            conn.commit();
        } catch (SQLException e) {
            conn.rollback();
            throw e;
        } finally {
            stmt.close();
            conn.setAutoCommit(true);
        }
    }

    /**
     * Runs each statement on its own, in order; one that fails is thrown and the ones before it
     * stay.
     */
    public void cmdSqlNoRollBack(Vector<String> sqls) throws SQLException {
        newRequest();
        Statement stmt = createStatement(conn);
        try {
            for (String sql : sqls) {
                stmt.execute(sql);
            }
        } finally {
            stmt.close();
        }
    }

    public void cmdProcedure(String name, String params) throws SQLException {
        newRequest();
        Statement stmt = createStatement(conn);
        try {
            stmt.execute("CALL " + name + "(" + params + ")");
        } finally {
            stmt.close();
        }
    }

    /**
     * Starts building a new table from the first maxRows rows of sql on a connection of its own,
     * and returns the table's name at once.
     */
    public String selectToTbl(final String sql, final int maxRows) throws SQLException {
        newRequest();
        final String table = "tmp_" + UUID.randomUUID().toString().replace("-", "");
        final Connection buildConn = connect(addr);
        finishPercent = "0";
        buildError = null;
        runningTasks.incrementAndGet();
        new Thread("selectToTbl " + table) {
            @Override
            public void run() {
                boolean done = false;
                try {
                    Statement stmt = createStatement(buildConn);
                    stmt.execute("CREATE TABLE " + table + " AS SELECT * FROM (" + sql + ") q WITH NO DATA");
                    stmt.close();
                    PreparedStatement ps = buildConn.prepareStatement("INSERT INTO " + table
                            + " SELECT * FROM (" + sql + ") q LIMIT ?");
                    ps.setQueryTimeout(timeOut);
                    ps.setInt(1, maxRows);
                    ps.executeUpdate();
                    ps.close();
                    done = true;
                } catch (SQLException e) {
                    buildError = e;
                } finally {
                    try {
                        buildConn.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    runningTasks.decrementAndGet();
                    if (done) {
                        finishPercent = "100";
                    }
                }
            }
        }.start();
        return table;
    }

    /**
     * "0" while the latest build runs, "100" once it is done; its failure is thrown here.
     */
    public String getFinishPercent() throws SQLException {
        if (buildError != null) {
            throw buildError;
        }
        return finishPercent;
    }

    public int getRunningTaskNum() {
        return runningTasks.get();
    }
}
