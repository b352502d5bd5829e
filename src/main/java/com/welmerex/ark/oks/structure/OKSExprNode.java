/*
 * One node of the tree the walker builds: op is "AND" or "OR" for a group whose operands sit in
 * order in oksExprNodes, and "" for a leaf comparison held in appTypeExpr or a wrapper around one
 * child.
 */
package com.welmerex.ark.oks.structure;

import com.welmerex.toolkit.util.Objects;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class OKSExprNode {

    public String op = "";
    public AppTypeExpr appTypeExpr = new AppTypeExpr();
    public Map<String, AppTypeExpr> classTypeNodeMap = new LinkedHashMap<String, AppTypeExpr>();
    public Vector<OKSExprNode> oksExprNodes = new Vector<OKSExprNode>();

    @Override
    public String toString() {
	// Prints the child count, not the children, so nested nodes are not expanded.
	return Objects.toStringHelper(this).add("op", op)
		.add("appTypeExpr", appTypeExpr)
		.add("nodes", oksExprNodes.size()).add("maps", classTypeNodeMap)
		.toString();
    }
}
