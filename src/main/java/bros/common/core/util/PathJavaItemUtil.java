/*
 * Derives the compiled-classes directory from the context class loader's root resource.
 */
package bros.common.core.util;

public class PathJavaItemUtil {

	/**
	 * 取得根目录路径
	 * 
	 * @return
	 */
	public static String getRootPath() {
		String filePath = Thread.currentThread().getContextClassLoader()
				.getResource("").getPath();
		if(filePath.indexOf("test-classes") != -1){
			filePath = filePath.replace("test-classes", "classes");
		}
		if (filePath.indexOf("classes") != -1) {
			// Cuts after "classes" and one separator, so ".../target/test-classes/" becomes
			// ".../target/classes/"; a null root resource throws.
			filePath = filePath.substring(0, filePath.indexOf("classes") + 8);
		}
		return filePath;
	}
	
	/**
	 * 测试主方法
	 * 
	 * @param args
	 */
	public static void main(String args[]) {
		
	}

}
