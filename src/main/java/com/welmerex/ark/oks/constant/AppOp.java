/*
 * Holds the operator strings that condition expressions use, plus lookup tables that pair each
 * equality, LIKE and IN operator with its negation and sort operators into positive and negative
 * groups. The two maps are exact inverses over the same three pairs, so a lookup in one followed
 * by a lookup in the other returns the starting operator.
 */
package com.welmerex.ark.oks.constant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AppOp {
    public static final String OP_EQUAL_TO = "=";
    public static final String OP_BIGGER_THAN = ">";
    public static final String OP_LESS_THAN = "<";
    public static final String OP_BIGGER_AND_EQUAL = ">=";
    /**
     * An alias, not a separate operator: it is the same ">=" string as OP_BIGGER_AND_EQUAL, so
     * both names compare equal.
     */
    public static final String OP_NOT_LESS_THAN = OP_BIGGER_AND_EQUAL;
    public static final String OP_LESS_AND_EQUAL = "<=";
    public static final String OP_NOT_BIGGER_THAN = OP_LESS_AND_EQUAL;
    public static final String OP_NOT_EQUAL_TO = "!=";
    public static final String OP_LIKE = "LIKE";
    public static final String OP_NOT_LIKE = "NOT LIKE";
    public static final String OP_BATCH = ":=";
    public static final String OP_IN = "IN";
    public static final String OP_NOT_IN = "NOT IN";
    
    public static Map<String, String> POSITIVE2NEGATIVE = new HashMap<String, String>();
    static {
        POSITIVE2NEGATIVE.put(AppOp.OP_EQUAL_TO, AppOp.OP_NOT_EQUAL_TO);
        POSITIVE2NEGATIVE.put(AppOp.OP_LIKE, AppOp.OP_NOT_LIKE);
        POSITIVE2NEGATIVE.put(AppOp.OP_IN, AppOp.OP_NOT_IN);
    }
    
    public static Map<String, String> NEGATIVE2POSITIVE = new HashMap<String, String>();
    static {
        NEGATIVE2POSITIVE.put(AppOp.OP_NOT_EQUAL_TO, AppOp.OP_EQUAL_TO);
        NEGATIVE2POSITIVE.put(AppOp.OP_NOT_LIKE, AppOp.OP_LIKE);
        NEGATIVE2POSITIVE.put(AppOp.OP_NOT_IN, AppOp.OP_IN);
    }

    /**
     * OP_BATCH counts as positive but has no entry in either map, so it has no negation; ordering
     * operators such as ">" belong to neither set.
     */
    public static Set<String> POSITIVE = new HashSet<String>();
    static {
        POSITIVE.add(AppOp.OP_EQUAL_TO);
        POSITIVE.add(AppOp.OP_LIKE);
        POSITIVE.add(AppOp.OP_IN);
        POSITIVE.add(AppOp.OP_BATCH);
    }
    
    public static Set<String> NEGATIVE = new HashSet<String>();
    static {
        NEGATIVE.add(AppOp.OP_NOT_EQUAL_TO);
        NEGATIVE.add(AppOp.OP_NOT_LIKE);
        NEGATIVE.add(AppOp.OP_NOT_IN);
    }

}
