/*
 * Properties loaded from pk_config.properties when the object is built; only this package can
 * build one, and PkGameManager holds it.
 */
package com.selrivik.pksuper.protocol.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings of pk_config.properties on the class path, read once.
 */
public class PkConfiguration extends Properties {
    PkConfiguration() {
        try (InputStream in = PkConfiguration.class.getResourceAsStream("/pk_config.properties")) {
            load(in);
        } catch (IOException e) {
            // An IOException becomes unchecked, so it surfaces when PkGameManager's instance is
            // first created.
            throw new IllegalStateException("pk_config.properties can't be read", e);
        }
    }

    public String getHsChannelKey() {
        return getProperty("hs_channel_key");
    }
}
