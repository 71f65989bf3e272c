/*
 * Result subtype that adds a server version and a server config, both plain strings, with getters,
 * setters and a toString.
 */
package com.qx.wz.pop.rpc.result;

public class SDKVersionResult extends Result {
    private String serverVersion;
    private String serverConfig;

    public SDKVersionResult() {
    }

    /**
     * Forwards code and message to the Result constructor and leaves both of its own fields null.
     */
    public SDKVersionResult(int code,String message){
        super(code,message);
    }

    public SDKVersionResult(boolean success, String serverVersion) {
        this.serverVersion = serverVersion;
        this.serverConfig = serverConfig;
    }

    public String getServerConfig() {
        return this.serverConfig;
    }

    public String getServerVersion() {
        return this.serverVersion;
    }

    public void setServerConfig(String serverConfig) {
        this.serverConfig = serverConfig;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    /**
     * Prints only serverVersion and serverConfig, with nothing from Result.
     */
    public String toString() {
        return "SDKVersionResult{, serverVersion=\'" + this.serverVersion + '\'' + ", serverConfig=\'" + this.serverConfig + '\'' + '}';
    }
}
