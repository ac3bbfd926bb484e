/*
 * Directory-listing filter that ignores the directory and keeps names ending in .xml in any letter
 * case, so "a.XML" passes and "a.txt" does not.
 */
package bros.common.core.util;

import java.io.File;
import java.io.FilenameFilter;

public class XmlFileNameFilterUtil implements FilenameFilter {

    /**
     * @see FilenameFilter#accept(File, String)
     */
    @Override
    public boolean accept(File dir, String name) {
        return isXmlFile(name);
    }
    
    /**
     * 功能:检查文件是否为xml文件.<br>
     */
    protected boolean isXmlFile(String file){
        if (file.toLowerCase().endsWith(".xml"))
        {
            return true;
        }
        return false;
    }
}
