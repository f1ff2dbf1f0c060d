/*
 * Lists the splash ad sources and the settings for each: whether it is enabled, the SplashAd class
 * to use, a position id, a fetch timeout and a numeric id. Each constant overrides the abstract
 * getters, and the final helpers derive long forms from them; the only constant uses a 3000 ms
 * timeout.
 */
package com.example.aibenchmark.ad.splash;

import app.core.SplashAd;
import app.core.BzmSplashAd;

public enum SplashAdTable {
    BZM_SPLASH_AD {
        @Override 
        public boolean isEnabled() {
            return true;
        }

        @Override
        public Class<? extends SplashAd> getClazz() {
            return BzmSplashAd.class;
        }

        @Override
        public String getPosId() {
            return "000000";
        }

        @Override
        public int getFetchTimeoutMillis() {
            return 3000;
        }

        @Override
        public int getInfocId() {
            return 12;
        }
    };

    /**
     * @return position Id
     */
    public abstract String getPosId();

    /**
     * Parses the string id on every call, so an id that is not a decimal long throws
     * NumberFormatException.
     */
    public final long getPosIdLong() {
        return Long.parseLong(getPosId());
    }

    /**
     * @return timeout(ms)
     */
    public abstract int getFetchTimeoutMillis();
    /**
     * Widens the int timeout to long; for example, 3000 becomes 3000L.
     */
    public final long getFetchTimeoutMillisLong() {
        return getFetchTimeoutMillis();
    }

    public abstract int getInfocId();

    public abstract boolean isEnabled();

    public abstract Class<? extends SplashAd> getClazz();
}
