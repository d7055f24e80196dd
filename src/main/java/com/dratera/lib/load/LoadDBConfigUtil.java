/*
 * Build-time helper that writes the ORMLite table config file for the load tables. It finds the
 * res/raw folder, then has OrmLiteConfigUtil scan this class's package source folder for annotated
 * classes. Both paths are relative, so it must be run from the module root.
 */
package com.dratera.lib.load;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class LoadDBConfigUtil extends OrmLiteConfigUtil {

	private static final String CONFIG_FILE_NAME = "ormlite_config_load_new.txt";

	public static void writeOrmConfig(String[] args) throws IOException,
			SQLException {
		File sourceDir = findRawDir(new File("./src/main/res/raw"));
		File configFile = new File(sourceDir, CONFIG_FILE_NAME);
		String folderName = LoadDBConfigUtil.class.getSimpleName();
		// The package path is derived by cutting the simple name and its dot off the canonical
		// name.
		String packageName = LoadDBConfigUtil.class.getCanonicalName();
		// Strips the class name from the canonical name, so com.dratera.lib.load.LoadDBConfigUtil
		// becomes ./src/main/java/com/dratera/lib/load.
		String outFold = "./src/main/java/"
				+ packageName
						.substring(0, packageName.length() - folderName.length()
								- 1).replace(".", "/");

		File dir = new File(outFold);
		writeConfigFile(configFile, dir);
	}

}
