package bros.common.core;

import static org.junit.Assert.assertEquals;

import bros.common.core.exception.BrosBaseException;
import bros.common.core.format.factory.JsonFormatConfigFactory;
import bros.common.core.redis.IRedisDao;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** The Spring context of test-context.xml, made once for all tests. */
public class TestContext {

	private static ApplicationContext context;

	/**
	 * synchronized, so tests running together share one context. It is never closed.
	 */
	public static synchronized ApplicationContext get() {
		if (context == null) {
			context = new ClassPathXmlApplicationContext("test-context.xml");
		}
		return context;
	}

	public static <T> T bean(String name, Class<T> type) {
		return get().getBean(name, type);
	}

	public static IRedisDao redis() {
		return bean("redisDao", IRedisDao.class);
	}

	/** Loads message template files and puts every template into the cache, as a config loader does. */
	public static void storeTemplates(File[] files) throws Exception {
		// Every entry now in formatList is written, not only those just loaded.
		JsonFormatConfigFactory.initFormat(files);
		for (Map.Entry<String, Object> entry : JsonFormatConfigFactory.formatList.entrySet()) {
			redis().set(entry.getKey(), entry.getValue());
		}
	}

	/** Classpath resources as files. */
	public static File[] files(String... names) throws Exception {
		File[] files = new File[names.length];
		for (int i = 0; i < names.length; i++) {
			// A missing resource makes getResource return null, which fails here with
			// NullPointerException.
			files[i] = new File(TestContext.class.getResource(names[i]).toURI());
		}
		return files;
	}

	/** A HashMap of the given keys and values. */
	public static HashMap<String, Object> map(Object... keyValues) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Arguments come as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException.
		// A non-String key throws ClassCastException. A repeated key keeps its last value.
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/** A call that is expected to fail. */
	public interface Call {
		void call() throws Exception;
	}

	/** Asserts that the call fails with a BrosBaseException (ServiceException, FormatException) of that code, and returns it. */
	public static BrosBaseException assertCode(String code, Call call) throws Exception {
		try {
			call.call();
		} catch (BrosBaseException e) {
			assertEquals(code, e.getErrorCode());
			return e;
		}
		// Reached only when the call returns normally. It sits outside the try, so it is never
		// caught above.
		throw new AssertionError("expected " + code);
	}

	/** Writes text to a new temporary file with the given suffix. */
	public static File tempFile(String suffix, String text) throws Exception {
		File file = File.createTempFile("bros", suffix);
		// The file is removed when the JVM exits, not after the test.
		file.deleteOnExit();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}
}
