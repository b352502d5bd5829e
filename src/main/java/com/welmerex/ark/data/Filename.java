package com.welmerex.ark.data;

/**
 * 文件名后缀
 *
 */
public final class Filename {
    
    /**
     * .xml
     */
    public static final String _XML = ".xml";
    
    /**
     * .txt
     */
    public static final String _TXT = ".txt";
    
    /**
     * .conf
     */
    public static final String _CONF = ".conf";
    
    /**
     * .sh
     */
    public static final String _SH = ".sh";
    
    /**
     * .g
     */
    public static final String _G = ".g";
    
    /**
     * .properties
     */
    public static final String _PROPERTIES = ".properties";
    
    /**
     * .bcp
     */
    public static final String _BCP = ".bcp";
    
    /**
     * .zip
     */
    public static final String _ZIP = ".zip";
    
}
