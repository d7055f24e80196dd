/*
 * Raw resource ID of ormlite_config_load_new, read as a stream through Android resources.
 */
package com.dratera.lib;

public final class R$raw
{
  public static final int ormlite_config_load_new = 2131034115;
}
