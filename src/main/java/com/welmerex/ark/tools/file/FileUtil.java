/*
 * Static helpers that create a file or a directory together with any missing parent directories,
 * and close a stream while only printing the stack trace of a failed close.
 */
package com.welmerex.ark.tools.file;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * 创建文件，同时创建其所在的各级目录
     * 
     * @return 文件是新建的返回true，已存在返回false
     */
    public static boolean createPathFile(String path) throws IOException {
        File file = new File(path);
        // Taking the absolute file first gives a bare name such as "a.txt" the working directory
        // as its parent, where getParentFile alone would return null.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Can't create directory " + parent);
        }
        return file.createNewFile();
    }

    /**
     * 创建目录及其各级父目录
     * 
     * @return 目录已存在或创建成功返回true
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // A regular file already sitting at path is not a directory and makes mkdirs fail, so that
        // case returns false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 关闭流，忽略关闭时的异常，null不做处理
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
