package com.example.administrator.dz.entity;

import java.io.Serializable;

/**
 * The server's current app version. SplashActivity hands it to LoginActivity in a Bundle.
 */
public class VersionEntity implements Serializable {

    private String version;//版本号
    private String content;//更新内容

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }
}
