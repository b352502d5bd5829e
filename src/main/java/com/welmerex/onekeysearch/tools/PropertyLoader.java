/*
 * Reads a properties file lazily: the first call to getAllProperties or readConf loads it from the
 * path given at construction, and later calls reuse the cached Properties.
 */
package com.welmerex.onekeysearch.tools;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public class PropertyLoader {

	private String filePath = null;
	private Properties properties = null;

	public PropertyLoader(String filePath) {
		this.filePath = filePath;

	}

	public Properties getAllProperties() throws FileNotFoundException,
			InvalidPropertiesFormatException, IOException {
		checkAndLoad();
		return properties;
	}

	/**
	 * Returns null for a key the file does not define. A missing or unreadable file surfaces as
	 * the declared IOException on each call until a load succeeds.
	 */
	public String readConf(String strKey) throws FileNotFoundException,
			InvalidPropertiesFormatException, IOException {

		checkAndLoad();
		return properties.getProperty(strKey);
	}

	private void checkAndLoad() throws FileNotFoundException,
			InvalidPropertiesFormatException, IOException {

		if (null == properties) {
			load();
		}
	}

	private void load() throws FileNotFoundException,
			InvalidPropertiesFormatException, IOException {
		InputStream fin = null;

		try {
			fin = new FileInputStream(filePath);
			// Cached only once the whole file is loaded, so a failed load is tried again.
			Properties loaded = new Properties();
			loaded.load(fin);
			properties = loaded;

			// Closing and nulling here leaves the finally block only a stream that an exception
			// left open.
			fin.close();
			fin = null;

		} finally {
			if (fin != null) {
				fin.close();
				fin = null;
			}
		}
	}

}
