/*
 * Shared holder of the settings and the token. The settings are loaded with the class, and
 * getConfiguration returns the live Properties, so a setProperty call takes effect on the next
 * read.
 */
package com.selrivik.pksuper.protocol.utils;

public class PkGameManager {
    private static final PkGameManager instance = new PkGameManager();

    private final PkConfiguration configuration = new PkConfiguration();

    /**
     * The player's token, as the page hands it over after its login.
     */
    private String token;

    public static PkGameManager getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHsClientKey() {
        return configuration.getProperty("hs_client_key");
    }

    public PkConfiguration getConfiguration() {
        return configuration;
    }
}
