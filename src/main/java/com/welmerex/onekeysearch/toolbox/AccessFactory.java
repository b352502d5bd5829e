/*
 * Creates IQuery implementations by reflection from a type key such as "jdbc" or "dbagent".
 * createQueryProxy returns an unopened instance; the open methods create a fixed type and call
 * open on it. Every entry point returns null instead of throwing when the class cannot be loaded,
 * the key is unknown or open fails. main shows the expected call order: open, setTimeOut,
 * executeQuery, getColumnNames, then next and getValue per row, and finally close.
 */
package com.welmerex.onekeysearch.toolbox;

import com.welmerex.ark.orm.DatabasePosition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 工厂类
 * 
 */

public class AccessFactory {

    private static final Logger logger     = Logger.getLogger(AccessFactory.class);

    /**
     * Created lazily under the synchronized getInstance; it holds no state, since every factory
     * method and field is static.
     */
    private static AccessFactory instance = null;

    /**
     * Maps type keys to fully qualified class names, filled once in the static block; "oci",
     * "jdbc" and "oracle" all resolve to JdbcQuery.
     */
    private static Map<String, String> beanMap = new HashMap<String, String>();

    static {
        beanMap.put("oci", "com.welmerex.onekeysearch.toolbox.JdbcQuery");
        beanMap.put("jdbc", "com.welmerex.onekeysearch.toolbox.JdbcQuery");
        beanMap.put("oracle", "com.welmerex.onekeysearch.toolbox.JdbcQuery");
        beanMap.put("dbagent", "com.welmerex.onekeysearch.toolbox.DbagentQuery");
        beanMap.put("dbn", "com.welmerex.onekeysearch.toolbox.MassQuery");
    }

    private AccessFactory() {
    }

    public static synchronized AccessFactory getInstance() {
        if (instance == null) {
            instance = new AccessFactory();
        }
        return instance;
    }

    public static IQuery createQueryProxy(String s) {
        IQuery proxy = null;
        // The returned instance is discarded; the call only ensures the singleton exists.
        getInstance();
        try {
            // An unknown key prints the requested type to standard error and leaves proxy null.
            if (beanMap.containsKey(s)) {
                // Class.newInstance needs a public no-argument constructor; a load or cast failure
                // is logged at debug level and null is returned.
                proxy = (IQuery) Class.forName(beanMap.get(s)).newInstance();
            } else {
                System.err.println("your type : " + s);
            }
        } catch (Exception e) {
            logger.debug(e.getMessage(), e);
            e.printStackTrace();
        }
        return proxy;
    }

    /**
     * 获取并打开JdbcQuery代理
     * 
     * @return 返回IQuery接口类型
     */
    public static IQuery openJdbcQueryProxy(DatabasePosition databasePosition) {
        IQuery proxy = null;
        try {
            proxy = (IQuery) Class.forName(beanMap.get("jdbc")).newInstance();
            proxy.open(databasePosition);
        } catch (Exception e) {
            logger.debug(e.getMessage(), e);
            e.printStackTrace();
            // Reset to null so an instance whose open threw is never handed out; callers must test
            // for null.
            proxy = null;
        }
        return proxy;
    }

    public static IQuery openDbagentQueryProxy(DatabasePosition databasePosition) {
        IQuery proxy = null;
        try {
            proxy = (IQuery) Class.forName(beanMap.get("dbagent")).newInstance();
            proxy.open(databasePosition);
        } catch (Exception e) {
            logger.debug(e.getMessage(), e);
            e.printStackTrace();
            proxy = null;
        }
        return proxy;
    }

    public static IQuery openMassQueryProxy(DatabasePosition databasePosition) {
        IQuery proxy = null;
        try {
            // "dbn" is the key that selects MassQuery.
            proxy = (IQuery) Class.forName(beanMap.get("dbn")).newInstance();
            proxy.open(databasePosition);
        } catch (Exception e) {
            logger.debug(e.getMessage(), e);
            e.printStackTrace();
            proxy = null;
        }
        return proxy;
    }

    public static void main(String[] args) {
        JdbcQuery query = (JdbcQuery) createQueryProxy("jdbc");
        DatabasePosition bdp = new DatabasePosition();
        bdp.serviceName = "ORA10G42";
        bdp.userName = "demo_user";
        bdp.passWord = "<password>";
        bdp.dbType = "oracle";
        try {
            query.open(bdp);
            query.setTimeOut(10);
            query.executeQuery("select * from base_database_position");
            List<String> list = query.getColumnNames();
            // next advances the cursor before each row, so the first getValue call reads the first
            // row; each row prints its columns tab-separated.
            while (query.next()) {
                for (String st : list) {
                    System.out.print(query.getValue(st) + "\t");
                }
                System.out.println();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try block, so close also runs when a query step has thrown and been
        // caught.
        query.close();
    }
}
