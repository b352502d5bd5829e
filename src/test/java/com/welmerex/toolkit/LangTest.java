/*
 * Checks the edge cases of the toolkit's string, boolean and collection helpers. Each test pins
 * down how its helper treats empty, null, duplicate and odd input.
 */
package com.welmerex.toolkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welmerex.toolkit.lang.BooleanUtil;
import com.welmerex.toolkit.lang.StringUtil;
import com.welmerex.toolkit.util.Marshal;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class LangTest {

    @Test
    public void stringUtilRules() {
        assertEquals("(a,b)", StringUtil.cutSingleQuote("('a','b')"));
        assertEquals("1,2", StringUtil.convert2String(new Object[] {1, 2}, ","));
        // An empty separator gives an empty result, not the items run together.
        assertEquals("", StringUtil.convert2String(new Object[] {1, 2}, ""));
        assertEquals("'a','b'", StringUtil.convert2String(new Object[] {"a", "b"}, ",", "'"));
        assertEquals("?,?,?", StringUtil.copySelf("?", ",", 3));
        // A count of zero gives an empty string.
        assertEquals("", StringUtil.copySelf("?", ",", 0));
        // Split keeps the empty piece between two commas but drops the one after the last comma.
        assertArrayEquals(new String[] {"a", ""}, StringUtil.Split("a,,", ","));
        assertArrayEquals(new String[] {"a", "b"}, StringUtil.Split("a,b", ","));
        assertTrue(StringUtil.isBlank(" \t"));
        assertFalse(StringUtil.isEmpty(" "));
        // Only "\n" and "\t" become spaces, and "\r" stays in place.
        assertEquals("a\r b c", StringUtil.replaceBlank("a\r\nb\tc"));
        // relaceOKS removes the escaping backslash before "%", "_" and a second backslash.
        assertEquals("50%_\\", StringUtil.relaceOKS("50\\%\\_\\\\"));
        // A blank but non-null value is kept, and only null falls back to the default.
        assertEquals(" ", StringUtil.ProtectString(" ", "d"));
        assertEquals("d", StringUtil.ProtectString(null, "d"));
    }

    @Test
    public void booleanUtilRules() {
        // negate gives false for both null and true.
        assertFalse(BooleanUtil.negate(null));
        assertFalse(BooleanUtil.negate(true));
        assertTrue(BooleanUtil.isNotTrue(null));
        // "00" counts as true here, so the value isn't read as a number.
        assertTrue(BooleanUtil.ConvertCStyletoBoolean("00"));
        assertFalse(BooleanUtil.ConvertCStyletoBoolean("0"));
        // In VB style "0" reads as true and "-1" as false.
        assertTrue(BooleanUtil.ConvertVBStyletoBoolean("0"));
        assertFalse(BooleanUtil.ConvertVBStyletoBoolean("-1"));
        assertTrue(BooleanUtil.getTrueValue("YES"));
        assertTrue(BooleanUtil.getTrueValue("Y"));
        // No trimming is done, so a leading space makes the value false.
        assertFalse(BooleanUtil.getTrueValue(" y"));
        assertFalse(BooleanUtil.getTrueValue(""));
    }

    @Test
    public void marshalRules() {
        Marshal m = new Marshal();
        assertEquals(new HashSet<Object>(Arrays.asList(1, 2, 3)),
                new HashSet<Object>(Arrays.asList(m.union(new Integer[] {1, 2, 2}, new Integer[] {3, 1}))));
        assertArrayEquals(new Object[] {2}, m.intersect(new Integer[] {1, 2, 2}, new Integer[] {2, 3}));
        List<String> a = Arrays.asList("a", "a", "b");
        // Intersecting lists keeps the first list's duplicates.
        assertEquals(Arrays.asList("a", "a"), m.intersect(a, Arrays.asList("a")));
        // An empty first list returns the second argument itself, and with null as the second
        // argument the result is null.
        assertSame(a, m.intersect(Collections.<String>emptyList(), a));
        assertNull(m.intersect(Collections.<String>emptyList(), null));
        Set<String> s = new HashSet<String>(a);
        // For sets, an empty intersection comes back as null rather than an empty set.
        assertNull(m.intersect(s, Collections.singleton("c")));
        assertEquals(Collections.singleton("b"), m.intersect(s, Collections.singleton("b")));
    }
}
