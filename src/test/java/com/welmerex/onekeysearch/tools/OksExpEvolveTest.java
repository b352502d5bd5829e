/*
 * Exercises OksExpEvolve on query text made of field-operator-keyword terms joined by AND or OR.
 * getRoot parses the text into an OKSExprNode tree, and tree2String and tree2List turn a tree back
 * into text. evolveExp rewrites ID card and MAC terms so that they also match alternate forms of
 * their values. The analys methods are chained on one instance and their results are read
 * afterwards. Hand-built ANTLR trees are fed to both tree walkers to show that they build equal
 * trees.
 */
package com.welmerex.onekeysearch.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welmerex.ark.oks.grammar.SimpleOKSExprParseLexer;
import com.welmerex.ark.oks.grammar.SimpleOKSExprParseParser;
import com.welmerex.ark.oks.structure.AppTypeExpr;
import com.welmerex.ark.oks.structure.OKSExprNode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonToken;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeNodeStream;
import org.junit.Test;

public class OksExpEvolveTest {

    /**
     * This input has three AND terms, with an OR group in the middle. It also holds a
     * backslash-escaped quote, an unquoted number and a non-ASCII keyword.
     */
    private static final String NESTED = "A = \"x\" AND (B != \"y\\\"z\" OR N > 10) AND C LIKE \"商户\"";

    @Test
    public void getRootBuildsNestedTree() {
        OKSExprNode root = OksExpEvolve.getRoot(NESTED);
        assertEquals("AND", root.op);
        assertEquals(3, root.oksExprNodes.size());
        OKSExprNode group = root.oksExprNodes.get(1);
        assertEquals("OR", group.op);
        AppTypeExpr escaped = group.oksExprNodes.get(0).appTypeExpr;
        assertEquals("B", escaped.appType);
        assertEquals("!=", escaped.op);
        // Keywords keep their outer quotes but lose the escaping backslash, so the source text
        // "y\"z" is stored as "y"z".
        assertEquals("\"y\"z\"", escaped.keyword);
        assertEquals("\"商户\"", root.oksExprNodes.get(2).appTypeExpr.keyword);
        // Printing brings back the group's parentheses but not the backslash, so the text differs
        // from NESTED only at that escape.
        assertEquals("A = \"x\" AND (B != \"y\"z\" OR N > 10) AND C LIKE \"商户\"",
                new OksExpEvolve().tree2String(root));
    }

    @Test
    public void getRootGivesNullOnSyntaxError() {
        assertNull(OksExpEvolve.getRoot("A = "));
        assertNull(OksExpEvolve.getRoot("A = \"x\" B = \"y\""));
        // AND and OR mixed on one level without parentheses is a syntax error, not a precedence
        // choice.
        assertNull(OksExpEvolve.getRoot("A = 1 AND B = 2 OR C = 3"));
        assertNull(OksExpEvolve.getRoot("(A = \"x\""));
    }

    @Test
    public void evolveExpConvertsIdCardsAndMacs() {
        OksExpEvolve oe = new OksExpEvolve();
        oe.setCovertIDcard(true);
        oe.setCovertMac(true);
        // Each = or != term on ID_CARD gains its 15- or 18-digit counterpart, and each MAC term
        // swaps hyphens for colons or the reverse. An = term becomes an OR group and a != term
        // becomes an AND group, while the > term stays as it is.
        String out = oe.evolveExp("ID_CARD = \"110101900101123\" AND ID_CARD != \"110101199001011237\""
                + " AND MAC = \"aa-bb-cc-dd-ee-ff\" AND ID_CARD > \"110101900101123\""
                + " AND MAC != \"11:22:33:44:55:66\"");
        assertEquals("(ID_CARD = \"110101900101123\" OR ID_CARD = \"110101199001011237\")"
                + " AND (ID_CARD != \"110101199001011237\" AND ID_CARD != \"110101900101123\")"
                + " AND (MAC = \"aa-bb-cc-dd-ee-ff\" OR MAC = \"aa:bb:cc:dd:ee:ff\")"
                + " AND ID_CARD > \"110101900101123\""
                + " AND (MAC != \"11:22:33:44:55:66\" AND MAC != \"11-22-33-44-55-66\")", out);
        // getCovertString joins only the added values with commas, and this compares them as a set
        // because the order isn't asserted.
        assertEquals(new HashSet<String>(Arrays.asList("110101199001011237", "110101900101123",
                "aa:bb:cc:dd:ee:ff", "11-22-33-44-55-66")), new HashSet<String>(Arrays.asList(oe.getCovertString().split(","))));

        OksExpEvolve x = new OksExpEvolve();
        x.setCoverIDcardX(true);
        // With a single top-level term the added alternative isn't wrapped in parentheses, unlike
        // the groups in a longer expression.
        assertEquals("ID_CARD = \"11010119900101002X\" OR ID_CARD = \"11010119900101002x\"",
                x.evolveExp("ID_CARD = \"11010119900101002X\""));
        assertEquals("11010119900101002x", x.getCovertString());
        assertEquals("ID_CARD != \"11010119900101002X\" AND ID_CARD != \"11010119900101002x\"",
                x.evolveExp("ID_CARD != \"11010119900101002X\""));
    }

