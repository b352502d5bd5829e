/*
 * Pins how FieldName turns index codes and field type strings into flags, and checks that AppOp's
 * positive and negative operator maps invert each other.
 */
package com.welmerex.ark.oks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welmerex.ark.oks.constant.AppOp;
import com.welmerex.ark.oks.structure.FieldName;

import org.junit.Test;

public class FieldNameAndAppOpTest {

    @Test
    public void setIfIndexOnlySetsFlags() {
        FieldName f = new FieldName();
        f.setIfIndex("2");
        assertTrue(f.isFullTextIndex());
        f.setIfIndex("3");
        // After "3", full-text and only-query both hold while B-tree stays off; an unlisted code
        // such as "9" leaves B-tree off too.
        assertTrue(f.isFullTextIndex() && f.isOnlyQuery());
        assertFalse(f.isBTreeIndex());
        f.setIfIndex("9");
        assertFalse(f.isBTreeIndex());
    }

    @Test
    public void setFieldTypeIgnoresCase() {
        FieldName num = new FieldName();
        // Lower-case "number(10)" still counts as numeric, so the type match ignores case.
        num.setFieldType("number(10)");
        assertTrue(num.asNumUse() && !num.asCharUse());
        FieldName integer = new FieldName();
        integer.setFieldType("INTEGER(5)");
        // An INTEGER type is treated as character data, not numeric, and a null type also falls
        // back to character use.
        assertTrue(integer.asCharUse() && !integer.asNumUse());
        FieldName none = new FieldName();
        none.setFieldType(null);
        assertTrue(none.asCharUse());
    }

    @Test
    public void appOpMapsAreInverse() {
        // Each positive operator must map to a negative one that maps back to it.
        for (String op : AppOp.POSITIVE2NEGATIVE.keySet()) {
            assertEquals(op, AppOp.NEGATIVE2POSITIVE.get(AppOp.POSITIVE2NEGATIVE.get(op)));
        }
        assertEquals(AppOp.OP_NOT_LIKE, AppOp.POSITIVE2NEGATIVE.get("LIKE"));
        // The batch operator has no negative form.
        assertNull(AppOp.POSITIVE2NEGATIVE.get(AppOp.OP_BATCH));
        assertTrue(AppOp.POSITIVE.contains(":=") && AppOp.NEGATIVE.contains("NOT IN"));
        assertFalse(AppOp.POSITIVE.contains(">="));
    }
}
