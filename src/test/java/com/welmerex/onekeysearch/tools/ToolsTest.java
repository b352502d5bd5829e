/*
 * Checks three helpers from the tools package. PropertyLoader reads a properties file, DateUtil
 * converts between strings and dates in several layouts, and LogUtil frames log messages. The date
 * checks also run round trips from four threads at once against the shared formats.
 */
package com.welmerex.onekeysearch.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void propertyLoaderReadsAndCachesConf() throws Exception {
        File conf = tmp.newFile("a.properties");
        FileOutputStream out = new FileOutputStream(conf);
        // The space around the second "=" should be trimmed from the value, as it is for the first
        // key.
        out.write("db.host=localhost\ndb.port = 5432\n".getBytes("ISO-8859-1"));
        out.close();
        PropertyLoader loader = new PropertyLoader(conf.getPath());
        assertEquals("5432", loader.readConf("db.port"));
        // A read after the file is gone still succeeds, so the values are held after the first
        // read at the latest.
        conf.delete();
        assertEquals("localhost", loader.readConf("db.host"));
        assertNull(loader.readConf("missing"));
    }

    @Test
    public void dateUtilPicksFormBySeparators() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        // The compact form is digits for date and time followed directly by a zone offset.
        assertEquals(f.parse("2024-01-02 03:04:05 -0800"), DateUtil.stringToDate("20240102030405-0800"));
        // A leading space is ignored, and the slash form is read in the default zone. The expected
        // zone is found by formatting the default zone's offset at that instant.
        assertEquals(f.parse("2024-01-02 03:04:05 " + new SimpleDateFormat("Z").format(
                f.parse("2024-01-02 03:04:05 +0000"))), DateUtil.stringToDate(" 02/01/2024 03:04:05"));
        assertEquals(DateUtil.stringToDate("02/01/2024 03:04:05"), DateUtil.stringToDate("2024-01-02 03:04:05"));
        assertNull(DateUtil.stringToDate(""));
        assertNull(DateUtil.stringToDate("   "));
        // A trailing "pm" switches to 12-hour reading, so 03 becomes 15.
        assertEquals(DateUtil.stringToDate("02/01/2024 15:04:05"), DateUtil.stringToDate("02/01/2024 03:04:05 pm"));
        Date d = new Date(1700000000000L);
        // This instant has no millisecond part, so the round trip only needs the string to keep
        // whole seconds.
        assertEquals(d, DateUtil.stringToDate(DateUtil.dateToString(d)));

        // the shared formats, from several threads at once
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> rounds = new ArrayList<Future<Boolean>>();
        for (int t = 0; t < 4; t++) {
            // The threads start 100000000000 ms (about 1157 days) apart and each steps one day
            // (86400000 ms) 2000 times, so their ranges partly overlap.
            final long start = 1700000000000L + t * 100000000000L;
            rounds.add(pool.submit(() -> {
                for (int i = 0; i < 2000; i++) {
                    Date each = new Date(start + i * 86400000L);
                    if (!each.equals(DateUtil.stringToDate(DateUtil.dateToString(each)))) {
                        return false;
                    }
                }
                return true;
            }));
        }
        for (Future<Boolean> round : rounds) {
            // get() waits for each thread, and an exception thrown inside one surfaces here as an
            // ExecutionException.
            assertTrue(round.get());
        }
        pool.shutdown();
    }

    @Test
    public void logUtilFramesMessages() {
        // Each level uses its own mark character and run length on both sides of the message.
        assertEquals("*************************** go ***************************", LogUtil.logFramework("go"));
        assertEquals("################### k ###################", LogUtil.logKeyPoint("k"));
        assertEquals("////////////// b //////////////", LogUtil.logBigPoint("b"));
        assertEquals("$$$$$$$$ c $$$$$$$$", LogUtil.logCapability("c"));
        // The two-argument form puts the number and unit after the left run only.
        assertEquals("$$$$$$$$ 120 ms", LogUtil.logCapability(120L, "ms"));
    }
}
