/*
 * Walks an ANTLR tree node stream of a search expression and builds an OKSExprNode tree from it.
 * expr() is the entry point: it matches an OR or AND node whose children are a nested expr
 * followed by a term, or else a single term. term() matches either an OP node with two atoms,
 * giving a leaf comparison, or a PARENTHESES node wrapping an expr, and atom() returns the text of
 * one STRING, INTEGER or IDENTIFIER node. The three rules share the recognizer state: state.failed
 * and state.backtracking decide when they return early, and each nested call is bracketed by
 * pushFollow and a decrement of state._fsp. On a RecognitionException a rule reports it, recovers,
 * and returns whatever it had built so far.
 */
package com.welmerex.ark.oks.grammar2;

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

public class SimpleOKSExprParseWalker extends TreeParser {
    /**
     * Indexed by token type, so the entry at position i names the type whose constant is i; the
     * first four entries are the runtime's reserved types, with DOWN and UP marking entry into and
     * exit from a node's children.
     */
    public static final String[] tokenNames = new String[] { "<invalid>",
	    "<EOR>", "<DOWN>", "<UP>", "PARENTHESES", "OR", "AND", "OP",
	    "STRING", "INTEGER", "IDENTIFIER", "ESC", "LETTER", "COMMENT",
	    "LINE_COMMENT", "WS", "'('", "')'" };
    public static final int EOF = -1;
    /**
     * These values must match the token types in the tree being walked, since each rule compares
     * input.LA(1) against them.
     */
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
    public static final int T__16 = 16;
    public static final int T__17 = 17;

    /**
     * A fresh RecognizerSharedState starts with backtracking at 0, so the actions that build nodes
     * run.
     */
    public SimpleOKSExprParseWalker(TreeNodeStream input) {
	this(input, new RecognizerSharedState());
    }

