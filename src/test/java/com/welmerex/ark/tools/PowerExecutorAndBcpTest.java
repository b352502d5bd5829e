/*
 * Checks that a pool from PowerExecutor runs a task in the submitting thread once two blocking
 * tasks already hold it. It also checks that BcpUtil and SimpleBcpKit create missing folders and
 * append tab-separated UTF-8 records to one shared file.
 */
package com.welmerex.ark.tools;

import static org.junit.Assert.assertEquals;

import com.welmerex.ark.tools.concurrent.PowerExecutor;
import com.welmerex.ark.tools.file.BcpUtil;
import com.welmerex.onekeysearch.toolbox.SimpleBcpKit;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PowerExecutorAndBcpTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fullPoolRunsWorkInCaller() throws Exception {
        ExecutorService pool = PowerExecutor.buildPowerPool(1, 1, 1000, 1);
        final CountDownLatch release = new CountDownLatch(1);
        Runnable block = new Runnable() {
            public void run() {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        // Both blockers wait on the latch, so neither frees the pool before the third task is
        // submitted.
        pool.execute(block);
        pool.execute(block);
        final Thread[] ranIn = new Thread[1];
        pool.execute(new Runnable() {
            public void run() {
                ranIn[0] = Thread.currentThread();
            }
        });
        release.countDown();
        pool.shutdown();
        // The task ran synchronously inside execute, so ranIn was set before the latch was
        // released and no awaitTermination is needed.
        assertEquals(Thread.currentThread(), ranIn[0]);
    }

    @Test
    public void bcpWritesIntoNewFolderThenAppends() throws Exception {
        String path = new File(tmp.getRoot(), "new/dir/a.bcp").getPath();
        // Neither new nor dir exists yet, so the first write has to create both folders.
        BcpUtil.writeOneRecord(path, new String[] {"1", "中文"});
        new SimpleBcpKit().writeRecord(path, Collections.singletonList(new String[] {"2", "b"}));
        new SimpleBcpKit().writeSynRecord(path, Collections.<String[]>emptyList());
        BcpUtil.writeRecord(path, new String[][] {{"3"}});
        // Each field is followed by a tab and each record ends with CRLF; the empty list adds
        // nothing, and every later write appends instead of truncating.
        assertEquals("1\t中文\t\r\n2\tb\t\r\n3\t\r\n",
                new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
    }
}
