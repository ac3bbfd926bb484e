/*
 * Holds two small static helpers: a random UUID string and the Java-serialized bytes of a
 * collection.
 */
package bros.common.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.UUID;

/**
 * 基础工具类
 */
public class BaseUtil {

	/**
	 * 生成UUID
	 * 
	 * @return UUID字符串
	 */
	public static String createUUID() {
		// The standard form is 36 characters: 32 hex digits and 4 hyphens.
		return UUID.randomUUID().toString();
	}

	/**
	 * 集合序列化为字节数组，内容相同的集合得到相同的字节
	 * 
	 * @param collection 集合（元素须可序列化）
	 * @return 字节数组
	 * @throws IOException 序列化失败
	 */
	public static byte[] CollectionToByte(Collection<?> collection) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		// Every element has to be Serializable, otherwise writeObject throws
		// NotSerializableException.
		oos.writeObject(collection);
		oos.close();
		return bos.toByteArray();
	}
}
