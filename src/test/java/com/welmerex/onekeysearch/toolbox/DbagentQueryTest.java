/*
 * Exercises DbagentQuery against the local PostgreSQL that LocalDb describes. Each test gets a
 * query opened through AccessFactory with a freshly recreated, empty dq_item table, and tearDown
 * drops it, closes the query and checks that it reports closed. Coverage spans the five ways of
 * opening, refusal of bad addresses, updates, prepared commits, batches, reads by index and name,
 * background temp tables and procedure calls.
 */
package com.welmerex.onekeysearch.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welmerex.ark.orm.DatabasePosition;
import com.welmerex.toolkit.dbagent.exception.CannotGetDbagentConnectionException;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DbagentQueryTest {

    private DbagentQuery q;

    @Before
    public void setUp() {
        q = (DbagentQuery) AccessFactory.openDbagentQueryProxy(LocalDb.position());
        // Two statements separated by a semicolon go through one executeUpdate, which reports
        // success as true.
        assertTrue(q.executeUpdate("DROP TABLE IF EXISTS dq_item; CREATE TABLE dq_item (id int, name varchar(20))"));
    }

    @After
    public void tearDown() {
        q.executeUpdate("DROP TABLE IF EXISTS dq_item");
        q.close();
        assertTrue(q.isClosed());
    }

    @Test
    public void opensEachWayAndRefusesEmptyAddress() throws Exception {
        DbagentQuery[] queries = new DbagentQuery[5];
        for (int i = 0; i < queries.length; i++) {
            queries[i] = new DbagentQuery();
        }
        queries[0].open(Collections.singletonList(LocalDb.position()));
        queries[1].open(new DatabasePosition[] {LocalDb.position()});
        queries[2].open(LocalDb.HOST, Integer.valueOf(LocalDb.PORT));
        queries[3].open(LocalDb.HOST, String.valueOf(LocalDb.PORT));
        // The first address names port 1, which the check below shows cannot be opened on its own,
        // so this open has to reach the database through the second entry.
        queries[4].open(LocalDb.HOST + ":1;" + LocalDb.HOST + ":" + LocalDb.PORT);
        for (DbagentQuery each : queries) {
            assertFalse(each.isClosed());
            // LocalDb.rows renders the single row's single value as "1 ;".
            assertEquals("1 ;", LocalDb.rows(each, "SELECT 1 AS one"));
            each.close();
        }
        try {
            new DbagentQuery().open(LocalDb.HOST + ":1");
            fail();
        } catch (CannotGetDbagentConnectionException expected) {
        }
        DatabasePosition noIp = LocalDb.position();
        noIp.ipAddress = "";
        DatabasePosition noPort = LocalDb.position();
        noPort.port = 0;
        // An empty ipAddress or a zero port is refused with the same exception as an unreachable
        // address.
        for (DatabasePosition bad : Arrays.asList(noIp, noPort)) {
            try {
                new DbagentQuery().open(bad);
                fail();
            } catch (CannotGetDbagentConnectionException expected) {
            }
        }
    }

    @Test
    public void updatesQueriesAndBatches() throws Exception {
        q.prePareCommit("INSERT INTO dq_item VALUES (1, 'one')");
        q.prePareCommit("INSERT INTO dq_item VALUES (2, 'two')");
        q.commit();
        // The second statement puts 'x' into an int column and fails; row 3 is absent below, so
        // the first insert of the call is not kept either.
        assertFalse(q.executeUpdate("INSERT INTO dq_item VALUES (3, 'three'); INSERT INTO dq_item VALUES ('x', 'bad')"));
        q.preBatchUpdate("INSERT INTO dq_item VALUES (?, ?)");
        q.setParameter(new Object[] {4, "it's"});
        // A null parameter is stored as SQL null, which rows prints as "null".
        q.setParameter(Arrays.asList(5, null));
        assertTrue(q.excuteBatch());
        q.setParameter(new Object[] {"x", "bad"});
        q.setParameter(new Object[] {6, "six"});
        // One bad row makes excuteBatch return false, yet row 6 from the same batch still appears
        // below.
        assertFalse(q.excuteBatch());
        assertEquals("1 one ;2 two ;4 it's ;5 null ;6 six ;", LocalDb.rows(q, "SELECT * FROM dq_item ORDER BY id"));
        // Column names, numbered from 1, come from the last query run, here the one inside rows.
        assertEquals("name", q.getColumnName(2));

        q.pullQuery("SELECT name, id * 10 AS tens FROM dq_item ORDER BY id");
        assertEquals("tens", q.getColumnName(2));
        assertTrue(q.next());
        assertEquals("one", q.getValue(1));
        // The second column is id * 10, so row 1 gives 10 whether it is read by index or by name.
        assertEquals(10, q.getIntValue(2));
        assertEquals(10, q.getIntValue("tens"));
    }

    @Test
    public void buildsTempTableAndCalls() throws Exception {
        q.executeUpdate("INSERT INTO dq_item VALUES (1, 'a'), (2, 'b')");
        String table = q.buildTempTable("SELECT id, name FROM dq_item");
        // The temp table fills in the background; this polls up to 100 times at 50 ms, about 5
        // seconds, until the reported percentage reaches "100".
        for (int i = 0; i < 100 && !"100".equals(q.getFinishPercent()); i++) {
            Thread.sleep(50);
        }
        assertEquals("100", q.getFinishPercent());
        assertEquals(0, q.getRunningTaskNum());
        assertEquals("1 a ;2 b ;", LocalDb.rows(q, "SELECT * FROM " + table + " ORDER BY id"));
        q.executeUpdate("DROP TABLE " + table);

        q.executeUpdate("CREATE OR REPLACE PROCEDURE dq_add(a int, b int)"
                + " LANGUAGE sql AS $$ INSERT INTO dq_item VALUES (a + b, 'sum') $$");
        String before = q.getRequestId();
        q.call("dq_add", 3, 4);
        // Each call takes a new request id.
        assertNotEquals(before, q.getRequestId());
        q.executeUpdate("DROP PROCEDURE dq_add");
        assertEquals("7 sum ;", LocalDb.rows(q, "SELECT * FROM dq_item WHERE name = 'sum'"));
        q.executeUpdate("CREATE OR REPLACE PROCEDURE dq_put(a int, b varchar)"
                + " LANGUAGE sql AS $$ INSERT INTO dq_item VALUES (a, b) $$");
        q.call("dq_put", 8, "it's");
        q.executeUpdate("DROP PROCEDURE dq_put");
        assertEquals("8 it's ;", LocalDb.rows(q, "SELECT * FROM dq_item WHERE id = 8"));
    }
}
