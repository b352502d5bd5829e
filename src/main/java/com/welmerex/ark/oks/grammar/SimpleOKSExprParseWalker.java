/*
 * Walks the tree built for a condition expression and turns it into OKSExprNode groups whose
 * leaves hold AppTypeExpr comparisons. expr handles OR and AND subtrees by recursing into itself
 * for the left side and into term for the right. term builds one comparison from two atom results,
 * or handles a parenthesised group by calling back into expr. All three rules share the runtime
 * state: each pushFollow before a sub-rule call must be matched by the _fsp decrement after it.
 * While backtracking, failures only set a flag and no nodes are built.
 */
package com.welmerex.ark.oks.grammar;

import com.welmerex.ark.oks.structure.AppTypeExpr;
import com.welmerex.ark.oks.structure.OKSExprNode;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.TreeNodeStream;
import org.antlr.runtime.tree.TreeParser;

/*
 * Tree Parser for OKSExprParse
 ******************************************************************************/
public class SimpleOKSExprParseWalker extends TreeParser {
    /**
     * Display names indexed by token type: position 7 is "OP" to match OP = 7, and positions 16
     * and 17 are the literal parentheses matched as T__16 and T__17. The runtime reads them
     * through getTokenNames when it formats error messages.
     */
    public static final String[] tokenNames = new String[]{
            "<invalid>", "<EOR>", "<DOWN>", "<UP>", "PARENTHESES",
            "OR", "AND", "OP", "STRING", "INTEGER",
            "IDENTIFIER", "ESC", "LETTER", "COMMENT", "LINE_COMMENT",
            "WS", "'('", "')'"
    };
    public static final int EOF = -1;
    /**
     * Types of the literal '(' and ')' tokens that sit inside a PARENTHESES subtree.
     */
    public static final int T__16 = 16;
    public static final int T__17 = 17;
    public static final int PARENTHESES = 4;
    public static final int OR = 5;
    public static final int AND = 6;
    public static final int OP = 7;
    public static final int STRING = 8;
    public static final int INTEGER = 9;
    public static final int IDENTIFIER = 10;
    public static final int ESC = 11;
    public static final int LETTER = 12;
    public static final int COMMENT = 13;
    public static final int LINE_COMMENT = 14;
    public static final int WS = 15;


    /**
     * Starts with fresh shared state; the two-argument form lets a caller share backtracking and
     * follow-stack state with another recognizer.
     */
    public SimpleOKSExprParseWalker(TreeNodeStream input) {
        this(input, new RecognizerSharedState());
    }

    public SimpleOKSExprParseWalker(
            TreeNodeStream input,
            RecognizerSharedState state) {
        super(input, state);

    }

    @Override
    public String[] getTokenNames() {
        return SimpleOKSExprParseWalker.tokenNames;
    }

    @Override
    public String getGrammarFileName() {
        return "SimpleOKSExprParseWalker.g";
    }


