/*
 * Holds the connection coordinates of one database: credentials, service name, address, sid and
 * port, plus descriptive fields. Positions can be copied with the copy constructor or clone.
 * equals and hashCode use eight fields (positionId, userName, passWord, serviceName, dbType,
 * ipAddress, sid, port), so version, dbDesc and description do not affect identity. toString
 * includes passWord, while info prints only userName and serviceName.
 */
package com.welmerex.ark.orm;

import com.welmerex.toolkit.util.Objects;

/**
 * 描述一个数据库的物理地址
 * 
 */

public class DatabasePosition implements Cloneable {

    public String  positionId;

    public String  userName;

    public String  passWord;

    public String  serviceName;

    public String  ipAddress;

    // sid用户在RAC情况下的真正的实例名
    public String  sid;

    /**
     * -1 marks an unset port; DbagentQuery.open accepts only a port greater than 0, so this
     * default is rejected there until a real port is assigned.
     */
    public Integer port = -1;

    public String  version;

    public String  dbType;

    public String  dbDesc;

    public String  description;

    public DatabasePosition() {
    }

    /**
     * Copies all eleven fields one by one, so this constructor must be extended whenever a field
     * is added.
     */
    public DatabasePosition(DatabasePosition databasePosition) {
        this.positionId = databasePosition.positionId;
        this.userName = databasePosition.userName;
        this.passWord = databasePosition.passWord;
        this.serviceName = databasePosition.serviceName;
        this.ipAddress = databasePosition.ipAddress;
        this.sid = databasePosition.sid;
        this.port = databasePosition.port;
        this.version = databasePosition.version;
        this.dbType = databasePosition.dbType;
        this.dbDesc = databasePosition.dbDesc;
        this.description = databasePosition.description;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof DatabasePosition) {
            DatabasePosition that = (DatabasePosition) object;
            return Objects.equal(this.positionId, that.positionId)
                   && Objects.equal(this.userName, that.userName) && Objects.equal(this.passWord, that.passWord)
                   && Objects.equal(this.serviceName, that.serviceName)
                   && Objects.equal(this.dbType, that.dbType) && Objects.equal(this.ipAddress, that.ipAddress)
                   && Objects.equal(this.sid, that.sid) && Objects.equal(this.port, that.port);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, keeping equal positions in the same hash bucket.
        return Objects.hashCode(positionId, userName, passWord, serviceName, dbType, ipAddress, sid, port);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("positionId", positionId).add("userName", userName).add("passWord",
            passWord).add("serviceName", serviceName).add("ipAddress", ipAddress).add("dbType", dbType).add("sid", sid)
            .add("port", port).toString();
    }

    public String info() {
        return Objects.toStringHelper(this).add("userName", userName).add("serviceName", serviceName).toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow field copy, which is enough here because every field is an
        // immutable String or Integer.
        return super.clone();
    }
}
