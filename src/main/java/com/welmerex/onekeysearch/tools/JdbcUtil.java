package com.welmerex.onekeysearch.tools;

import com.welmerex.ark.orm.DatabasePosition;
import com.welmerex.toolkit.lang.StringUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.apache.log4j.Logger;

public class JdbcUtil {
	private final static Logger logger = Logger.getLogger(JdbcUtil.class);

	/**
	 * @param dbType "oracle" or "postgresql"; any other type gives null
	 */
	public static String getDriverName(String dbType) {
		if ("oracle".equals(dbType)) {
			return "oracle.jdbc.OracleDriver";
		} else if ("postgresql".equals(dbType)) {
			return "org.postgresql.Driver";
		}
		return null;
	}

	/**
	 * Builds the URL in JdbcQuery's forms: PostgreSQL "jdbc:postgresql://ip:port/serviceName";
	 * Oracle "jdbc:oracle:thin:@ip:port:sid" when ip and sid are set, else
	 * "jdbc:oracle:oci8:@serviceName".
	 */
	public static Connection getConnection(DatabasePosition position) throws Exception {
		Class.forName(getDriverName(position.dbType));
		String url;
		if ("postgresql".equals(position.dbType)) {
			url = "jdbc:postgresql://" + position.ipAddress + ":" + position.port + "/" + position.serviceName;
		} else if (StringUtil.isNotEmpty(position.ipAddress) && StringUtil.isNotEmpty(position.sid)) {
			url = "jdbc:" + position.dbType + ":thin:@" + position.ipAddress + ":" + position.port + ":"
					+ position.sid;
		} else {
			url = "jdbc:" + position.dbType + ":oci8:@" + position.serviceName;
		}
		return DriverManager.getConnection(url, position.userName, position.passWord);
	}

	/**
	 * Closes a ResultSet, Statement or Connection; null is passed over and a failure only logged.
	 */
	public static void close(AutoCloseable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * java.sql.Types of each parameter by its class; null gives Types.NULL, an unknown class
	 * Types.OTHER.
	 */
	public static int[] getTypesByParams(List params) {
		int[] types = new int[params.size()];
		for (int i = 0; i < types.length; i++) {
			Object o = params.get(i);
			if (o == null) {
				types[i] = Types.NULL;
			} else if (o instanceof String) {
				types[i] = Types.VARCHAR;
			} else if (o instanceof Integer || o instanceof Short) {
				types[i] = Types.INTEGER;
			} else if (o instanceof Long) {
				types[i] = Types.BIGINT;
			} else if (o instanceof Double || o instanceof Float) {
				types[i] = Types.DOUBLE;
			} else if (o instanceof BigDecimal) {
				types[i] = Types.NUMERIC;
			} else if (o instanceof Boolean) {
				types[i] = Types.BOOLEAN;
			} else if (o instanceof java.util.Date) {
				types[i] = Types.TIMESTAMP;
			} else {
				types[i] = Types.OTHER;
			}
		}
		return types;
	}

	/**
	 * Sets parameter i+1 to params[i] with types[i]; the statement is returned for chaining.
	 */
	public static PreparedStatement setPreparedStatement(PreparedStatement pStmt, int[] types, List params)
			throws SQLException {
		for (int i = 0; i < types.length; i++) {
			if (params.get(i) == null) {
				pStmt.setNull(i + 1, types[i]);
			} else {
				pStmt.setObject(i + 1, params.get(i), types[i]);
			}
		}
		return pStmt;
	}

	/**
	 * Fills each ? with its parameter as an SQL literal: numbers and booleans as they are, null as
	 * NULL, anything else quoted with inner quotes doubled. A ? inside a quoted literal of sql is
	 * left alone.
	 */
	public static String format(String sql, Object[] params) {
		StringBuilder sb = new StringBuilder();
		boolean inQuote = false;
		int p = 0;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c == '\'') {
				inQuote = !inQuote;
			}
			if (c != '?' || inQuote) {
				sb.append(c);
			} else {
				Object o = params[p++];
				if (o == null) {
					sb.append("NULL");
				} else if (o instanceof Number || o instanceof Boolean) {
					sb.append(o);
				} else {
					sb.append('\'').append(o.toString().replace("'", "''")).append('\'');
				}
			}
		}
		return sb.toString();
	}

}
