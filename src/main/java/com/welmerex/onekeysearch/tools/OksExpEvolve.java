/*
 * Parses OKS query expressions through an ANTLR lexer, parser and tree walker into an OKSExprNode
 * tree. In that tree, a node with an empty op is a leaf holding one AppTypeExpr, and any other
 * node joins its children with its op. evolveExp rewrites selected ID-card and MAC leaves into a
 * pair of leaves, the original keyword and an alternative form, then prints the tree back as text.
 * The analys methods walk the same kind of tree and add leaf data to instance collections that
 * keep growing across calls. Rewritten keywords likewise accumulate in convertIDcard for the life
 * of the instance.
 */
package com.welmerex.onekeysearch.tools;

import com.welmerex.ark.data.AppType;
import com.welmerex.ark.oks.grammar.SimpleOKSExprParseLexer;
import com.welmerex.ark.oks.grammar.SimpleOKSExprParseParser;
import com.welmerex.ark.oks.grammar.SimpleOKSExprParseWalker;
import com.welmerex.ark.oks.structure.AppTypeExpr;
import com.welmerex.ark.oks.structure.OKSExprNode;
import com.welmerex.toolkit.collect.Lists;
import com.welmerex.toolkit.collect.Sets;
import com.welmerex.toolkit.lang.StringUtil;
import com.welmerex.toolkit.util.Ascii;
import com.welmerex.toolkit.util.Strings;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.antlr.runtime.ANTLRInputStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeNodeStream;

public class OksExpEvolve {
    /**
     * When set, evolveExp pairs a 15- or 18-digit ID-card keyword with its other-length form.
     */
    private boolean covertIDcard;
    /**
     * 最后的X字母大小写
     */
    private boolean coverIDcardX;

    public boolean isCoverIDcardX() {
        return coverIDcardX;
    }
    public void setCoverIDcardX(boolean coverIDcardX) {
        this.coverIDcardX = coverIDcardX;
    }

    /**
     * Holds each alternative keyword the three rewrite passes create, MAC ones included; it is a
     * set, so repeats are stored once, and nothing clears it.
     */
    private Set<String> convertIDcard = Sets.newHashSet();

    public boolean isCovertIDcard() {
        return covertIDcard;
    }

    public void setCovertIDcard(boolean covertIDcard) {
        this.covertIDcard = covertIDcard;
    }

    /**
     * When set, evolveExp pairs a MAC keyword written with dashes with its colon form, or the
     * other way round.
     */
    private boolean covertMac;

    public boolean isCovertMac() {
        return covertMac;
    }
    public void setCovertMac(boolean covertMac) {
        this.covertMac = covertMac;
    }


    public String evolveExp(String oksExp){
        // getRoot returns null when oksExp does not parse, and so does this.
        OKSExprNode root = getRoot(oksExp);
        if(root == null)
            return null;
        // Order matters: a 15-digit number converted to 18 digits can end in X. The later X pass
        // recurses into the OR node made here and splits that new leaf again.
        if(covertIDcard)
            covertIDCardTree(root);
        if(covertMac)
            covertMacTree(root);
        if(coverIDcardX)
            covertIDCardTreeX(root);
        return tree2String(root);
    }

    /**
     * Comma-joined keywords collected by every evolveExp call on this instance.
     */
    public String getCovertString(){
        return StringUtil.convert2String(convertIDcard, ",");
    }