    // $ANTLR start "expr"
    // expr returns [OKSExprNode oe] : ( ^( OR expr term ) | ^( AND expr term ) | term );
    public final OKSExprNode expr() throws RecognitionException {
        // This walks ^(OR left right) and ^(AND left right) trees. The left result is reused when
        // it has no op or the same op: its op is set and the right term is appended. So a OR b OR c
        // becomes one node with op "OR" and three children; a left group of the other op stays one
        // child.
        OKSExprNode oe = new OKSExprNode();


        OKSExprNode e1 = null;

        OKSExprNode e2 = null;

        OKSExprNode ex = null;


        try {
            // ( ^( OR expr term ) | ^( AND expr term ) | term )
            int alt1 = 3;
            // Picks the alternative from the type of the current node: an OR or AND root means a
            // binary subtree, while OP or PARENTHESES can only begin a term. Anything else throws
            // NoViableAltException, or only flags failure while backtracking.
            switch (this.input.LA(1)) {
                case OR: {
                    alt1 = 1;
                }
                break;
                case AND: {
                    alt1 = 2;
                }
                break;
                case PARENTHESES:
                case OP: {
                    alt1 = 3;
                }
                break;
                default:
                    if (this.state.backtracking > 0) {
                        this.state.failed = true;
                        return oe;
                    }
                    NoViableAltException nvae =
                            new NoViableAltException("", 1, 0, this.input);

                    throw nvae;

            }

            switch (alt1) {
                case 1: {
                    // Matches the OR root, steps DOWN into its children, parses the left operand
                    // as a full expr and the right as a single term, then steps UP. Each step
                    // returns the partial node early if it failed while backtracking.
                    match(this.input, OR, SimpleOKSExprParseWalker.FOLLOW_OR_in_expr69);
                    if (this.state.failed) return oe;

                    match(this.input, Token.DOWN, null);
                    if (this.state.failed) return oe;
                    pushFollow(SimpleOKSExprParseWalker.FOLLOW_expr_in_expr73);
                    e1 = expr();

                    // Pops the follow set pushed just before the call; every pushFollow needs this
                    // decrement, or later recovery works from the wrong set.
                    this.state._fsp--;
                    if (this.state.failed) return oe;
                    pushFollow(SimpleOKSExprParseWalker.FOLLOW_term_in_expr77);
                    e2 = term();

                    this.state._fsp--;
                    if (this.state.failed) return oe;

                    match(this.input, Token.UP, null);
                    if (this.state.failed) return oe;
                    // Nodes are built only outside backtracking, so a speculative pass leaves
                    // nothing behind.
                    if (this.state.backtracking == 0) {

                        // Example: the tree ^(OR ^(AND a b) c) gives a left result of AND[a, b],
                        // so a fresh node is used and the result is OR[AND[a, b], c], rather than
                        // folding a and b into the OR list.
                        if ("AND".equals(e1.op)) {
                            oe.oksExprNodes.add(e1);
                        } else {
                            oe = e1;
                        }
                        oe.op = "OR";
                        oe.oksExprNodes.add(e2);

                    }


                }
                break;
                case 2: {
                    match(this.input, AND, SimpleOKSExprParseWalker.FOLLOW_AND_in_expr89);
                    if (this.state.failed) return oe;

                    match(this.input, Token.DOWN, null);
                    if (this.state.failed) return oe;
                    pushFollow(SimpleOKSExprParseWalker.FOLLOW_expr_in_expr93);
                    e1 = expr();

                    this.state._fsp--;
                    if (this.state.failed) return oe;
                    pushFollow(SimpleOKSExprParseWalker.FOLLOW_term_in_expr97);
                    e2 = term();

                    this.state._fsp--;
                    if (this.state.failed) return oe;

                    match(this.input, Token.UP, null);
                    if (this.state.failed) return oe;
                    if (this.state.backtracking == 0) {

                        // Mirror of the OR case: ^(AND ^(OR a b) c) yields AND[OR[a, b], c].
                        if ("OR".equals(e1.op)) {
                            oe.oksExprNodes.add(e1);
                        } else {
                            oe = e1;
                        }
                        oe.op = "AND";
                        oe.oksExprNodes.add(e2);

                    }


                }
                break;
                case 3: {
                    pushFollow(SimpleOKSExprParseWalker.FOLLOW_term_in_expr108);
                    ex = term();

                    this.state._fsp--;
                    if (this.state.failed) return oe;
                    if (this.state.backtracking == 0) {


                        // op is not assigned here, so it keeps OKSExprNode's initial value. The OR
                        // and AND cases above reuse such a node, and term compares op with "" when
                        // it unwraps a group.
                        oe.oksExprNodes.add(ex);
                    }


                }
                break;

            }
        } catch (RecognitionException re) {
            // A recognition error, including the NoViableAltException thrown above, is reported
            // and the input resynchronised. The caller then gets whatever node was built so far,
            // possibly one with no children.
            reportError(re);
            recover(this.input, re);
        }

        return oe;
    }// $ANTLR end "expr"


