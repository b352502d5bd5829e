package com.welmerex.onekeysearch.tools;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class StreamUtil {

	/**
	 * Encodes with the platform's default charset, the one that ANTLRInputStream(InputStream)
	 * decodes with, so the text reads back unchanged.
	 */
	public static InputStream convertString2InputStream(String value) {
		return new ByteArrayInputStream(value.getBytes());
	}

}