    @Test
    public void analysCollectsAppsOpsAndExprs() {
        String exp = "A = \"1\" OR (B := \"2\" AND A LIKE \"3\")";
        // Each analys call returns the same instance, so the three scans pile their results onto
        // one object.
        OksExpEvolve oe = new OksExpEvolve().analysApp(exp).analysOp(exp).analysAppTypeExpr(exp);
        assertEquals(new HashSet<String>(Arrays.asList("A", "B")), oe.getAllAppIds());
        // The ":=" operator marks a batch query, and a plain "=" doesn't, as the next line checks.
        assertTrue(oe.isBatchQuey());
        assertFalse(new OksExpEvolve().analysOp("A = \"1\"").isBatchQuey());
        List<AppTypeExpr> exprs = oe.getAllAppTypeExprs();
        assertEquals(3, exprs.size());
        assertEquals(":=", exprs.get(1).op);
        assertEquals("\"3\"", exprs.get(2).keyword);
        // tree2List flattens the leaves in source order, dropping connectors and parentheses.
        assertEquals(Arrays.asList("A = \"1\"", "B := \"2\"", "A LIKE \"3\""),
                oe.tree2List(OksExpEvolve.getRoot(exp)));
    }

    @Test
    public void bothWalkersBuildTheSameTree() throws Exception {
        CommonTree tree = parse(NESTED);
        // The two walker classes come from the grammar and grammar2 packages. Each one gets its
        // own node stream over the same parsed tree.
        OKSExprNode one = new com.welmerex.ark.oks.grammar.SimpleOKSExprParseWalker(
                new CommonTreeNodeStream(tree)).expr();
        OKSExprNode two = new com.welmerex.ark.oks.grammar2.SimpleOKSExprParseWalker(
                new CommonTreeNodeStream(tree)).expr();
        OksExpEvolve oe = new OksExpEvolve();
        assertEquals(oe.tree2String(one), oe.tree2String(two));
        assertEquals(one.oksExprNodes.get(1).op, two.oksExprNodes.get(1).op);
    }

    @Test
    public void walkersKeepGroupsOfTheOtherOpAndLoneTermsInParentheses() throws Exception {
        OksExpEvolve oe = new OksExpEvolve();
        // Parentheses around a lone term are dropped, however deeply they nest.
        assertEquals("A = 1 OR B = 2", oe.tree2String(OksExpEvolve.getRoot("(A = 1) OR B = 2")));
        assertEquals("A = 1", oe.tree2String(OksExpEvolve.getRoot("((A = 1))")));
        // ^(OR ^(AND a b) c) and ^(AND ^(OR a b) c), as a tree stream may hand them on
        for (String[] ops : new String[][] {{"AND", "OR"}, {"OR", "AND"}}) {
            CommonTree mixed = new CommonTree(new CommonToken(ops[1].equals("OR")
                    ? SimpleOKSExprParseParser.OR : SimpleOKSExprParseParser.AND, ops[1]));
            mixed.addChild(parse("A = 1 " + ops[0] + " B = 2"));
            mixed.addChild(parse("C = 3"));
            // The inner group of the other operator has to come back in parentheses.
            String want = "(A = 1 " + ops[0] + " B = 2) " + ops[1] + " C = 3";
            assertEquals(want, oe.tree2String(new com.welmerex.ark.oks.grammar.SimpleOKSExprParseWalker(
                    new CommonTreeNodeStream(mixed)).expr()));
            assertEquals(want, oe.tree2String(new com.welmerex.ark.oks.grammar2.SimpleOKSExprParseWalker(
                    new CommonTreeNodeStream(mixed)).expr()));
        }
    }

    private static CommonTree parse(String exp) throws Exception {
        // Runs the lexer, token stream and parser's expr rule, and returns the AST the walkers
        // read.
        return (CommonTree) new SimpleOKSExprParseParser(new CommonTokenStream(
                new SimpleOKSExprParseLexer(new ANTLRStringStream(exp)))).expr().getTree();
    }
}
