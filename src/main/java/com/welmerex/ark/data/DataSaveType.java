package com.welmerex.ark.data;

/**
 * 数据模型传输类型枚举
 *
 */
public final class DataSaveType {
    
    /**
     * 按行传输
     */
    public static final int ROW = 1;
    
    /**
     * 轮询 KV 传输
     */
    public static final int KV = 2;
    
    /**
     * 先行，后 KVP传输
     */
    public static final int ROW_KV = 3;
    
    /**
     * 先行，后 KVP (按行顺序)传输
     */
    public static final int ROW_XT = 4;
    
    /**
     * 按行传输,按主键拆分
     */
    public static final int ROW_BETWEEN = 10001;
    
}
