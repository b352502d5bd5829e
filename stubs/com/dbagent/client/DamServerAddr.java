/*
 * Stand-in for the database agent client's server address (com.dbagent.client), whose client
 * library and server can't be had here. See DbAgent and README.
 */
package com.dbagent.client;

public class DamServerAddr {

    public final String ip;

    public final String port;

    public DamServerAddr(String ip, String port) {
        this.ip = ip;
        this.port = port;
    }
}
