/*
 * Holds the int IDs of five raw resources, 0x7f050000 through 0x7f050004, used wherever Android
 * expects a raw resource ID.
 */
package com.renmeren.kaoba;

public final class R$raw {
    public static final int ormlite_category_config=0x7f050000;
    public static final int ormlite_config=0x7f050001;
    public static final int ormlite_config_load=0x7f050002;
    public static final int ormlite_config_load_new=0x7f050003;
    public static final int ormlite_exam_config=0x7f050004;
}
