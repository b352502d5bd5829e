/*
 * Appends tab-separated rows with CRLF line ends to a UTF-8 text file. Each public overload turns
 * its input into one string in a StringBuilder and hands it to write in a single call. write
 * creates the path when the file is missing and otherwise appends, so repeated calls accumulate
 * rows in the same file.
 */
package com.welmerex.ark.tools.file;

import com.welmerex.toolkit.lang.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BcpUtil {

    public static void writeOneRecord(String path, String[] args) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            // Every value, the last one included, is followed by a tab, so ["a","b"] becomes
            // "a\tb\t\r\n"; a null element is written as the text "null".
            sb.append(args[i] + "\t");
            // The line end is added only after the last element, so an empty row adds nothing, not
            // even a blank line.
            if (i == (args.length - 1)) {
                sb.append("\r\n");
            }
        }
        write(path, sb);
    }

    public static void writeRecord(String path, String[][] alsData) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < alsData.length; i++) {
            for (int j = 0; j < alsData[i].length; j++) {
                sb.append(alsData[i][j] + "\t");
                if (j == (alsData[i].length - 1)) {
                    sb.append("\r\n");
                }
            }
        }
        write(path, sb);
    }

    public static void writeRecord(String path, List<String[]> alsData) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < alsData.size(); i++) {
            for (int j = 0; j < alsData.get(i).length; j++) {
                sb.append(alsData.get(i)[j] + "\t");
                if (j == (alsData.get(i).length - 1)) {
                    sb.append("\r\n");
                }
            }
        }
        write(path, sb);
    }

    public static void writeRecord(String path, Map<String, String> alsData) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Iterator<Map.Entry<String, String>> iter = alsData.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, String> entry = iter.next();
            // Unlike the array forms, map entries have no trailing tab: key, tab, value, CRLF.
            sb.append(entry.getKey()).append("\t").append(entry.getValue()).append("\r\n");
        }
        write(path, sb);
    }
    
    public static void writeData(String path, List<String> fieldList , List<Map<String, Object>> alsData) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < alsData.size(); i++) {
            for (int j = 0; j < fieldList.size(); j++) {
                // Each field name is upper-cased before lookup, so the row maps must use
                // upper-case keys; fieldList ["id"] reads key "ID", and a missing key writes
                // "null".
                sb.append(alsData.get(i).get(fieldList.get(j).toUpperCase()) + "\t");
                if (j == (fieldList.size() - 1)) {
                    sb.append("\r\n");
                }
            }
        }
        write(path, sb);
    }

    private static void write(String file, StringBuilder sb) throws IOException {
        // With nothing to write, it returns before the file is touched, so empty input creates no
        // file.
        if (StringUtil.isEmpty(sb.toString())) {
            return;
        }
        File data = new File(file);
        FileOutputStream fos = null;
        Writer out = null;
        try {
            // A missing file first gets its path created through FileUtil.createPathFile and is
            // then written from the start. An existing file is opened in append mode (true), so
            // its earlier rows are kept.
            if (!data.exists()) {
                FileUtil.createPathFile(file);
                fos = new FileOutputStream(data);
                out = new OutputStreamWriter(fos, "UTF-8");
                out.write(sb.toString());
            } else {
                fos = new FileOutputStream(data, true);
                out = new OutputStreamWriter(fos, "UTF-8");
                out.write(sb.toString());
            }
        } catch (IOException e) {
            throw e;
        } finally {
            // The writer is closed before the stream so that text still buffered in the encoder is
            // flushed into the file.
            if (out != null) {
                out.close();
                out = null;
            }
            if (fos != null) {
                fos.close();
                fos = null;
            }
        }
    }

}
