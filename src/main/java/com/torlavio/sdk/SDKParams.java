/*
 * Reads key=value developer settings from the app's assets into one Properties object and answers
 * typed lookups on it. load opens the asset once; every getter then goes back to that same object
 * through getString, so each absent key turns into null, false or 0 by the getter's own rule.
 */
package com.torlavio.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The developer settings: key=value pairs, shipped in assets/developer_config.properties.
 */
public class SDKParams {
    public static final String FILE_NAME = "developer_config.properties";

    private final Properties props;

    public SDKParams(Properties props) {
        this.props = props;
    }

    public static SDKParams load(Context context) throws IOException {
        Properties props = new Properties();
        // try-with-resources closes the asset stream even when props.load throws; a missing file
        // leaves load with an IOException, which MARApplication turns into an
        // IllegalStateException.
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            props.load(in);
        }
        return new SDKParams(props);
    }

    /**
     * null when the key is absent.
     */
    public String getString(String key) {
        return props.getProperty(key);
    }

    public boolean getBoolean(String key) {
        // Boolean.parseBoolean is true only for "true" in any letter case, so an absent key (null)
        // and text such as "yes" or "1" both give false.
        return Boolean.parseBoolean(getString(key));
    }

    /**
     * 0 when the key is absent or not a number.
     */
    public int getInt(String key) {
        try {
            // Catching Exception covers the NullPointerException from trim on an absent key as
            // well as NumberFormatException: " 5 " gives 5, while "5s" gives 0.
            return Integer.parseInt(getString(key).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean contains(String key) {
        // True even when the key is present with an empty value.
        return props.containsKey(key);
    }
}
