package com.welmerex.ark.data;

/**
 * 表达式中的应用类型（OKS表达式中比较运算左侧的标识符）
 *
 */
public final class AppType {
    
    /**
     * 身份证号
     */
    public static final String ID_CARD = "ID_CARD";
    
    /**
     * MAC地址
     */
    public static final String Mac = "MAC";
    
}
