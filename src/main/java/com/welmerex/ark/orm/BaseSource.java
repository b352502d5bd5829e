/*
 * A mutable record describing one source entry, with public fields and defaults of 1 for flag and
 * tabflag. Equality and hashing use only six fields (sourceId, sourceType, parentSourceId,
 * classType, sourceName, storeType), so two records that differ only in description, user, flags
 * or spelling fields count as equal.
 */
package com.welmerex.ark.orm;

import com.welmerex.toolkit.util.Objects;

public class BaseSource {

    public String  sourceId;

    public Integer sourceType;

    public String  parentSourceId;

    public String  classType;

    public String  sourceName;

    public String  description;

    public String  cusdescription;

    public Integer storeType;

    public String  userName;

    public Integer regtime;

    public String  itemFlag;

    public String  remarkStr;

    public Integer flag     = 1;

    public Integer tabflag  = 1;

    public String  spell;

    public String  firstSpell;

    public String  sysFrom;

    @Override
    public boolean equals(Object object) {
        // The instanceof test makes null and unrelated types unequal, and lets a subclass instance
        // equal a plain BaseSource.
        if (object instanceof BaseSource) {
            BaseSource that = (BaseSource) object;
            return Objects.equal(this.sourceId, that.sourceId)
                   && Objects.equal(this.sourceType, that.sourceType)
                   && Objects.equal(this.parentSourceId, that.parentSourceId)
                   && Objects.equal(this.classType, that.classType)
                   && Objects.equal(this.sourceName, that.sourceName)
                   && Objects.equal(this.storeType, that.storeType);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the six fields that equals compares, so equal records hash alike; a field
        // added to one method must be added to the other.
        return Objects.hashCode(sourceId, sourceType, parentSourceId, classType, sourceName, storeType);
    }

    @Override
    public String toString() {
        // Prints the identity fields plus description and cusdescription, but not storeType, even
        // though storeType takes part in equality.
        return Objects.toStringHelper(this).add("sourceId", sourceId).add("sourceType", sourceType)
                .add("parentSourceId", parentSourceId).add("classType", classType)
                .add("sourceName", sourceName).add("description", description)
                .add("cusdescription", cusdescription).toString();
    }

}
