/*
 * Sends queries and commands to one or more DbAgent endpoints through a DbAgent client instead of
 * JDBC. Each open variant checks the address, builds the agent over a Vector of DamServerAddr and
 * calls beginConn, raising CannotGetDbagentConnectionException on failure. Rows are read through
 * haveNext and getString, with 1-based indexes turned into the agent's 0-based ones. Writes are
 * either queued by prePareCommit and sent together by commit, or collected as batch parameter rows
 * that excuteBatch formats and runs one by one.
 */
package com.welmerex.onekeysearch.toolbox;

import com.dbagent.client.DamServerAddr;
import com.dbagent.client.DbAgent;
import com.welmerex.ark.orm.DatabasePosition;
import com.welmerex.onekeysearch.tools.JdbcUtil;
import com.welmerex.toolkit.collect.Lists;
import com.welmerex.toolkit.dbagent.exception.CannotGetDbagentConnectionException;
import com.welmerex.toolkit.lang.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class MassQuery extends AbstractQuery implements IQuery{
	private final static Logger logger= Logger.getLogger(MassQuery.class);

	/**
	 * Grows with each open call that takes a DatabasePosition; close() does not clear it, and the
	 * String-based opens never add to it.
	 */
	List<DatabasePosition> positionList=Lists.newArrayList();
	DbAgent oa=null;
	/**
	 * pullQuery sets this field, but getColumnNames asks the agent directly instead of reading it.
	 */
	List<String> columnNames=new ArrayList<String>();//pull后拿到的列名
	
	@Override
	public void close() {
		// Clearing oa is what makes isClosed() report true afterwards.
		if(oa!=null){oa.closeConn();oa=null;}
	}

	@Override
	public void open(DatabasePosition position) {
		// Rejects an empty IP or a port of zero or below before any connection attempt.
		if(!StringUtil.isNotEmpty(position.ipAddress) || position.port<=0){
			throw new CannotGetDbagentConnectionException("IP or PORT is Empty!");
		}
		
		positionList.add(position);
		oa=new DbAgent(Lists.newVector(new DamServerAddr(position.ipAddress,String.valueOf(position.port))));
		try {
			oa.beginConn();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			e.printStackTrace();
			throw new CannotGetDbagentConnectionException("With IP="+position.ipAddress+", PORT="+position.port+" Can't Connection The DBAgant!");
		}
	}
	public void open(DatabasePosition[] positions) {
		Vector<DamServerAddr> addrs= Lists.newVector();
		for(DatabasePosition position:positions){
			// Positions are checked while they are being added, so a bad entry later in the array
			// throws after earlier entries are already in positionList.
			if(!StringUtil.isNotEmpty(position.ipAddress) || position.port<=0){
				throw new CannotGetDbagentConnectionException("IP or PORT is Empty!");
			}else{
				positionList.add(position);
				addrs.add(new DamServerAddr(position.ipAddress,String.valueOf(position.port)));
			}
		}
		
		// All the addresses go to one agent instance.
		oa=new DbAgent(addrs);
		try {
			oa.beginConn();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			e.printStackTrace();
			throw new CannotGetDbagentConnectionException("Can't Connection The DBAgant!");
		}
		
	}
	@Override
	public void open(List<DatabasePosition> positions) {
		Vector<DamServerAddr> addrs= Lists.newVector();
		for(DatabasePosition position:positions){
			if(!StringUtil.isNotEmpty(position.ipAddress) || position.port<=0){
				throw new CannotGetDbagentConnectionException("IP or PORT is Empty!");
			}else{
				positionList.add(position);
				addrs.add(new DamServerAddr(position.ipAddress,String.valueOf(position.port)));
			}
		}
		
		oa=new DbAgent(addrs);
		try {
			oa.beginConn();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			e.printStackTrace();
			throw new CannotGetDbagentConnectionException("Can't Connection The DBAgant!");
		}
		
	}
	
	public void open(String ipAddress, Integer port) {
		// port is unboxed here, so a null port throws NullPointerException.
		if(!StringUtil.isNotEmpty(ipAddress) || port<=0){
			throw new CannotGetDbagentConnectionException("IP or PORT is Empty!");
		}
		oa=new DbAgent(Lists.newVector(new DamServerAddr(ipAddress,String.valueOf(port))));
		
		try {
			oa.beginConn();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			e.printStackTrace();
			throw new CannotGetDbagentConnectionException("With IP="+ipAddress+", PORT="+port+" Can't Connection The DBAgant!");
		}
	}
	public void open(String ipAddress, String port) {
		// The port string is only checked for being non-empty, not for being numeric.
		if(!StringUtil.isNotEmpty(ipAddress) || !StringUtil.isNotEmpty(port) ){
			throw new CannotGetDbagentConnectionException("IP or PORT is Error!");
		}
		oa=new DbAgent(Lists.newVector(new DamServerAddr(ipAddress,port)));
		
		try {
			oa.beginConn();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			e.printStackTrace();
			throw new CannotGetDbagentConnectionException("With IP="+ipAddress+", PORT="+port+" Can't Connection The DBAgant!");
		}
	}
	@Override
	public boolean isClosed() {
		// Reflects only whether an agent object exists, not whether its connection is still alive.
		if(oa==null)return true;
		return false;
	}

	@Override
	public void setTimeOut(int time) {
		try {
			oa.setTimeOut(time);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
		}
	}

	@Override
	public List<String> getColumnNames() {
		return oa.getSelectFields();
	}

	@Override
	public String getColumnName(int index) {
		return getColumnNames().get(index-1);
	}
	@Override
	public void executeQuery(String sql) throws Exception {
		// Passes a fixed 500 to select, where executeQuery(sql, num) passes the caller's num.
		oa.select(sql,500);
	}
	@Override
	public void executeQuery(String sql,int num) throws Exception {
		oa.select(sql,num);
	}
	
	@Override
	public void pullQuery(String sql) throws Exception {
		oa.select(sql,500);
		columnNames=oa.getSelectFields();
	}
	public void pullQuery(String sql,int num) throws Exception {
		oa.select(sql, num);
		columnNames=oa.getSelectFields();
	}
	public int getRunningTaskNum() throws Exception{
		 return oa.getRunningTaskNum();
	}
	
	@Override
	public boolean next() throws Exception {
		return oa.haveNext();
	}

	@Override
	public String getValue(String columnName) throws Exception {
		return oa.getString(columnName);
	}

	@Override
	public String getValue(int index) throws Exception {
		// For example, getValue(1) reads agent column 0.
		return oa.getString(index-1);
	}

	/**
	 * Statements queued by prePareCommit; commit() sends them all and then clears the queue. If
	 * sending throws, the clear is skipped and the statements stay queued.
	 */
	Vector<String> sqls=Lists.newVector();
	@Override
	public void prePareCommit(String sql) throws Exception {
		sqls.add(sql);
	}
	@Override
	public void commit() throws Exception {
		oa.cmdSqlNoRollBack(sqls);
		sqls.clear();
	}

	/**
	 * Has no effect, so statements queued by prePareCommit stay queued until commit().
	 */
	@Override
	@Deprecated
	public void rollback() throws Exception {
		
	}
	
	/**
	 * 将查询结果存入临时表
	 * @param sql	查询sql
	 * @return 临时表名
	 * @throws Exception
	 */
	public String buildTempTable(String sql)throws Exception{
		return oa.selectToTbl(sql,500);
	}
	
	/**
	* 大数据量的临时表
	*/
	public String buildMassTempTable(String sql) throws Exception{
		// Makes the same agent call as buildTempTable.
		return oa.selectToTbl(sql,500);
	}
	
	/**
	 * 返回当前临时表的创建进度
	 * @return 表完成进度
	 * @throws Exception
	 */
	public String getFinishPercent() throws Exception{
		return oa.getFinishPercent();	
	}

	/**
	 * 调用存储过程
	 */
	@Override
	public void call(String procedure,Object ...params) throws Exception {
		oa.cmdProcedure(procedure, convertArray2String(params));
	}
	/**
	 * 调用存储过程，参数原样传递
	 * @param procedure
	 * @param params
	 * @throws Exception
	 */
	public void call(String procedure,String params) throws Exception{
		oa.cmdProcedure(procedure, params);
	}
	
	
	/**
	 * Quotes each value and joins them with commas, for example [5, "O'Neil"] gives
	 * "'5','O''Neil'". Quotes are doubled only in non-Integer values, a null becomes 'null', and
	 * an empty array gives "".
	 */
	private static String convertArray2String(Object[] array){
		if(array.length>0){
			StringBuilder sb=new StringBuilder();
			for(Object o:array){
				if(o instanceof Integer){
					sb.append("'").append(o).append("',");
				}else{
					sb.append("'").append(String.valueOf(o).replace("'", "''")).append("',");
				}
			}
			// Drops the trailing comma left by the loop.
			return sb.substring(0, sb.length()-1);
		}else{
			return "";
		}
		
	}
	
	@Override
	@Deprecated
	public List<String> query() {
		return null;
	}
	@Override
	public boolean executeUpdate(String sql) {
		try {
			// Failures are returned as false, with the exception only logged.
			oa.cmdSqlWithRollBack(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			return false;
		}
	}
	@Override
	public int getIntValue(String columnName) throws Exception {
		return oa.getInt(columnName);
	}
	@Override
	public int getIntValue(int index) throws Exception {
		return oa.getInt(index-1);
	}
	@Override
	@Deprecated
	public void flush() {
	}
	List<Object[]> batchParamsArray=Lists.newArrayList();
	String batchSql=null;
	@Override
	public boolean excuteBatch() {
		// The non-short-circuit &= runs every row even after a failure. With three rows where the
		// second fails, all three run and false is returned.
		boolean allDone=true;
		for(Object[] objects:batchParamsArray){
			allDone&=executeUpdate(JdbcUtil.format(batchSql, objects));
		}
		// The rows are discarded whether they succeeded or not.
		batchParamsArray.clear();
		return allDone;
	}
	@Override
	public void preBatchUpdate(String sql) throws Exception {
		// Only stores the template; nothing is sent until excuteBatch.
		batchSql=sql;
	}
	
	@Override
	public void setParameter(Object[] params) {
		batchParamsArray.add(params);
	}
	@Override
	public void setParameter(List params) throws Exception {
		// The List is converted to an array, so both setParameter forms feed the same queue.
		batchParamsArray.add(params.toArray(new Object[params.size()]));
	}
	
	
	@Override
	public String getRequestId() {
		return oa.getRequestId();
	}
}
