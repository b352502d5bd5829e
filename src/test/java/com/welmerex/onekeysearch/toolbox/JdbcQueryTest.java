/*
 * Exercises JdbcQuery and AccessFactory against the local PostgreSQL from LocalDb. Each test
 * starts from a query opened by openJdbcQueryProxy with an empty jq_item table, and tearDown drops
 * the table and checks that close marks the query closed. It also checks that the Oracle driver
 * loads and is reached by an Oracle thin position, and that JdbcUtil.format builds literal SQL.
 */
package com.welmerex.onekeysearch.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welmerex.ark.orm.DatabasePosition;
import com.welmerex.onekeysearch.tools.JdbcUtil;
import com.welmerex.toolkit.jdbc.exception.CannotGetJdbcConnectionException;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JdbcQueryTest {

    private JdbcQuery q;

    @Before
    public void setUp() throws Exception {
        q = (JdbcQuery) AccessFactory.openJdbcQueryProxy(LocalDb.position());
        assertTrue(q.executeUpdate("DROP TABLE IF EXISTS jq_item; CREATE TABLE jq_item (id int, name varchar(20))"));
    }

    @After
    public void tearDown() {
        q.executeUpdate("DROP TABLE IF EXISTS jq_item");
        q.close();
        assertTrue(q.isClosed());
    }

    @Test
    public void factoryGivesQueryByName() {
        assertTrue(AccessFactory.createQueryProxy("jdbc") instanceof JdbcQuery);
        assertTrue(AccessFactory.createQueryProxy("oci") instanceof JdbcQuery);
        assertTrue(AccessFactory.createQueryProxy("oracle") instanceof JdbcQuery);
        assertTrue(AccessFactory.createQueryProxy("dbagent") instanceof DbagentQuery);
        assertTrue(AccessFactory.createQueryProxy("dbn") instanceof MassQuery);
        // An unknown name gives null rather than throwing.
        assertNull(AccessFactory.createQueryProxy("mysql"));
        DatabasePosition closedPort = LocalDb.position();
        closedPort.port = 1;
        // When no connection can be made, openJdbcQueryProxy returns null instead of throwing, so
        // its result can be null.
        assertNull(AccessFactory.openJdbcQueryProxy(closedPort));
    }

    @Test
    public void batchInsertThenQuery() throws Exception {
        q.preBatchUpdate("INSERT INTO jq_item (id, name) VALUES (?, ?)");
        q.setParameter(new Object[] {1, "it's"});
        // A null in a list of parameters is inserted as SQL null, and "it's" is stored with its
        // quote intact.
        q.setParameter(Arrays.asList(2, null));
        assertTrue(q.excuteBatch());
        assertEquals("1 it's ;2 null ;", LocalDb.rows(q, "SELECT id, name FROM jq_item ORDER BY id"));

        q.pullQuery("SELECT name, id * 10 AS tens FROM jq_item ORDER BY id");
        assertEquals(Arrays.asList("name", "tens"), q.getColumnNames());
        assertEquals("tens", q.getColumnName(2));
        assertTrue(q.next());
        assertEquals("it's", q.getValue(1));
        assertEquals(10, q.getIntValue(2));
        assertEquals(10, q.getIntValue("tens"));
        // A failing statement, here one on a missing table, makes executeUpdate return false
        // rather than throw.
        assertFalse(q.executeUpdate("INSERT INTO jq_missing VALUES (1)"));
    }

    @Test
    public void commitKeepsAndRollbackDrops() throws Exception {
        // With auto-commit off, commit keeps both the plain insert and the one queued by
        // prePareCommit, and rollback discards only the insert made after that commit.
        q.setAutoCommit(false);
        q.executeUpdate("INSERT INTO jq_item VALUES (1, 'kept')");
        q.prePareCommit("INSERT INTO jq_item VALUES (3, 'prepared')");
        q.commit();
        q.executeUpdate("INSERT INTO jq_item VALUES (2, 'dropped')");
        q.rollback();
        q.setAutoCommit(true);
        assertEquals("1 kept ;3 prepared ;", LocalDb.rows(q, "SELECT * FROM jq_item ORDER BY id"));
    }

    @Test
    public void callRunsStoredFunction() throws Exception {
        // Both parameters are declared varchar and the first is cast back to int inside the
        // function; calling with 7 and "seven" stores row 7.
        q.executeUpdate("CREATE OR REPLACE FUNCTION jq_add(a varchar, b varchar) RETURNS void"
                + " LANGUAGE sql AS $$ INSERT INTO jq_item VALUES (a::int, b) $$");
        q.call("jq_add", 7, "seven");
        q.executeUpdate("DROP FUNCTION jq_add");
        try {
            // Once the function is dropped, call throws SQLException instead of reporting false.
            q.call("jq_add", 8, "gone");
            fail();
        } catch (SQLException expected) {
        }
        assertEquals("7 seven ;", LocalDb.rows(q, "SELECT * FROM jq_item"));
    }

    @Test
    public void opensEachWay() throws Exception {
        q.executeUpdate("INSERT INTO jq_item VALUES (1, 'a')");
        JdbcQuery byList = new JdbcQuery();
        byList.open(Collections.singletonList(LocalDb.position()));
        JdbcQuery pg = new JdbcQuery();
        // openPGThin takes "user/password@host:port/database"; LocalDb.thin leaves the password
        // empty.
        pg.openPGThin(LocalDb.thin());
        JdbcQuery oracleThin = new JdbcQuery();
        // openOracleThin is given the same string and must still return the PostgreSQL row checked
        // below.
        oracleThin.openOracleThin(LocalDb.thin());
        JdbcQuery given = new JdbcQuery();
        given.open(DriverManager.getConnection("jdbc:postgresql://" + LocalDb.HOST + ":" + LocalDb.PORT + "/"
                + LocalDb.DATABASE, LocalDb.USER, ""));
        try {
            // Opening from only the type, database name, user and an empty password fails here
            // with CannotGetJdbcConnectionException.
            new JdbcQuery().open("postgresql", LocalDb.DATABASE, LocalDb.USER, "");
            fail();
        } catch (CannotGetJdbcConnectionException expected) {
        }
        for (JdbcQuery each : Arrays.asList(byList, pg, oracleThin, given)) {
            each.setTimeOut(5);
            assertEquals("1 a ;", LocalDb.rows(each, "SELECT * FROM jq_item"));
            each.close();
            assertTrue(each.isClosed());
        }
    }

    @Test
    public void oracleFormsReachOracleDriver() throws Exception {
        // Class.forName shows the driver named by getDriverName("oracle") is on the class path.
        assertEquals("oracle.jdbc.OracleDriver", Class.forName(JdbcUtil.getDriverName("oracle")).getName());
        DatabasePosition oracle = new DatabasePosition();
        oracle.dbType = "oracle";
        oracle.ipAddress = LocalDb.HOST;
        oracle.port = 1;
        // With both ipAddress and sid set, getConnection builds jdbc:oracle:thin:@host:1:orcl, and
        // the connection to port 1 must fail with the Oracle code asserted below, showing the
        // Oracle driver handled the URL.
        oracle.sid = "orcl";
        try {
            JdbcUtil.getConnection(oracle);
            fail();
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("ORA-12541"));
        }
    }

    @Test
    public void formatFillsLiterals() {
        // 1 stays bare, "it's" becomes 'it''s', and null becomes NULL; the quoted '?' is copied
        // unchanged and consumes no parameter, so three parameters suffice.
        assertEquals("INSERT INTO t VALUES (1, 'it''s', NULL, '?')",
                JdbcUtil.format("INSERT INTO t VALUES (?, ?, ?, '?')", new Object[] {1, "it's", null}));
    }
}
