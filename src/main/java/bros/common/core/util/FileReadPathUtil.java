package bros.common.core.util;

import bros.common.core.exception.ServiceException;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.springframework.util.StringUtils;

/**
 * 对文件操作工具类扩充
 */
@SuppressWarnings("resource")
public class FileReadPathUtil {  

    /**
     * 列出某包下的所有符合后缀名的文件，返回文件列表
     * @param packageName 包名
     * @param fileType 文件扩展名（后缀）
     * @return
     */
    public static List<File> getListAllFile(String packageName, String fileType) {
        // Returns null, not an empty list, when packageName is empty or no resource is found.
        // packageName is a slash-separated path under the classpath root.
        List<File> list = null;
        if(ValidateUtil.isEmpty(packageName)){
            return list;
        }
        URL url = FileReadPathUtil.class.getResource("/" + packageName);
        if(url != null){
            // This works for directory resources only. A path inside a jar names no existing file,
            // so the list comes back empty. The URL path is percent-encoded (a space is %20), so it
            // is decoded before it is used as a file path.
            String path = StringUtils.uriDecode(url.getPath(), StandardCharsets.UTF_8);
            list = FileUtil.getFormatFile(path, fileType);
        }
        return list;
    }
    
    /**
     * 获取jar包某个路径下的所有文件名称
     * 
     * @return
     * @throws ServiceException
     */
    public static List<String> getPathFromJarFile(String jarPaht, String endWith) throws ServiceException {
        JarFile jarFile = null;
        try {
            List<String> list = new ArrayList<String>();
            jarFile = new JarFile(jarPaht);
            List<JarEntry> jarEntryList = new ArrayList<JarEntry>();
            
            Enumeration<JarEntry> ee = jarFile.entries();
            while (ee.hasMoreElements()) {
                JarEntry entry = ee.nextElement();
                // 过滤我们出满足我们需求的东西
                if (entry.getName().endsWith(endWith) && !entry.getName().endsWith("/pom.xml")
                        && !entry.getName().endsWith("/pom.properties")) {
                    jarEntryList.add(entry);
                }
            }
            for (JarEntry entry : jarEntryList) {
                String className = entry.getName();
                // The leading slash makes each name usable as an absolute classpath resource path.
                list.add("/" + className);
            }
            return list;
        } catch (Exception e) {
            throw new ServiceException("CCOE0047", "获取jar【" + jarPaht + "】包中的配置文件名称失败", e);
        } finally {
            if (jarFile != null) {
                try {
                    // A failure to close is ignored, so it cannot replace the result or the
                    // original error.
                    jarFile.close();
                } catch (IOException e) {
                }
            }
        }
    }
    
	/**
	 * 判断指定包是以jar包模式还是文件模式存在
	 * @param packageName 包名
	 * @return true 表示文件模式，false 表示jar包模式
	 * @throws ServiceException 
	 */
	public static boolean judgeIsJarOrFileModel(String packageName)throws ServiceException{
		if(ValidateUtil.isEmpty(packageName)){
			throw new ServiceException("CCOE0048", "包名不能为空");
		}
        URL url = FileReadPathUtil.class.getResource("/" + packageName);
        if(url != null){
        	String path = url.toString();
        	// The mode is decided from the URL scheme only. Any scheme other than jar:file: or
        	// file: is rejected.
        	if(path.startsWith("jar:file:")){
        		//jar包启动模式
                return false;
        	}else if(path.startsWith("file:")){
        		//文件模式
                return true;
        	}else{
        		throw new ServiceException("CCOE0049", "不存在的路径类型");
        	}
        }else{
        	throw new ServiceException("CCOE0050", "包不存在，或包下不存在初始化文件");
        }
	}
}
