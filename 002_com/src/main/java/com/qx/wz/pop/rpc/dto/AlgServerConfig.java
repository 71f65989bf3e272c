/*
 * Mutable holder that adds a config version string, an AlgInfoServerConfig, a ServerConfig and a
 * list of SentenceServerConfig on top of BaseServerConfig; its getters and setters pass these
 * references straight through, with no validation or copying.
 */
package com.qx.wz.pop.rpc.dto;

import java.util.List;

public class AlgServerConfig extends BaseServerConfig {
    private String configVersion;
    private AlgInfoServerConfig algInfoServerConfig;
    private ServerConfig serverConfig;
    /**
     * Null until setConfigList is called; the getter returns the same list object the caller set,
     * so later changes to that list show up here.
     */
    private List<SentenceServerConfig> configList;

    public AlgInfoServerConfig getAlgInfoServerConfig() {
        return this.algInfoServerConfig;
    }

    public List<SentenceServerConfig> getConfigList() {
        return this.configList;
    }

    public String getConfigVersion() {
        return this.configVersion;
    }

    public ServerConfig getServerConfig() {
        return this.serverConfig;
    }

    public void setAlgInfoServerConfig(AlgInfoServerConfig algInfoServerConfig) {
        this.algInfoServerConfig = algInfoServerConfig;
    }

    public void setConfigList(List<SentenceServerConfig> configList) {
        this.configList = configList;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public void setServerConfig(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }
}
