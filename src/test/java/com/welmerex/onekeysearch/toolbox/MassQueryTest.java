/*
 * Runs one MassQuery from openMassQueryProxy through a whole path against the local PostgreSQL.
 * The path covers a batch insert, a failing batch, a prepared commit, a procedure call, a temp
 * table built in the background, and reads by index and name. It then drops everything and closes.
 */
package com.welmerex.onekeysearch.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MassQueryTest {

    @Test
    public void massQueryRunsItsOwnPath() throws Exception {
        MassQuery q = (MassQuery) AccessFactory.openMassQueryProxy(LocalDb.position());
        q.setTimeOut(10);
        q.executeUpdate("DROP TABLE IF EXISTS mq_item; CREATE TABLE mq_item (id int, name varchar(20))");
        q.preBatchUpdate("INSERT INTO mq_item VALUES (?, ?)");
        q.setParameter(new Object[] {1, "o'k"});
        assertTrue(q.excuteBatch());
        q.setParameter(new Object[] {"x", "bad"});
        // 'x' cannot go into the int column, so this batch reports false and adds no row, as the
        // temp table contents below show.
        assertFalse(q.excuteBatch());
        q.prePareCommit("INSERT INTO mq_item VALUES (2, 'two')");
        q.commit();
        q.executeUpdate("CREATE OR REPLACE PROCEDURE mq_add(a int, b varchar) LANGUAGE sql AS $$ INSERT INTO mq_item VALUES (a, b) $$");
        q.call("mq_add", 3, "c");
        String table = q.buildTempTable("SELECT * FROM mq_item");
        // Polls for up to about 5 seconds until the background copy reports "100".
        for (int i = 0; i < 100 && !"100".equals(q.getFinishPercent()); i++) {
            Thread.sleep(50);
        }
        assertEquals(0, q.getRunningTaskNum());
        assertEquals("1 o'k ;2 two ;3 c ;", LocalDb.rows(q, "SELECT * FROM " + table + " ORDER BY id"));
        // Column names now come from the rows query over the temp table.
        assertEquals("name", q.getColumnName(2));
        q.pullQuery("SELECT name, id FROM mq_item WHERE id = 2");
        assertEquals("id", q.getColumnName(2));
        assertTrue(q.next());
        assertEquals(2, q.getIntValue(2));
        assertEquals("two", q.getValue(1));
        q.executeUpdate("DROP TABLE " + table + "; DROP TABLE mq_item; DROP PROCEDURE mq_add");
        q.close();
        assertTrue(q.isClosed());
    }
}
