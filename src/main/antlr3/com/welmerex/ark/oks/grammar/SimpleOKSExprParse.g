/*
 * OKS search expression, e.g. A12BC = "x" AND (ID_CARD != "y" OR N > 10)
 * One level holds a chain of OR or a chain of AND; mixing them needs
 * parentheses. The chains group from the left; the trees are the ones
 * SimpleOKSExprParseWalker walks: ^(OR expr term), ^(AND expr term),
 * ^(OP atom atom) and ^(PARENTHESES '(' expr ')').
 * tokenVocab pins the token types to the walker's numbers.
 */
grammar SimpleOKSExprParse;

options {
    output = AST;
    ASTLabelType = CommonTree;
    tokenVocab = SimpleOKSExprParseWalker;
}

tokens {
    PARENTHESES;
}

@header {
package com.welmerex.ark.oks.grammar;
}

@lexer::header {
package com.welmerex.ark.oks.grammar;
}

@members {
    /** A syntax error ends the parse, so no half-built tree is walked. */
    @Override
    public void reportError(RecognitionException e) {
        throw new IllegalArgumentException(getErrorHeader(e) + " " + getErrorMessage(e, getTokenNames()), e);
    }
}

@lexer::members {
    @Override
    public void reportError(RecognitionException e) {
        throw new IllegalArgumentException(getErrorHeader(e) + " " + getErrorMessage(e, getTokenNames()), e);
    }
}

/* the whole input is one expression */
expr
    : body EOF!
    ;

body
    : term ((OR^ term)+ | (AND^ term)+)?
    ;

term
    : atom OP^ atom
    | '(' body ')' -> ^(PARENTHESES '(' body ')')
    ;

atom
    : STRING
    | INTEGER
    | IDENTIFIER
    ;

/* '(' and ')' come from tokenVocab, which leaves their lexer rules to be written */
T__16 : '(' ;

T__17 : ')' ;

OR  : 'OR' ;

AND : 'AND' ;

OP  : '=' | '!=' | '>' | '<' | '>=' | '<=' | ':='
    | 'LIKE' | 'NOT LIKE' | 'IN' | 'NOT IN'
    ;

/* quotes kept; a backslash escapes the next character */
STRING
    : '"' (ESC | ~('\\' | '"'))* '"'
    ;

INTEGER
    : ('0'..'9')+
    ;

IDENTIFIER
    : LETTER (LETTER | '0'..'9')*
    ;

fragment ESC
    : '\\' .
    ;

fragment LETTER
    : 'a'..'z' | 'A'..'Z' | '_'
    ;

COMMENT
    : '/*' (options {greedy=false;} : .)* '*/' { $channel = HIDDEN; }
    ;

LINE_COMMENT
    : '//' ~('\n' | '\r')* { $channel = HIDDEN; }
    ;

WS
    : (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; }
    ;
