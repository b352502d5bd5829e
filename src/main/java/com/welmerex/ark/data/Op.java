package com.welmerex.ark.data;

/**
 * condition 运算符
 *
 */
public final class Op {
    
    /**
     * 且
     */
    public static final String AND = "AND";
    
    /**
     * 或
     */
    public static final String OR = "OR";
    
}
