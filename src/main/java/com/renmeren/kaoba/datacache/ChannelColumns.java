/*
 * Column names and kind values for rows of the channel table; channelKindDefault marks the
 * built-in channels that DatabaseHelper inserts when it creates the table.
 */
package com.renmeren.kaoba.datacache;

import android.provider.BaseColumns;

interface ChannelColumns extends BaseColumns
{
    final int                channelKindNone                 = 0;
    final int                channelKindDefault              = 1;
    final String             channelName                     = "name";
    final String             channelType                     = "type";
    final String             channelId                     = "chid";
    final String             channelTag                       = "tag";
}
