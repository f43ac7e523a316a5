package com.common.bean;

/** Asks the server for one config value (such as version_message_info) of an app and channel. */
public class UpdateRequest {
    private String appSource;
    private String channelName;
    private String configKey;

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }
}