    public SimpleOKSExprParseWalker(TreeNodeStream input,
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

    /**
     * The first child of an OR or AND node is itself an expr. The node it returns is reused unless
     * it holds the other op: its op is set and the right term is appended. Example: OR(OR(a, b), c)
     * yields one node with op OR and children [a, b, c]; OR(AND(a, b), c) keeps the AND node as one
     * child.
     */
    public final OKSExprNode expr() throws RecognitionException {
	// Returned unchanged from every early exit, so a failed or backtracking match yields an empty
	// node with op "".
	OKSExprNode value = new OKSExprNode();

	OKSExprNode orExpr = null;
	OKSExprNode orTerm = null;

	OKSExprNode andExpr = null;
	OKSExprNode andTerm = null;

	OKSExprNode term1 = null;

	try {
	    // Chooses the branch from the type of the next node: OR gives 1, AND gives 2, OP or
	    // PARENTHESES (the start of a term) gives 3, and anything else is an error.
	    int alt1 = 3;
	    switch (this.input.LA(1)) {
	    case OR:
		alt1 = 1;
		break;
	    case AND:
		alt1 = 2;
		break;
	    case OP:
	    case PARENTHESES:
		alt1 = 3;
		break;
	    default:
		// While backtracking, a mismatch only sets failed so an enclosing decision can try
		// something else; otherwise it throws.
		if (this.state.backtracking > 0) {
		    this.state.failed = true;
		    return value;
		}
		NoViableAltException nvae = new NoViableAltException("", 1, 0,
			this.input);
		throw nvae;
	    }

	    switch (alt1) {
	    case 1: {
		// Expects the shape OR(expr term): DOWN enters the OR node's children and the later UP
		// leaves them, so the left operand is walked before the right one.
		match(this.input, OR, SimpleOKSExprParseWalker.FOLLOW_OR_in_expr69);
		if (this.state.failed) {
		    return value;
		}
		match(this.input, Token.DOWN, null);
		if (this.state.failed) {
		    return value;
		}
		// pushFollow records what may come next for error recovery, and the _fsp decrement after
		// the call pops that entry again.
		pushFollow(SimpleOKSExprParseWalker.FOLLOW_expr_in_expr73);
		orExpr = expr();
		this.state._fsp -= 1;
		if (this.state.failed) {
		    return value;
		}
		pushFollow(SimpleOKSExprParseWalker.FOLLOW_term_in_expr77);
		orTerm = term();
		this.state._fsp -= 1;
		if (this.state.failed) {
		    return value;
		}
		match(this.input, Token.UP, null);
		if (this.state.failed) {
		    return value;
		}
		// Matching succeeded, but node building is skipped while backtracking.
		if (this.state.backtracking != 0) {
		    return value;
		}

		// value aliases the left operand's node, unless that is an AND group, so changes here
		// also change orExpr.
		if ("AND".equals(orExpr.op)) {
		    value.oksExprNodes.add(orExpr);
		} else {
		    value = orExpr;
		}
		value.op = "OR";
		value.oksExprNodes.add(orTerm);

		break;
	    }
	    case 2: {
		match(this.input, AND, SimpleOKSExprParseWalker.FOLLOW_AND_in_expr89);
		if (this.state.failed) {
		    return value;
		}
		match(this.input, Token.DOWN, null);
		if (this.state.failed) {
		    return value;
		}
		pushFollow(SimpleOKSExprParseWalker.FOLLOW_expr_in_expr93);
		andExpr = expr();
		this.state._fsp -= 1;
		if (this.state.failed) {
		    return value;
		}
		pushFollow(SimpleOKSExprParseWalker.FOLLOW_term_in_expr97);
		andTerm = term();
		this.state._fsp -= 1;
		if (this.state.failed) {
		    return value;
		}
		match(this.input, Token.UP, null);
		if (this.state.failed) {
		    return value;
		}
		if (this.state.backtracking != 0) {
		    return value;
		}

		// Mirrors the OR case: a left operand that is an OR group stays one child, otherwise its
		// node is reused and extended. Example: AND(AND(a, b), c) walks a into a node with op ""
		// and children [a], turns it into AND [a, b], then reuses that node again to give AND [a,
		// b, c].
		if ("OR".equals(andExpr.op)) {
		    value.oksExprNodes.add(andExpr);
		} else {
		    value = andExpr;
		}
		value.op = "AND";
		value.oksExprNodes.add(andTerm);

		break;
	    }
	    case 3: {
		pushFollow(SimpleOKSExprParseWalker.FOLLOW_term_in_expr108);
		term1 = term();
		this.state._fsp -= 1;
		if (this.state.failed) {
		    return value;
		}
		if (this.state.backtracking != 0) {
		    return value;
		}

		// A bare term is wrapped in a node with op "" and one child; this is the node the OR and
		// AND branches reuse, and term() unwraps it when it stands alone in parentheses.
		value.oksExprNodes.add(term1);

		break;
	    }
	    }
	} catch (RecognitionException re) {
	    // The exception is not rethrown: the input is resynchronized and the partly built value is
	    // returned to the caller.
	    reportError(re);
	    recover(this.input, re);
	}
	return value;
    }

    /**
     * Returns a leaf node whose appTypeExpr holds one comparison, or a node for a parenthesized
     * expression; leaves keep op "" and no children.
     */
    public final OKSExprNode term() throws RecognitionException {
	OKSExprNode value = new OKSExprNode();

	CommonTree OP2 = null;
	String firstAtom = null;
	String secondAtom = null;

	OKSExprNode expr3 = null;

	try {
	    int alt2 = 2;
	    int LA2_0 = this.input.LA(1);

	    // OP starts a comparison and PARENTHESES a group; anything else is an error unless
	    // backtracking.
	    if (LA2_0 == OP) {
		alt2 = 1;
	    } else if (LA2_0 == PARENTHESES) {
		alt2 = 2;
	    } else {
		if (this.state.backtracking > 0) {
		    this.state.failed = true;
		    return value;
		}
		NoViableAltException nvae = new NoViableAltException("", 2, 0,
			this.input);

		throw nvae;
	    }
	    switch (alt2) {
	    case 1:
		// The matched OP node is kept because its text becomes the comparison operator.
		OP2 = (CommonTree) match(this.input, OP,
			SimpleOKSExprParseWalker.FOLLOW_OP_in_term130);
		if (this.state.failed) {
		    return value;
		}
		match(this.input, Token.DOWN, null);
		if (this.state.failed) {
		    return value;
		}
		pushFollow(SimpleOKSExprParseWalker.FOLLOW_atom_in_term134);
		firstAtom = atom();
		this.state._fsp -= 1;
		if (this.state.failed) {
		    return value;
		}
		pushFollow(SimpleOKSExprParseWalker.FOLLOW_atom_in_term138);
		secondAtom = atom();
		this.state._fsp -= 1;
		if (this.state.failed) {
		    return value;
		}
		match(this.input, Token.UP, null);
		if (this.state.failed) {
		    return value;
		}
		if (this.state.backtracking != 0) {
		    return value;
		}

		// The first atom is the app type and the second the keyword. Example: an OP node with text
		// "=" over IDENTIFIER title and a STRING whose text is a\"b gives appType "title", op "=",
		// keyword a"b.
		AppTypeExpr appTypeExpr = new AppTypeExpr();
		appTypeExpr.appType = firstAtom;
		appTypeExpr.op = OP2 != null ? OP2.getText() : null;
		// unescape \" inside the keyword
		appTypeExpr.keyword = secondAtom.replaceAll("\\\\\"", "\"");
		value.appTypeExpr = appTypeExpr;

		break;
	    case 2:
		match(this.input, PARENTHESES,
			SimpleOKSExprParseWalker.FOLLOW_PARENTHESES_in_term150);
		if (this.state.failed) {
		    return value;
		}
		match(this.input, Token.DOWN, null);
		if (this.state.failed) {
		    return value;
		}
		// T__16 and T__17 are the '(' and ')' tokens, kept as children of the PARENTHESES node.
		match(this.input, T__16,
			SimpleOKSExprParseWalker.FOLLOW_16_in_term152);
		if (this.state.failed) {
		    return value;
		}
		pushFollow(SimpleOKSExprParseWalker.FOLLOW_expr_in_term154);
		expr3 = expr();
		this.state._fsp -= 1;
		if (this.state.failed) {
		    return value;
		}
		match(this.input, T__17,
			SimpleOKSExprParseWalker.FOLLOW_17_in_term156);
		if (this.state.failed) {
		    return value;
		}
		match(this.input, Token.UP, null);
		if (this.state.failed) {
		    return value;
		}
		if (this.state.backtracking != 0) {
		    return value;
		}

		// Copy the child nodes of the parenthesized expression
		for (OKSExprNode oks : expr3.oksExprNodes) {
		    value.oksExprNodes.add(oks);
		}

		value.op = expr3.op; // keep the inner expression's operator
		// a group around a lone term is that term
		if (value.op.equals("")) {
		    // Example: "(a)" walks to a node with op "" and children [a], so the result is a's
		    // leaf node itself; "(a OR b)" gives a new node with op "OR" and children [a, b]
		    // copied from expr3.
		    value = value.oksExprNodes.get(0);
		}
		break;
	    }
	} catch (RecognitionException re) {
	    reportError(re);
	    recover(this.input, re);
	}
	return value;
    }

    /**
     * Returns the token text of one leaf node; such nodes have no children, so there is no DOWN or
     * UP to match, and "" comes back on a failed or backtracking match.
     */
    public final String atom() throws RecognitionException {
	String value = "";

	CommonTree STRING4 = null;
	CommonTree INTEGER5 = null;
	CommonTree IDENTIFIER6 = null;

	try {
	    int alt3 = 3;
	    switch (this.input.LA(1)) {
	    case STRING:
		alt3 = 1;
		break;
	    case INTEGER:
		alt3 = 2;
		break;
	    case IDENTIFIER:
		alt3 = 3;
		break;
	    default:
		if (this.state.backtracking > 0) {
		    this.state.failed = true;
		    return value;
		}

		NoViableAltException nvae = new NoViableAltException("", 3, 0,
			this.input);
		throw nvae;
	    }

	    switch (alt3) {
	    case 1:
		STRING4 = (CommonTree) match(this.input, STRING,
			SimpleOKSExprParseWalker.FOLLOW_STRING_in_atom179);
		if (this.state.failed) {
		    return value;
		}
		if (this.state.backtracking != 0) {
		    return value;
		}

		value = STRING4 != null ? STRING4.getText() : null;
		break;
	    case 2:
		INTEGER5 = (CommonTree) match(this.input, INTEGER,
			SimpleOKSExprParseWalker.FOLLOW_INTEGER_in_atom189);
		if (this.state.failed) {
		    return value;
		}
		if (this.state.backtracking != 0) {
		    return value;
		}

		value = INTEGER5 != null ? INTEGER5.getText() : null;
		break;
	    case 3:
		IDENTIFIER6 = (CommonTree) match(this.input, IDENTIFIER,
			SimpleOKSExprParseWalker.FOLLOW_IDENTIFIER_in_atom199);
		if (this.state.failed) {
		    return value;
		}
		if (this.state.backtracking != 0) {
		    return value;
		}

		value = IDENTIFIER6 != null ? IDENTIFIER6.getText() : null;
		break;
	    }
	} catch (RecognitionException re) {
	    reportError(re);
	    recover(this.input, re);
	}
	return value;
    }

    /**
     * Follow sets passed to match and pushFollow, each named for the element and rule it follows;
     * the runtime consults them when recovering from a mismatch.
     */
    public static final BitSet FOLLOW_OR_in_expr69 = new BitSet(
	    new long[] { 4L });
    public static final BitSet FOLLOW_expr_in_expr73 = new BitSet(
	    new long[] { 144L });
    public static final BitSet FOLLOW_term_in_expr77 = new BitSet(
	    new long[] { 8L });
    public static final BitSet FOLLOW_AND_in_expr89 = new BitSet(
	    new long[] { 4L });
    public static final BitSet FOLLOW_expr_in_expr93 = new BitSet(
	    new long[] { 144L });
    public static final BitSet FOLLOW_term_in_expr97 = new BitSet(
	    new long[] { 8L });
    public static final BitSet FOLLOW_term_in_expr108 = new BitSet(
	    new long[] { 2L });
    public static final BitSet FOLLOW_OP_in_term130 = new BitSet(
	    new long[] { 4L });
    public static final BitSet FOLLOW_atom_in_term134 = new BitSet(
	    new long[] { 1792L });
    public static final BitSet FOLLOW_atom_in_term138 = new BitSet(
	    new long[] { 8L });
    public static final BitSet FOLLOW_PARENTHESES_in_term150 = new BitSet(
	    new long[] { 4L });
    public static final BitSet FOLLOW_16_in_term152 = new BitSet(new long[] {
	    240L });
    public static final BitSet FOLLOW_expr_in_term154 = new BitSet(
	    new long[] { 131072L });
    public static final BitSet FOLLOW_17_in_term156 = new BitSet(
	    new long[] { 8L });
    public static final BitSet FOLLOW_STRING_in_atom179 = new BitSet(
	    new long[] { 2L });
    public static final BitSet FOLLOW_INTEGER_in_atom189 = new BitSet(
	    new long[] { 2L });
    public static final BitSet FOLLOW_IDENTIFIER_in_atom199 = new BitSet(
	    new long[] { 2L });
}
