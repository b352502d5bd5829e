/*
 * Holds one comparison of the expression tree: an app type, an operator and a keyword, each
 * starting as an empty string. Equality and hashing use only those three fields.
 */
package com.welmerex.ark.oks.structure;

import com.welmerex.toolkit.collect.Sets;
import com.welmerex.toolkit.util.Objects;

import java.util.Set;

public class AppTypeExpr {
    public String appType = "";
    public String keyword = "";
    public String op = "";

    /**
     * Both sets start empty and are left out of equals and hashCode, so two instances differing
     * only here are equal, and changing the sets keeps an instance's hash.
     */
    public Set<String> attributeTypeSet = Sets.newHashSet();
    public Set<FieldName> fieldNameSet = Sets.newHashSet();

    @Override
    public boolean equals(Object object) {
	if (object instanceof AppTypeExpr) {
	    AppTypeExpr that = (AppTypeExpr) object;
	    return Objects.equal(this.appType, that.appType)
		    && Objects.equal(this.keyword, that.keyword)
		    && Objects.equal(this.op, that.op);
	}
	return false;
    }

    @Override
    public int hashCode() {
	return Objects.hashCode(appType, keyword, op);
    }

    @Override
    public String toString() {
	return Objects.toStringHelper(this).add("appType", appType)
		.add("keyword", keyword).add("op", op)
		.add("attrs", attributeTypeSet).add("fields", fieldNameSet)
		.toString();
    }
}