    /**
     * Static and stateless: turns the text into a stream, lexes and parses it into an ANTLR tree,
     * then lets the walker build the OKSExprNode tree. An exception at either stage is printed and
     * turned into null, so callers need only a null check.
     */
    public static OKSExprNode getRoot(String keyword) {
        OKSExprNode root = null;
        InputStream inputStream = StreamUtil.convertString2InputStream(keyword);
        ANTLRInputStream input=null;
        try {
            input = new ANTLRInputStream(inputStream);
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
        SimpleOKSExprParseLexer lexer = new SimpleOKSExprParseLexer(input);
        CommonTokenStream tokens = new CommonTokenStream(lexer);
        SimpleOKSExprParseParser parser = new SimpleOKSExprParseParser(tokens);
        // tree 为AST
        try {
            CommonTree t = (CommonTree) parser.expr().getTree();
            CommonTreeNodeStream nodes = new CommonTreeNodeStream(t);
            SimpleOKSExprParseWalker walker = new SimpleOKSExprParseWalker(nodes);
            root = walker.expr();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return root;
    }


    /**
     * Filled by analysApp, analysOp and analysAppTypeExpr respectively; the getters hand out these
     * collections themselves.
     */
    Set<String> appIds = new HashSet<String>();
    Set<String> ops = new HashSet<String>();
    List<AppTypeExpr> appExprs = new ArrayList<AppTypeExpr>();

    public Set<String> getAllAppIds(){
        return appIds;
    }

    /**
     * Meaningful only after analysOp: true if any leaf analysed so far used the := operator.
     */
    public boolean isBatchQuey(){
        return ops.contains(":=");
    }

    public List<AppTypeExpr> getAllAppTypeExprs(){
        return appExprs;
    }

    /**
     * Returns this so analysis calls can be chained; an expression that fails to parse adds
     * nothing.
     */
    public OksExpEvolve analysApp(String oksExp){
        OKSExprNode root = getRoot(oksExp);
        if(root != null)
            iterAnalysApp(root);
        return this;
    }

    public OksExpEvolve analysOp(String oksExp){
        OKSExprNode root = getRoot(oksExp);
        if(root != null)
            iterAnalysOp(root);
        return this;
    }


    public OksExpEvolve analysAppTypeExpr(String oksExp){
        OKSExprNode root = getRoot(oksExp);
        if(root != null)
            iterAnalysAppTypeExpr(root);
        return this;
    }

    /**
     * Only the root's children are examined, so a root that is itself a leaf contributes nothing.
     * Leaves are recognised by an empty op, and composite nodes are searched recursively.
     */
    private void iterAnalysApp(OKSExprNode root){
        for(OKSExprNode node : root.oksExprNodes){
            if(node.op.equals("")){
                appIds.add(node.appTypeExpr.appType);
            }else{
                iterAnalysApp(node);
            }
        }
    }


    private void iterAnalysOp(OKSExprNode root){
        for(OKSExprNode node : root.oksExprNodes){
            if(node.op.equals("")){
                ops.add(node.appTypeExpr.op);
            }else{
                iterAnalysOp(node);
            }
        }
    }

    private void iterAnalysAppTypeExpr(OKSExprNode root){
        for(OKSExprNode node : root.oksExprNodes){
            if(node.op.equals("")){
                appExprs.add(copyExpr(node.appTypeExpr));
            }else{
                iterAnalysAppTypeExpr(node);
            }
        }
    }

    /**
     * Builds a new AppTypeExpr with the same three fields, so the later in-place rewrites of tree
     * leaves do not alter entries already stored in appExprs.
     */
    public static AppTypeExpr copyExpr(AppTypeExpr expr){
        AppTypeExpr appTypeExpr = new AppTypeExpr();
        appTypeExpr.appType = expr.appType;
        appTypeExpr.keyword = expr.keyword;
        appTypeExpr.op = expr.op;
        return appTypeExpr;
    }

    /**
     * Rewrites only ID_CARD leaves with = or != whose keyword is longer than two characters. The
     * first and last characters are taken as quotes, stripped before conversion, and put back as
     * double quotes on both new leaves.
     */
    private void covertIDCardTree(OKSExprNode root){
        for(OKSExprNode node : root.oksExprNodes){
            if(node.op.equals("")){
                if(node.appTypeExpr.appType.equals(AppType.ID_CARD)){
                    String kw = node.appTypeExpr.keyword;
                    if(kw.length()>2 && (node.appTypeExpr.op.equals("=") || node.appTypeExpr.op.equals("!="))){
                        kw = kw.substring(1,kw.length()-1);
                        String newKw = convertIDCardNumber(kw);
                        if(!newKw.equals(kw)){  //如果等于这说明本身无需转换

                            convertIDcard.add(newKw);
                            OKSExprNode node0 = new OKSExprNode();
                            node0.appTypeExpr.appType = AppType.ID_CARD;
                            node0.appTypeExpr.op = node.appTypeExpr.op;
                            node0.appTypeExpr.keyword = "\""+kw+"\"";
                            OKSExprNode node1 = new OKSExprNode();
                            node1.appTypeExpr.appType = AppType.ID_CARD;
                            node1.appTypeExpr.op = node.appTypeExpr.op;
                            node1.appTypeExpr.keyword = "\""+newKw+"\"";
                            // The leaf becomes, in place, an OR of the original and converted
                            // keywords, both using the original operator; for != an AND, which
                            // excludes both.
                            node.op = node.appTypeExpr.op.equals("!=") ? "AND" : "OR";
                            node.appTypeExpr.appType = "";
                            node.appTypeExpr.op = "";
                            node.appTypeExpr.keyword = "";
                            node.oksExprNodes.clear();
                            node.oksExprNodes.add(node0);
                            node.oksExprNodes.add(node1);
                        }
                    }
                }
            }else{
                covertIDCardTree(node);
            }
        }
    }
    /**
     * Unlike the ID-card passes, this accepts Mac leaves with any operator.
     */
    public void covertMacTree(OKSExprNode root){
        for(OKSExprNode node : root.oksExprNodes){
            if(node.op.equals("")){
                if(node.appTypeExpr.appType.equals(AppType.Mac)){
                    String kw = node.appTypeExpr.keyword;
                    if(kw.length()>2 ){
                        kw = kw.substring(1,kw.length()-1);
                        String newKw = convertMac(kw);
                        if(!newKw.equals(kw)){ //如果等于这说明本身无需转换
                            convertIDcard.add(newKw);
                            OKSExprNode node0 = new OKSExprNode();
                            node0.appTypeExpr.appType = AppType.Mac;
                            node0.appTypeExpr.op = node.appTypeExpr.op;
                            node0.appTypeExpr.keyword = "\""+kw+"\"";
                            OKSExprNode node1 = new OKSExprNode();
                            node1.appTypeExpr.appType = AppType.Mac;
                            node1.appTypeExpr.op = node.appTypeExpr.op;
                            node1.appTypeExpr.keyword = "\""+newKw+"\"";
                            // a negated operator (!=, NOT LIKE, NOT IN) excludes both forms: AND
                            node.op = node.appTypeExpr.op.equals("!=") || node.appTypeExpr.op.startsWith("NOT") ? "AND" : "OR";
                            node.appTypeExpr.appType = "";
                            node.appTypeExpr.op = "";
                            node.appTypeExpr.keyword = "";
                            node.oksExprNodes.clear();
                            node.oksExprNodes.add(node0);
                            node.oksExprNodes.add(node1);
                        }
                    }
                }
            }else{
                covertMacTree(node);
            }
        }
    }

    /**
     * 递归转换IDCARD末尾X的大小写
     * @param root
     */
    private void covertIDCardTreeX(OKSExprNode root){
        for(OKSExprNode node : root.oksExprNodes){
            if(node.op.equals("")){
                if(node.appTypeExpr.appType.equals(AppType.ID_CARD)){
                    String kw = node.appTypeExpr.keyword;
                    if(kw.length()>2 && (node.appTypeExpr.op.equals("=") || node.appTypeExpr.op.equals("!="))){
                        kw = kw.substring(1,kw.length()-1);
                        String newKw = convertIDCardLastX(kw);
                        if(!newKw.equals(kw)){  //如果等于这说明本身无需转换

                            convertIDcard.add(newKw);
                            OKSExprNode node0 = new OKSExprNode();
                            node0.appTypeExpr.appType = AppType.ID_CARD;
                            node0.appTypeExpr.op = node.appTypeExpr.op;
                            node0.appTypeExpr.keyword = "\""+kw+"\"";
                            OKSExprNode node1 = new OKSExprNode();
                            node1.appTypeExpr.appType = AppType.ID_CARD;
                            node1.appTypeExpr.op = node.appTypeExpr.op;
                            node1.appTypeExpr.keyword = "\""+newKw+"\"";
                            node.op = node.appTypeExpr.op.equals("!=") ? "AND" : "OR";
                            node.appTypeExpr.appType = "";
                            node.appTypeExpr.op = "";
                            node.appTypeExpr.keyword = "";
                            node.oksExprNodes.clear();
                            node.oksExprNodes.add(node0);
                            node.oksExprNodes.add(node1);
                        }
                    }
                }
            }else{
                covertIDCardTreeX(node);
            }
        }
    }
    /**
     * Flattens the tree into one "appType op keyword" string per leaf, in left-to-right order,
     * dropping the operators that join them.
     */
    public List<String> tree2List(OKSExprNode root){
        List<String> list = Lists.newArrayList();
        for(OKSExprNode node : root.oksExprNodes){
            if(node.op.equals("")){
                list.add(ae2str(node.appTypeExpr));
            }else{
                list.addAll(tree2List(node));
            }
        }
        return list;
    }
    public String ae2str(AppTypeExpr ae){
        return ae.appType+" "+ae.op+" "+ae.keyword;
    }
    /**
     * A root with an op is printed by the two-argument form using that op; for a root with an
     * empty op, its children are printed instead.
     */
    public String tree2String(OKSExprNode root){
        String result = null;
        if(root.op.equals("")){
            for(OKSExprNode node : root.oksExprNodes){
                if(node.op.equals("")){
                    result = ae2str(node.appTypeExpr);
                }else{
                    result = tree2String(node, node.op);
                }
            }
        }else{
            result = tree2String(root, root.op);
        }
        return result;
    }

    /**
     * Joins the children with " op " and wraps composite children in parentheses, then cuts the
     * one trailing separator. For an OR node with leaves A = "1" and B = "2", the loop builds A =
     * "1" OR B = "2" OR, and the cut leaves A = "1" OR B = "2". No children gives "".
     */
    public  String tree2String(OKSExprNode root,String op){
        String result = "";
        if(root.oksExprNodes.size()>0){
            for(OKSExprNode node : root.oksExprNodes){
                if(node.op.equals("")){
                    result += ae2str(node.appTypeExpr)+" "+op+" ";
                }else{
                    result += "("+tree2String(node, node.op)+") "+op+" ";
                }
            }
            result = result.substring(0,result.length()-(" "+op+" ").length());
        }
        return result;
    }

    /**
     * A 15-digit number becomes 18 characters by inserting 19 after the sixth digit and appending
     * a check character. Each of the 17 digits is multiplied by its weight, and the sum mod 11
     * indexes the check table. For 111111111111111, the digits become 11111119111111111, the sum
     * is 108, 108 mod 11 is 9, and index 9 gives 3. An 18-character number loses its seventh,
     * eighth and last characters. Other lengths come back unchanged, and a non-digit in
     * 15-character input makes parseInt throw.
     */
    public static  String convertIDCardNumber(String oldCardNum){
        String strTemp="";
        if(oldCardNum.length()==15){
            String []strJiaoYan={"1","0","X","9","8","7","6","5","4","3","2"};
            int []intQuan={7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2,1};
            int intTemp=0;
            strTemp=oldCardNum.substring(0, 6)+"19"+oldCardNum.substring(6);
            for(int i=0;i< strTemp.length();i++) {
                intTemp= intTemp+ Integer.parseInt(strTemp.substring(i, i+1))*intQuan[i];
            }
            intTemp=intTemp%11;
            return strTemp+strJiaoYan[intTemp];
        }
        else if(oldCardNum.length()==18){
            strTemp=oldCardNum.substring(0, 6)+oldCardNum.substring(8, 17);
            return strTemp;
        }
        return oldCardNum;
    }

    /**
     * Swaps the case of the whole string when it ends in X or x, so 12345X becomes 12345x. Other
     * endings are returned as they are, and null or empty input gives "".
     */
    public static String convertIDCardLastX(String oldCardNum){
        if(Strings.isNullOrEmpty(oldCardNum)){
            return "";
        }
        String lastChar = oldCardNum.substring(oldCardNum.length()-1,oldCardNum.length());
        if(lastChar.equals("X")){
            return Ascii.toLowerCase(oldCardNum);
        }else if(lastChar.equals("x")){
            return Ascii.toUpperCase(oldCardNum);
        }
        return oldCardNum;
    }

    /**
     * Each pattern matches six two-digit hex groups in either case, joined by dashes in
     * macPattern1 or by colons in macPattern2; matches() requires the whole keyword to fit.
     */
    private static final Pattern macPattern1 = Pattern
            .compile("([0-9A-Fa-f]{2})(-[0-9A-Fa-f]{2}){5}");
    private static final Pattern macPattern2 = Pattern
            .compile("([0-9A-Fa-f]{2})(:[0-9A-Fa-f]{2}){5}");

    /**
     * Swaps the separator between the two forms and keeps the letter case. Input matching neither
     * pattern is returned unchanged, which the tree pass reads as needing no conversion.
     */
    public static  String convertMac(String oldMac){
        if (macPattern1.matcher(oldMac).matches()) {
            return oldMac.replace("-", ":");
        }
        else if(macPattern2.matcher(oldMac).matches()){
            return oldMac.replace(":", "-");
        }
        return oldMac;
    }




    /**
     * With all three flags off, evolveExp only parses the sample and prints it back.
     */
    public static void main(String[] args) {
        String kw = "A12BC=\"示例商户\"";
        OksExpEvolve oe = new OksExpEvolve();

        System.out.println(oe.evolveExp(kw));
    }




}
