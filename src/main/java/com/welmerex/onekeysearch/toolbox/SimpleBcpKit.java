/*
 * Passes record lists to BcpUtil.writeRecord for a given file path, logging and swallowing any
 * IOException through the logger supplied by the caller.
 */
package com.welmerex.onekeysearch.toolbox;

import com.welmerex.ark.tools.file.BcpUtil;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

public class SimpleBcpKit {
	private Logger logger;
	public SimpleBcpKit(){}
	public SimpleBcpKit(Logger logger){
		this.logger=logger;
	}
	
	public void setLogger(Logger logger){
		this.logger=logger;
	}
	public void writeRecord(String filePath,List<String[]> dataList){
		try {
			BcpUtil.writeRecord(filePath, dataList);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			e.printStackTrace();
		}
	}
	/**
	 * Synchronized on this instance, so writes that go through the same kit object run one at a
	 * time.
	 */
	public synchronized void writeSynRecord(String filePath,List<String[]> dataList){
		try {
			BcpUtil.writeRecord(filePath, dataList);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			e.printStackTrace();
		}
	}
	
	
}