    // $ANTLR start "term"
    // term returns [OKSExprNode oe] : ( ^( OP atom atom ) | ^( PARENTHESES '(' expr ')' ) );
    public final OKSExprNode term() throws RecognitionException {
        OKSExprNode oe = new OKSExprNode();


        CommonTree OP2 = null;
        String a1 = null;

        String a2 = null;

        OKSExprNode e = null;


        try {
            // ( ^( OP atom atom ) | ^( PARENTHESES '(' expr ')' ) )
            int alt2 = 2;
            int LA2_0 = this.input.LA(1);

            // OP means a comparison subtree and PARENTHESES a grouped expression; no other node
            // type can start a term.
            if ((LA2_0 == OP)) {
                alt2 = 1;
            } else if ((LA2_0 == PARENTHESES)) {
                alt2 = 2;
            } else {
                if (this.state.backtracking > 0) {
                    this.state.failed = true;
                    return oe;
                }
                NoViableAltException nvae =
                        new NoViableAltException("", 2, 0, this.input);

                throw nvae;

            }
            switch (alt2) {
                case 1: {
                    // The OP node carries the operator text, and its two children are the
                    // operands.
                    OP2 = (CommonTree) match(this.input, OP, SimpleOKSExprParseWalker.FOLLOW_OP_in_term130);
                    if (this.state.failed) return oe;

                    match(this.input, Token.DOWN, null);
                    if (this.state.failed) return oe;
                    pushFollow(SimpleOKSExprParseWalker.FOLLOW_atom_in_term134);
                    a1 = atom();

                    this.state._fsp--;
                    if (this.state.failed) return oe;
                    pushFollow(SimpleOKSExprParseWalker.FOLLOW_atom_in_term138);
                    a2 = atom();

                    this.state._fsp--;
                    if (this.state.failed) return oe;

                    match(this.input, Token.UP, null);
                    if (this.state.failed) return oe;
                    if (this.state.backtracking == 0) {

                        // The first operand becomes appType and the second becomes keyword, and op
                        // is the OP node's text. For example, for an OP node with text "=" over
                        // name and "x", appType is name, op is "=" and keyword is the second
                        // atom's text.
                        AppTypeExpr appTypeExpr = new AppTypeExpr();
                        appTypeExpr.appType = a1;
                        appTypeExpr.op = OP2 != null ? OP2.getText() : null;
                        // Turns each backslash-quote pair into a bare quote, so the keyword text
                        // a\"b becomes a"b; the pattern is a regex, which is why the escaping is
                        // doubled.
                        appTypeExpr.keyword = a2.replaceAll("\\\\\"", "\"");
                        oe.appTypeExpr = appTypeExpr;

                    }


                }
                break;
                case 2: {
                    // The group subtree keeps the literal '(' and ')' tokens as children around
                    // the inner expression, so both are matched in order before stepping UP.
                    match(this.input, PARENTHESES, SimpleOKSExprParseWalker.FOLLOW_PARENTHESES_in_term150);
                    if (this.state.failed) return oe;

                    match(this.input, Token.DOWN, null);
                    if (this.state.failed) return oe;
                    match(this.input, T__16, SimpleOKSExprParseWalker.FOLLOW_16_in_term152);
                    if (this.state.failed) return oe;
                    pushFollow(SimpleOKSExprParseWalker.FOLLOW_expr_in_term154);
                    // The inner expression goes through the full expr rule, so AND and OR inside
                    // the group are folded the same way as at top level.
                    e = expr();

                    this.state._fsp--;
                    if (this.state.failed) return oe;
                    match(this.input, T__17, SimpleOKSExprParseWalker.FOLLOW_17_in_term156);
                    if (this.state.failed) return oe;

                    match(this.input, Token.UP, null);
                    if (this.state.failed) return oe;
                    if (this.state.backtracking == 0) {

                        // The group's children and op move into a new node and the wrapper is
                        // dropped. expr never assigns appTypeExpr, so there is none to carry over.
                        // A group around a lone term is that term.
                        for (OKSExprNode oke : e.oksExprNodes) {
                            oe.oksExprNodes.add(oke);
                        }
                        oe.op = e.op;
                        if (oe.op.equals("")) oe = oe.oksExprNodes.get(0);

                    }


                }
                break;

            }
        } catch (RecognitionException re) {
            // On error the node is returned as built so far; after a failed comparison it has no
            // appTypeExpr.
            reportError(re);
            recover(this.input, re);
        }

        return oe;
    }// $ANTLR end "term"


