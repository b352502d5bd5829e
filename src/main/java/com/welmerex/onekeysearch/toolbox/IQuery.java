package com.welmerex.onekeysearch.toolbox;

import com.welmerex.ark.orm.DatabasePosition;

import java.util.List;

/**
 * 供外部使用的Query接口,包含查询的几乎所有常用业务方法
 * 
 */
public interface IQuery {

    /**
     * 打开连接
     * 
     * @param databasePosition 待连接的数据库
     */
    void open(DatabasePosition databasePosition) throws Exception;

    /**
     * @param databasePosition 待连接的数据库
     * @throws Exception
     */
    void open(List<DatabasePosition> databasePosition) throws Exception;

    /**
     * 关闭连接
     */
    void close();

    /**
     * 判断是否关闭
     */
    boolean isClosed();

    /**
     * 业务查询结果集list通道
     */
    List<String> query();

    /**
     * 设置查询超时时间,单位为秒
     * 
     * @param queryTimeOut 超时时间,单位为秒
     */
    void setTimeOut(int queryTimeOut);

    /**
     * 查询结果集字段名
     */
    public List<String> getColumnNames();

    /**
     * 根据查询结果列数字(从1开始)获取对应列明
     */
    public String getColumnName(int columnIndex);

    String getRequestId();

    /**
     * 异步查询语句
     * 
     * @param sql 要异步执行的查询语句
     * @throws Exception
     */
    void executeQuery(String sql) throws Exception;

    /**
     * 异步查询语句
     * 
     * @param sql 要异步执行的查询语句
     * @throws Exception
     */
    void executeQuery(String sql, int taskId) throws Exception;

    /**
     * 同步查询语句
     * 
     * @param sql 要执行同步查询的语句
     * @throws Exception
     */
    void pullQuery(String sql) throws Exception;

    /**
     * 更新,删除
     * 
     * @param sql 要执行的数据库操作语句
     * @return true或false
     * @throws Exception
     */
    boolean executeUpdate(String sql) throws Exception;

    /**
     * 数据插入的预处理操作
     * 
     * @param sql 要执行的数据库操作语句
     * @throws Exception
     */
    void preBatchUpdate(String sql) throws Exception;

    /**
     * 数据插入的参数填充
     * 
     * @param o 要填充的对象类型
     * @throws Exception
     */
    void setParameter(Object[] o) throws Exception;

    /**
     * 数据插入的参数填充
     * 
     * @param o 要填充的列表类型
     * @throws Exception
     */
    void setParameter(List o) throws Exception;

    /**
     * 批量更新
     * 
     * @return true或false
     * @throws Exception
     */
    boolean excuteBatch() throws Exception;

    /**
     * 移动游标
     * 
     * @return true或false
     * @throws Exception
     */
    boolean next() throws Exception;

    /**
     * 冲刷结果集
     * 
     */
    void flush();

    /**
     * getter by column name
     * 
     * @param columnName 列名
     * @return string
     * @throws Exception
     */
    String getValue(String columnName) throws Exception;

    /**
     * getter by column index
     * 
     * @param columnIndex 列数
     * @return string
     * @throws Exception
     */
    String getValue(int columnIndex) throws Exception;

    /**
     * getter by column name
     * 
     * @param columnName 列名
     * @return int
     * @throws Exception
     */
    public int getIntValue(String columnName) throws Exception;

    /**
     * getter by column index
     * 
     * @param columnIndex 列数
     * @return int
     * @throws Exception
     */
    public int getIntValue(int columnIndex) throws Exception;

    /**
     * 操作预提交
     * 
     * @param sql 数据库提交语句
     * @throws Exception
     */
    void prePareCommit(String sql) throws Exception;

    /**
     * 提交
     * 
     * @throws Exception
     */
    void commit() throws Exception;

    /**
     * rollback
     * 
     * @throws Exception
     */
    void rollback() throws Exception;

    /**
     * 调用 sql 脚本(存储过程)
     * 
     * @param procedureName sql脚本名
     * @param params 参数
     * @throws Exception
     */
    void call(String procedureName, Object... params) throws Exception;

}
