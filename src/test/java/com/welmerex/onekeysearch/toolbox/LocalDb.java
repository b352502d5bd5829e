package com.welmerex.onekeysearch.toolbox;

import com.welmerex.ark.orm.DatabasePosition;

/**
 * The local PostgreSQL the tests use: system properties pg.host, pg.port, pg.database and
 * pg.user, with defaults for this machine.
 */
final class LocalDb {

    static final String HOST = System.getProperty("pg.host", "127.0.0.1");

    static final int PORT = Integer.getInteger("pg.port", 5432);

    static final String DATABASE = System.getProperty("pg.database", "test");

    static final String USER = System.getProperty("pg.user", "postgres");

    static DatabasePosition position() {
        DatabasePosition p = new DatabasePosition();
        p.dbType = "postgresql";
        p.ipAddress = HOST;
        p.port = PORT;
        p.serviceName = DATABASE;
        p.userName = USER;
        p.passWord = "";
        return p;
    }

    /** User, password and address in the form openPGThin takes. */
    static String thin() {
        return USER + "/@" + HOST + ":" + PORT + "/" + DATABASE;
    }

    /** Runs sql as AccessFactory.main does and gives each row's values, "a b ;" a row. */
    static String rows(IQuery query, String sql) throws Exception {
        query.executeQuery(sql);
        StringBuilder sb = new StringBuilder();
        while (query.next()) {
            for (String column : query.getColumnNames()) {
                sb.append(query.getValue(column)).append(' ');
            }
            sb.append(';');
        }
        return sb.toString();
    }
}
