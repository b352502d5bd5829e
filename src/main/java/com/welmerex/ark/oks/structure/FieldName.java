/*
 * Describes one field: setIfIndex turns an index code into index-kind flags, and setFieldType
 * upper-cases a type name and classifies it as numeric or character. Every flag starts false and
 * is only ever set to true, so repeated calls add flags rather than replace them.
 */
package com.welmerex.ark.oks.structure;

import com.welmerex.toolkit.util.Ascii;
import com.welmerex.toolkit.util.Objects;
import com.welmerex.toolkit.util.Strings;

public class FieldName {

    public String fieldName;
    /**
     * The default code "0" leaves bTreeIndex false; that flag is set only by calling
     * setIfIndex("0").
     */
    private String ifIndex = "0";
    public String ifBlur = "0";
    private boolean bTreeIndex = false;
    private boolean fullTextIndex = false;
    private boolean OnlyQuery = false;

    private String fieldType = "";
    private boolean numberOrInteger = false;
    private boolean varChar = false;

    /**
     * Codes "1" and "2" both mark full-text; any other unlisted code only stores the string.
     * Example: setIfIndex("1") then setIfIndex("3") leaves fullTextIndex and OnlyQuery both true.
     */
    public void setIfIndex(String flag) {
	ifIndex = flag;
	if (ifIndex.equals("0"))
	    bTreeIndex = true;
	else if (ifIndex.equals("1"))
	    fullTextIndex = true;
	else if (ifIndex.equals("2"))
	    fullTextIndex = true;
	else if (ifIndex.equals("3"))
	    OnlyQuery = true;
    }

    public void setIfBlur(String flag) {
	ifBlur = flag;
    }

    public boolean isBTreeIndex() {
	return bTreeIndex;
    }

    public boolean isFullTextIndex() {
	return fullTextIndex;
    }

    public boolean isOnlyQuery() {
	return OnlyQuery;
    }

    /**
     * Example: "number(10)" becomes NUMBER(10) and counts as numeric, as does "integer"; "int",
     * null and "" all count as character.
     */
    public void setFieldType(String fType) {
	if (!Strings.isNullOrEmpty(fType)) {
	    fieldType = Ascii.toUpperCase(fType);

	    if (fieldType.startsWith("NUMBER") || fieldType.equals("INTEGER")) {
		numberOrInteger = true;
	    } else if (fieldType.startsWith("VARCHAR2")
		    || fieldType.startsWith("CHAR")
		    || fieldType.startsWith("NCHAR")
		    || fieldType.startsWith("NVARCHAR2")) {
		varChar = true;
	    } else {
		varChar = true;
	    }
	} else {
	    varChar = true;
	}
    }

    public boolean asCharUse() {
	return varChar;
    }

    public boolean asNumUse() {
	return numberOrInteger;
    }

    @Override
    public String toString() {
	return Objects.toStringHelper(this).add("fieldName", fieldName)
		.add("ifIndex", ifIndex).add("fieldType", fieldType).toString();
    }
}
