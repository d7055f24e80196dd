package com.renmeren.kaoba;

/** Wrapper class exposing resources defined in the application manifest. */
public final class Manifest {

    public static final class permission {
        /**
         * Full package-prefixed permission name, as declared in the manifest this class mirrors.
         */
        public static final String UPDATE_PERMISSION =
                "com.renmeren.kaoba.permission.UPDATE";
    }
}
