package org.galletro.ayammerol;

public final class BuildConfig {
    public static final String FLAVOR = "pettrade";
}
