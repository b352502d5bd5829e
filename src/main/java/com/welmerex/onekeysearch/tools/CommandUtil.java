package com.welmerex.onekeysearch.tools;

import com.welmerex.ark.tools.file.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class CommandUtil {

	/**
	 * Runs path + separator + shname directly as a one-element argv, so no shell is involved.
	 * Returns false only if starting, reading or waiting throws; the exit status is never
	 * inspected. Standard error is read with standard output, so neither pipe fills.
	 */
	public static boolean executeShell(String path, String shname) {
		boolean flag = true;
		Process pro = null;
		StringBuffer sb = new StringBuffer();
		BufferedReader in = null;
		if (flag) {
			try {
				pro = new ProcessBuilder(path + System.getProperty("file.separator") + shname)
						.redirectErrorStream(true).start();
				flag = true;
				in = new BufferedReader(new InputStreamReader(
						pro.getInputStream()));
				String c = null;
				// Output is read to the end before waitFor so the child is not stalled on a full
				// stdout pipe; the collected text is then discarded.
				while ((c = in.readLine()) != null) {
					sb.append(c + "\n");
				}
				try {
					pro.waitFor();
				} catch (Exception e) {
					flag = false;
				}
			} catch (IOException e) {
				flag = false;
				if (pro != null) {
					pro.destroy();
				}
			} finally {
				// destroy runs on every path, including after a normal waitFor.
				if (pro != null) {
					pro.destroy();
				}
				FileUtil.close(in);
			}
		}
		return flag;
	}

	/**
	 * 使用 wget 下载文件，-nd 表示不创建目录，文件下载到当前目录
	 * 
	 * @param path
	 *            文件地址
	 * @return 命令是否执行成功
	 */
	public static boolean downloadFile(String path) {
		return downloadFile(path, "-nd");
	}

	/**
	 * @param srcPath
	 *            文件路径
	 * @param descPath
	 *            保存目录
	 * @param flag
	 *            命令附属参数
	 * @return 命令是否执行成功，保存路径不是目录时返回 false
	 */
	public static boolean downloadFile(String srcPath, String descPath,
			String flag) {
		// Creates descPath if missing, then runs wget with the split flag options, "-P descPath"
		// and "--", so a srcPath starting with '-' is read as a URL, not an option.
		File descPathFile = new File(descPath);
		if (!descPathFile.exists()){
			FileUtil.createDirectory(descPath);
		}
		// Checked after the create attempt: if descPath is a plain file or could not be created,
		// nothing runs and false is returned.
		if (descPathFile.isDirectory()) {
			List<String> command = new ArrayList<String>();
			command.add("wget");
			// flag is split on whitespace only; quotes are not honored, so a quoted value with
			// spaces becomes several arguments.
			Collections.addAll(command, tokenize(flag));
			command.add("-P");
			command.add(descPath);
			command.add("--");
			command.add(srcPath);
			return executeCommand(command.toArray(new String[command.size()]));
		}
		return false;
	}

	/**
	 * 使用 wget 下载文件
	 * 
	 * @param path
	 *            文件地址
	 * @param flag
	 *            wget 的附加参数
	 * @return 命令是否执行成功
	 */
	public static boolean downloadFile(String path, String flag) {
		// Without -P, wget writes into the working directory of this process.
		List<String> command = new ArrayList<String>();
		command.add("wget");
		Collections.addAll(command, tokenize(flag));
		command.add("--");
		command.add(path);
		return executeCommand(command.toArray(new String[command.size()]));
	}

	private static boolean sendFile(String srcPath, String descPath,
			String username, String ip) {
		return executeCommand(new String[] { "scp", "--", srcPath,
				username + "@" + ip + ":" + descPath });
	}

	/**
	 * Always connects as root.
	 */
	public static boolean sendFile(String srcPath, String descPath, String ip) {
		return sendFile(srcPath, descPath, "root", ip);
	}

	/**
	 * Returns the awk-filtered output of simsend, or "ERROR" if starting or waiting for the process
	 * fails. One shell reads /home/search/search_profile, where there is one, then runs simsend;
	 * srcPath and ip reach it as the shell's arguments $1 and $2, not as script text.
	 */
	public static String sendDB2(String srcPath, String ip) {
		try {
			List<String> command = new ArrayList<String>();
			Collections.addAll(command, "sh", "-c",
					"command . /home/search/search_profile;"
							+ " /home/search/sbin/simsend --path \"$1\" --serverip \"$2\""
							+ " 2>&1 |awk '/send file:/ {print($3,ORS)};"
							+ "/url:/ {print($2,ORS)} '", "sh");
			command.add(srcPath);
			command.add(ip);
			return getEchoCommand(command.toArray(new String[command.size()]));
		} catch (Exception e) {
			e.printStackTrace();
			return "ERROR";
		}
	}

	/**
	 * Builds the pipeline as one string. It only works when handed to a shell, because it relies
	 * on redirection and a pipe. srcPath and ip are inserted as given.
	 */
	public static String getSendDB2Command(String srcPath, String ip) {
		return " /home/search/sbin/simsend --path " + srcPath + " --serverip "
				+ ip
				+ " 2>&1 |awk '/send file:/ {print($3)};" + "/url:/ {print($2)}'";
	}

	public static boolean executeCommand(String command) {
		return executeCommand(tokenize(command));
	}

	/**
	 * Splits on StringTokenizer's default delimiters (space, tab, newline, CR, form feed). Blank
	 * input yields an empty array.
	 */
	private static String[] tokenize(String command) {
		StringTokenizer st = new StringTokenizer(command);
		String[] args = new String[st.countTokens()];
		for (int i = 0; st.hasMoreTokens(); i++) {
			args[i] = st.nextToken();
		}
		return args;
	}

	/**
	 * true means the process started and was waited on, whatever its exit status. An empty argv
	 * makes start throw IndexOutOfBoundsException, which is not caught here. Standard error is
	 * read with standard output, so a command that writes much to it, as wget does, never stalls.
	 */
	private static boolean executeCommand(String[] command) {
		boolean flag = true;
		Process pro = null;
		StringBuffer sb = new StringBuffer();
		BufferedReader in = null;
		if (flag) {
			try {
				pro = new ProcessBuilder(command).redirectErrorStream(true).start();
				flag = true;
				in = new BufferedReader(new InputStreamReader(
						pro.getInputStream()));
				String c = null;
				while ((c = in.readLine()) != null) {
					sb.append(c + "\n");
				}
				try {
					pro.waitFor();
				} catch (InterruptedException e) {
					flag = false;
				}
			} catch (IOException e) {
				flag = false;
				if (pro != null) {
					pro.destroy();
				}
			} finally {
				if (pro != null) {
					pro.destroy();
				}
				FileUtil.close(in);
			}
		}
		return flag;
	}

	public static String getEchoCommand(String command) throws Exception {
		return getEchoCommand(tokenize(command));
	}

	/**
	 * Returns stdout with every line ending in "\n"; no output gives "". Standard error goes to
	 * this process's own, so its pipe never fills. On any failure the process is destroyed and the
	 * exception rethrown.
	 */
	private static String getEchoCommand(String[] command) throws Exception {
		Process pro = null;
		StringBuffer sb = new StringBuffer();
		BufferedReader in = null;
		try {
			pro = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
			in = new BufferedReader(
					new InputStreamReader(pro.getInputStream()));
			String c = null;
			while ((c = in.readLine()) != null) {
				sb.append(c + "\n");
			}
			pro.waitFor();
		} catch (Exception e) {
			if (pro != null) {
				pro.destroy();
			}
			throw e;
		} finally {
			if (pro != null) {
				pro.destroy();
			}
			FileUtil.close(in);
		}
		return sb.toString();
	}

	public static void main(String[] args) {
	}

}
