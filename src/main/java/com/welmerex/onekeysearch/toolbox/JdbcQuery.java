/*
 * Wraps a single JDBC Connection and one shared Statement behind the IQuery calls. Every open
 * variant sets conn and stmt, and the other methods assume one of them has run. pullQuery runs SQL
 * on stmt, keeps the ResultSet in rs and copies its column names into columnList; next, getValue
 * and getIntValue then read the current row of rs. Batch writes use a separate PreparedStatement:
 * preBatchUpdate prepares it, each setParameter binds and queues one row, and excuteBatch runs and
 * empties the queue. close releases the result set, both statements and the connection.
 */
package com.welmerex.onekeysearch.toolbox;

import com.welmerex.ark.orm.DatabasePosition;
import com.welmerex.onekeysearch.tools.JdbcUtil;
import com.welmerex.toolkit.collect.Lists;
import com.welmerex.toolkit.jdbc.exception.CannotGetJdbcConnectionException;
import com.welmerex.toolkit.lang.StringUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class JdbcQuery extends AbstractQuery implements IQuery{
	private final static Logger logger= Logger.getLogger(JdbcQuery.class);
	/**
	 * Only the open methods that take a DatabasePosition set this, and the failure message reads
	 * its user and service names.
	 */
	DatabasePosition position=null;
	Connection conn=null;
	Statement stmt=null;
	/**
	 * Replaced by every pullQuery, and read by next, getValue and getIntValue until the next
	 * query.
	 */
	ResultSet rs=null;
	ResultSetMetaData rsmd=null;
	/**
	 * Owned by the batch path; preBatchUpdate closes the previous one before preparing a new one.
	 */
	private PreparedStatement pStmt=null;
	
	/**
	 * Names of the latest query's columns, in result order; getColumnName reads it with a 1-based
	 * index.
	 */
	List<String> columnList=new ArrayList<String>();
	
	@Override
	public void close() {
		try {
			// Dependent objects are released before the connection that created them.
			JdbcUtil.close(rs);
			JdbcUtil.close(pStmt);
			JdbcUtil.close(stmt);
			JdbcUtil.close(conn);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * 默认一个色列中的一组连接信息
	 */
	@Override
	public void open(DatabasePosition position) throws SQLException {
		// A failed lookup is only logged here; the null check below turns a missing connection
		// into CannotGetJdbcConnectionException.
		try {
			this.position=position;
			conn=JdbcUtil.getConnection(position);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
		}
		// The password is never placed in the message; "***" stands in its place.
		if(conn==null)throw new CannotGetJdbcConnectionException("Can't get JDBC conn with "+position.userName+"/***@"+position.serviceName);
		stmt=conn.createStatement();

	}
	@Override
	public void open(List<DatabasePosition> positionList) throws Exception {
		try {
			// Only the first position is used, and the rest of the list is ignored.
			position=positionList.get(0);
			conn=JdbcUtil.getConnection(position);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
		}
		if(conn==null)throw new CannotGetJdbcConnectionException("Can't get JDBC conn with "+position.userName+"/***@"+position.serviceName);
		stmt=conn.createStatement();
		if(stmt==null){
			System.out.println("stmt is null..");
		}
	}
	
	public void open(String dbtype,String serviceName,String user,String password) {
		try {
			String driverClass=JdbcUtil.getDriverName(dbtype);
			Class.forName(driverClass);
			// Builds an OCI URL; for example, dbtype "oracle" and serviceName "ORCL" give
			// "jdbc:oracle:oci8:@ORCL".
			String url="jdbc:"+dbtype+":oci8:@"+serviceName;
			conn=DriverManager.getConnection(url, user, password);
			stmt=conn.createStatement();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
		}
		if(conn==null)throw new CannotGetJdbcConnectionException("Can't get JDBC conn with "+user+"/***@"+serviceName);
	}
	public void open(String dbType,String sid,String ip,String port,String user,String password){
		try {
			String driverClass=JdbcUtil.getDriverName(dbType);
			Class.forName(driverClass);
			// For example, dbType "oracle", host "dbhost", port "1521" and sid "ORCL" give
			// "jdbc:oracle:thin:@dbhost:1521:ORCL".
			String url="jdbc:"+dbType+":thin:@"+ip+":"+port+":"+sid;
			conn=DriverManager.getConnection(url, user, password);
			stmt=conn.createStatement();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
		}
		if(conn==null)throw new CannotGetJdbcConnectionException("Can't get JDBC conn with "+user+"/***@"+ip+":"+port+":"+sid);
	}

	public void openOracleThin(String strConn){
		try {
			String driverClass=JdbcUtil.getDriverName("postgresql");
			Class.forName(driverClass);
			String username,password;
			// strConn: user/password@host:port/db
			int pos=strConn.indexOf("@");
			String url,uAndp;
			if(pos==-1 || (strConn.substring(0,pos).indexOf("/")==-1)){
				System.err.println(conn+" is a error conn");
			}
			else{

				uAndp=strConn.substring(0,pos);
				username=uAndp.substring(0,strConn.substring(0,pos).indexOf("/"));
				password=uAndp.substring(strConn.substring(0,pos).indexOf("/")+1);
				url="jdbc:postgresql://"+strConn.substring(pos+1);
				conn=DriverManager.getConnection(url, username, password);
				stmt=conn.createStatement();
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
		}
		if(conn==null)throw new CannotGetJdbcConnectionException("Can't get JDBC conn from the connection string");
	}
	
	public void openPGThin(String strConn){
		try {
			String driverClass=JdbcUtil.getDriverName("postgresql");
			Class.forName(driverClass);
			String username,password;
			// strConn: user/password@host:port/db
			int pos=strConn.indexOf("@");
			String url,uAndp;
			// Uses the same parsing as openOracleThin: the text before the first '/' is the user,
			// the text from there up to the first '@' is the password, and everything after the
			// '@' goes into the URL.
			if(pos==-1 || (strConn.substring(0,pos).indexOf("/")==-1)){
				System.err.println(conn+" is a error conn");
			}
			else{

				uAndp=strConn.substring(0,pos);
				username=uAndp.substring(0,strConn.substring(0,pos).indexOf("/"));
				password=uAndp.substring(strConn.substring(0,pos).indexOf("/")+1);
				url="jdbc:postgresql://"+strConn.substring(pos+1);
				conn=DriverManager.getConnection(url, username, password);
				stmt=conn.createStatement();
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
		}
		if(conn==null)throw new CannotGetJdbcConnectionException("Can't get JDBC conn from the connection string");
	}

	/**
	 * Adopts a connection from the caller; close() will close it along with this object's
	 * statements.
	 */
	public void open(Connection givenConn) throws SQLException {
		if (givenConn!= null) {
			  conn=givenConn;
			stmt=conn.createStatement();
		} else {
			throw new CannotGetJdbcConnectionException("Your JDBC Connection is Null.");
		}
	}
	
	/**
	 * 创建一个Statement,用于插入或者更新
	 * @return 新的Statement，创建失败时为null
	 */
	public Statement createStatement(){
		// The new Statement is not stored in any field, so close() does not release it and the
		// caller must close it.
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
		}
		
		return stmt;
	}
	

	public PreparedStatement getPreparedStatement(String sql){
		// This local shadows the field, so the returned statement is not used by the batch methods
		// or released by close().
		PreparedStatement pStmt=null;
		try {
			pStmt = conn.prepareStatement(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
		}
		return pStmt;		
	}
	@Override
	@Deprecated
	public List<String> query() {
		return null;
	}

	@Override
	public boolean isClosed() {
		try {
			return  conn.isClosed();
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
		}
		// Also reached when isClosed throws, so a failed check reports the connection as open.
		return false;
	}

	@Override
	/**
	 * 调用存储过程
	 */
	public void call(String procedure,Object ...params) throws Exception {
		CallableStatement proc=null;
		try {
			// Prepares one '?' placeholder per argument, from StringUtil.copySelf over
			// params.length. Each argument is bound as a string by String.valueOf, so a null
			// argument arrives as "null".
			proc = conn
					.prepareCall("{call " + procedure + "(" + StringUtil.copySelf("?", ",", params.length) + ") }");
			for(int i=1;i<=params.length;i++){
				proc.setString(i, String.valueOf(params[i-1]));
			}
			proc.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			// The exception is rethrown after logging, and the finally block still closes the call
			// statement.
			throw e;
		} finally {
			JdbcUtil.close(proc);
		}
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		conn.setAutoCommit(autoCommit);
	}
	@Override
	public void commit() throws Exception {
		conn.commit();
	}

	@Override
	public void executeQuery(String sql) throws Exception {
		pullQuery(sql);
	}
	@Override
	public void executeQuery(String sql,int num) throws Exception {
		// The filter uses a strict less-than, so num = 10 returns at most 9 rows.
		pullQuery("SELECT * FROM ("+sql+") WHERE ROWNUM < " +num);
	}
	@Override
	public void pullQuery(String sql) throws Exception {
		// Runs on the shared stmt. Under JDBC, running a new query on a Statement closes the
		// ResultSet it returned before, so only the latest rs can be read.
		rs=stmt.executeQuery(sql);
		// Cleared only after the query succeeds; if executeQuery throws, the previous column names
		// remain.
		columnList.clear();
		if(rs!=null){
			rsmd=rs.getMetaData();
			if(rsmd!=null){
				for(int i=1;i<=rsmd.getColumnCount();i++){
					columnList.add(rsmd.getColumnName(i));
				}
			}
		}
	}

	@Override
	public boolean executeUpdate(String sql) {
		try {
			// A failure is reported as false, with the exception only logged.
			stmt.executeUpdate(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			return false;
		}
		return true;
	}

	@Override
	public String getColumnName(int index) {
		// Index 1 maps to the first column (list position 0).
		return columnList.get(index-1);
	}

	@Override
	public List<String> getColumnNames() {
		return columnList;
	}

	@Override
	public String getValue(String columnName) throws Exception {
		return rs.getString(columnName);
	}

	@Override
	public String getValue(int index) throws Exception {
		return rs.getString(index);
	}

	@Override
	public boolean next() throws Exception {
		return rs.next();
	}

	@Override
	public void prePareCommit(String sql) throws Exception {
		// Turns off auto-commit first, so the work done by sql stays pending until commit() or
		// rollback().
		conn.setAutoCommit(false);
		CallableStatement proc=conn.prepareCall(sql);
		try {
			proc.execute();
		} finally {
			JdbcUtil.close(proc);
		}
	}

	@Override
	public void rollback() throws Exception {
		conn.rollback();
	}

	@Override
	public void setTimeOut(int time) {
		// Does nothing until an open method has created stmt, and it does not affect pStmt.
		if(stmt!=null)try {
			stmt.setQueryTimeout(time);
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
			e.printStackTrace();
		}
	}

	@Override
	public void flush() {
		try {
			// Only the result set is closed; the statements and the connection stay open.
			if(rs!=null)rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getIntValue(String columnName) throws Exception {
		return rs.getInt(columnName);
	}
	@Override
	public int getIntValue(int index) throws Exception {
		return rs.getInt(index);
	}
	@Override
	public boolean excuteBatch() throws SQLException {
		// The per-row update counts are discarded; the method returns true unless executeBatch
		// throws.
		pStmt.executeBatch();
		pStmt.clearBatch();
		return true;
	}
	@Override
	public void preBatchUpdate(String sql) throws SQLException {
		JdbcUtil.close(pStmt);
		pStmt=conn.prepareStatement(sql);
	}
	/**
	 * 设置参数 setObject(1, error_pre_warn,Types.INTEGER);需另行调用addBatch加入执行队列
	 * @param index
	 * @param x
	 * @param targetSqlType
	 * @throws SQLException 
	 */
	public void setObject(int index,Object x,int targetSqlType) throws SQLException {
		pStmt.setObject(index, x, targetSqlType);
	}
	
	public void addBatch() throws SQLException {
		pStmt.addBatch();
	}
	
	@Override
	public void setParameter(Object[] params) throws SQLException {
		List<Object> SQLParameterValues=Lists.newArrayList(params);
		
		// Parameter types come from the runtime values. The row is then queued, so call order is
		// preBatchUpdate, then setParameter once per row, then excuteBatch.
		pStmt=JdbcUtil.setPreparedStatement(pStmt, JdbcUtil.getTypesByParams(SQLParameterValues), SQLParameterValues);
		pStmt.addBatch();
	}

	@Override
	public void setParameter(List params) throws Exception {
		pStmt=JdbcUtil.setPreparedStatement(pStmt, JdbcUtil.getTypesByParams(params), params);
		pStmt.addBatch();
	}
	@Override
	public String getRequestId() {
		// Always reports "0".
		return "0";
	}
	
	/**
	 * Opens a connection from a sample connection string.
	 */
	public static void main(String[] args) {
		JdbcQuery jq= new JdbcQuery();
		jq.openOracleThin("username/password@203.0.113.10:1521/sampledb");
	}

}