    // $ANTLR start "atom"
    // atom returns [String s] : ( STRING | INTEGER | IDENTIFIER );
    public final String atom() throws RecognitionException {
        // Starts as the empty string, which is what the caller receives if matching fails while
        // backtracking or after a reported error.
        String s = "";


        CommonTree STRING3 = null;
        CommonTree INTEGER4 = null;
        CommonTree IDENTIFIER5 = null;

        try {
            // ( STRING | INTEGER | IDENTIFIER )
            int alt3 = 3;
            // Accepts any of the three literal kinds and returns the node's text with no
            // conversion, so an INTEGER operand comes back as its digits in string form.
            switch (this.input.LA(1)) {
                case STRING: {
                    alt3 = 1;
                }
                break;
                case INTEGER: {
                    alt3 = 2;
                }
                break;
                case IDENTIFIER: {
                    alt3 = 3;
                }
                break;
                default:
                    if (this.state.backtracking > 0) {
                        this.state.failed = true;
                        return s;
                    }
                    NoViableAltException nvae =
                            new NoViableAltException("", 3, 0, this.input);

                    throw nvae;

            }

            switch (alt3) {
                case 1: {
                    STRING3 = (CommonTree) match(this.input, STRING, SimpleOKSExprParseWalker.FOLLOW_STRING_in_atom179);
                    if (this.state.failed) return s;
                    if (this.state.backtracking == 0) {
                        s = STRING3 != null ? STRING3.getText() : null;
                    }


                }
                break;
                case 2: {
                    INTEGER4 = (CommonTree) match(this.input, INTEGER, SimpleOKSExprParseWalker.FOLLOW_INTEGER_in_atom189);
                    if (this.state.failed) return s;
                    if (this.state.backtracking == 0) {
                        s = INTEGER4 != null ? INTEGER4.getText() : null;
                    }


                }
                break;
                case 3: {
                    IDENTIFIER5 = (CommonTree) match(this.input, IDENTIFIER, SimpleOKSExprParseWalker.FOLLOW_IDENTIFIER_in_atom199);
                    if (this.state.failed) return s;
                    if (this.state.backtracking == 0) {
                        s = IDENTIFIER5 != null ? IDENTIFIER5.getText() : null;
                    }


                }
                break;

            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(this.input, re);
        }

        return s;
    }// $ANTLR end "atom"


    /**
     * Follow sets passed to match and pushFollow, one for each element a rule matches; the runtime
     * consults them when it recovers from a mismatch.
     */
    public static final BitSet FOLLOW_OR_in_expr69 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expr_in_expr73 = new BitSet(new long[]{0x0000000000000090L});
    public static final BitSet FOLLOW_term_in_expr77 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_AND_in_expr89 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expr_in_expr93 = new BitSet(new long[]{0x0000000000000090L});
    public static final BitSet FOLLOW_term_in_expr97 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_term_in_expr108 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_OP_in_term130 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atom_in_term134 = new BitSet(new long[]{0x0000000000000700L});
    public static final BitSet FOLLOW_atom_in_term138 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_PARENTHESES_in_term150 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_16_in_term152 = new BitSet(new long[]{0x00000000000000F0L});
    public static final BitSet FOLLOW_expr_in_term154 = new BitSet(new long[]{0x0000000000020000L});
    public static final BitSet FOLLOW_17_in_term156 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_STRING_in_atom179 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_INTEGER_in_atom189 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_IDENTIFIER_in_atom199 = new BitSet(new long[]{0x0000000000000002L});

}
