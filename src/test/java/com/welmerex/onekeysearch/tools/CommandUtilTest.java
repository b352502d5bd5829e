package com.welmerex.onekeysearch.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Needs wget, sshd on 127.0.0.1 taking root's key, and the simsend stand-in (see .ci/run). */
public class CommandUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File file(String name, String text) throws IOException {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void runsShellAndCommands() throws Exception {
        File out = new File(tmp.getRoot(), "out.txt");
        file("write.sh", "#!/bin/sh\necho ran > " + out.getPath() + "\n").setExecutable(true);
        // executeShell runs the named script from the given folder and returns true on success;
        // the script writes its line into out.txt.
        assertTrue(CommandUtil.executeShell(tmp.getRoot().getPath(), "write.sh"));
        assertEquals("ran\n", read(out));
        assertTrue(CommandUtil.executeCommand("rm " + out.getPath()));
        assertFalse(out.exists());
        // The backslash escapes reach printf, which produces the tab and newline; getEchoCommand
        // returns the whole standard output, including the trailing newline.
        assertEquals("hello\tworld\n", CommandUtil.getEchoCommand("printf %s\\t%s\\n hello world"));
    }

    @Test(timeout = 20000)
    public void downloadsIntoNewFolder() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data.txt", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "served".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        // 50 MB, over which wget's progress on standard error is more than a pipe holds
        server.createContext("/big.bin", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // 1 << 20 is 1,048,576 bytes, so 50 writes send 52,428,800 bytes, the length
                // declared in the header.
                byte[] mb = new byte[1 << 20];
                exchange.sendResponseHeaders(200, 50L * mb.length);
                OutputStream out = exchange.getResponseBody();
                for (int i = 0; i < 50; i++) {
                    out.write(mb);
                }
                out.close();
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/data.txt";
            File dir = new File(tmp.getRoot(), "new/dir");
            // The missing new/dir folder is created and the file keeps the URL's name, data.txt.
            assertTrue(CommandUtil.downloadFile(url, dir.getPath(), "-q"));
            assertEquals("served", read(new File(dir, "data.txt")));
            // A regular file given as the target folder makes the download report false.
            assertFalse(CommandUtil.downloadFile(url, file("plain", "").getPath(), "-q"));
            String big = "http://127.0.0.1:" + server.getAddress().getPort() + "/big.bin";
            // Without -q, wget reports progress on standard error, and the call must still finish
            // and return true within the 20 second timeout.
            assertTrue(CommandUtil.downloadFile(big, dir.getPath(), ""));
            assertEquals(50L << 20, new File(dir, "big.bin").length());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void sendsFileWithScpToNamedFile() throws Exception {
        File src = file("src.txt", "scp body");
        File dest = new File(tmp.newFolder("remote"), "renamed.txt");
        // The destination names a file, so scp stores the source under the new name renamed.txt.
        assertTrue(CommandUtil.sendFile(src.getPath(), dest.getPath(), "127.0.0.1"));
        assertEquals("scp body", read(dest));
    }

    @Test
    public void sendDB2RunsSimsend() throws Exception {
        // nanoTime keeps the file name unique, so runs don't collide in the fixed simsend folder.
        File src = file("db2-" + System.nanoTime() + ".bcp", "rows");
        File stored = new File("/home/search/simsend/127.0.0.1", src.getName());
        try {
            assertEquals(stored + " \n\nfile://" + stored + " \n\n",
                    CommandUtil.sendDB2(src.getPath(), "127.0.0.1"));
            assertEquals("rows", read(stored));
        } finally {
            stored.delete();
        }
        // the profile's settings reach simsend: here the folder that stands for the server
        File profile = new File("/home/search/search_profile");
        // sendDB2 must pick up variables exported by this profile, here SIMSEND_HOME pointed at
        // the temporary folder, where the copy then appears under 127.0.0.1.
        Files.write(profile.toPath(), ("export SIMSEND_HOME=" + tmp.getRoot()).getBytes("UTF-8"));
        try {
            CommandUtil.sendDB2(src.getPath(), "127.0.0.1");
            assertEquals("rows", read(new File(tmp.getRoot(), "127.0.0.1/" + src.getName())));
        } finally {
            profile.delete();
        }
        // 2>&1 joins simsend's error output to the pipe, so awk sees every line, printing the
        // third field of "send file:" lines and the second of "url:" lines.
        assertEquals(" /home/search/sbin/simsend --path /d/a.bcp --serverip 127.0.0.1 2>&1"
                + " |awk '/send file:/ {print($3)};/url:/ {print($2)}'",
                CommandUtil.getSendDB2Command("/d/a.bcp", "127.0.0.1"));
    }
}
