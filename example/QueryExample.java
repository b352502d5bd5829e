/*
 * Builds a PostgreSQL DatabasePosition from the pg.host, pg.port, pg.database and pg.user system
 * properties, each with a local default when unset. It opens a JDBC-backed IQuery on that
 * position, prints every row of the pg_database listing, then closes the query.
 */
import com.welmerex.ark.orm.DatabasePosition;
import com.welmerex.onekeysearch.toolbox.AccessFactory;
import com.welmerex.onekeysearch.toolbox.IQuery;

/** Opens a query on the local PostgreSQL through AccessFactory and prints the databases. */
public class QueryExample {
    public static void main(String[] args) throws Exception {
        DatabasePosition position = new DatabasePosition();
        position.dbType = "postgresql";
        position.ipAddress = System.getProperty("pg.host", "127.0.0.1");
        position.port = Integer.getInteger("pg.port", 5432);
        position.serviceName = System.getProperty("pg.database", "test");
        position.userName = System.getProperty("pg.user", "postgres");
        position.passWord = "";

        IQuery query = AccessFactory.openJdbcQueryProxy(position);
        query.executeQuery("SELECT datname, encoding FROM pg_database ORDER BY datname");
        // Columns print in getColumnNames order, each value followed by a tab, and each row ends
        // with a line break.
        while (query.next()) {
            for (String column : query.getColumnNames()) {
                System.out.print(query.getValue(column) + "\t");
            }
            System.out.println();
        }
        query.close();
    }
}
