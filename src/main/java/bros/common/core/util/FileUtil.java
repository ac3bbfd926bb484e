/*
 * Walks a directory tree recursively and collects the files whose extension matches, with
 * shortcuts for .properties and .xml and a demo main that prints one directory's matches.
 */
package bros.common.core.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

	public static void main(String[] args) {
		String path = "D:/workspace/channelWorkspace/bros-common-config/target/classes/"; // 需要遍历的目录
		List<File> myfile = FileUtil.getPropertiesFile(path); // 获取properties文件
		System.out.println("目录下包含 " + myfile.size() + "个文件：");
		for (File file : myfile) {
			System.out.println(file.getAbsolutePath());
		}
	}

	public static List<File> getPropertiesFile(String path){
		File dataDir = new File(path);
		List<File> myfile = new ArrayList<File>();
		listDirectory(dataDir, myfile, ".properties");
		return myfile;
	}
	
	public static List<File> getXmlFile(String path){
		File dataDir = new File(path);
		List<File> myfile = new ArrayList<File>();
		listDirectory(dataDir, myfile, ".xml");
		return myfile;
	}
	
	public static List<File> getFormatFile(String path,String fileType){
		File dataDir = new File(path);
		List<File> myfile = new ArrayList<File>();
		listDirectory(dataDir, myfile, fileType);
		return myfile;
	}
	
	/**
	 * fileType must include the dot: it is compared case-insensitively with the name from its last
	 * dot, so ".XML" matches "a.xml" and "a.tar.gz" matches only ".gz". An empty fileType, per
	 * ValidateUtil.isEmpty, takes every file; names without a dot never match; a missing path adds
	 * nothing.
	 */
	private static void listDirectory(File path, List<File> myfile, String fileType) {
		if (path.exists()) {
			if (path.isFile()) {
				if(ValidateUtil.isEmpty(fileType)){
					myfile.add(path);
				}else{
					String fileName = path.getName();
					if(!ValidateUtil.isEmpty(fileName) && fileName.indexOf(".") != -1){
						String fileTypeSub = fileName.substring(fileName.lastIndexOf("."));
						if(fileTypeSub.equalsIgnoreCase(fileType))//忽略大小写比较
							myfile.add(path);
					}
				}
			} else {
				File[] files = path.listFiles();
				// A directory that can't be read lists as null and adds nothing.
				for (int i = 0; files != null && i < files.length; i++) {
					listDirectory(files[i], myfile, fileType);
				}
			}
		}
	}
}
