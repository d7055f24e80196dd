/*
 * Build-time helper that writes the ORMLite table config file that LoadDbHelper loads as
 * R.raw.ormlite_config_load, scanning this class's own source package for annotated classes. The
 * ./src paths are relative, so it must run from the module root.
 */
package com.dratera.lannono.load;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class LoadDBConfigUtil extends OrmLiteConfigUtil {

    private static final String configFileName = "ormlite_config_load.txt";

    public static void generateConfigFile(String[] args) throws IOException,
            SQLException {

        File rawDir = findRawDir(new File("./src/main/res/raw"));
        File configFile = new File(rawDir, configFileName);

        String thisClassName = LoadDBConfigUtil.class.getSimpleName();
        String canonicalName = LoadDBConfigUtil.class.getCanonicalName();
        // Strips the simple name and its dot, so com.dratera.lannono.load.LoadDBConfigUtil gives
        // ./src/main/java/com/dratera/lannono/load.
        String sourcePath = "./src/main/java/"
                + canonicalName.substring(0, canonicalName.length()
                        - thisClassName.length() - 1).replace(".", "/");
        File baseDirectory = new File(sourcePath);
        writeConfigFile(configFile, baseDirectory);
    }
}
