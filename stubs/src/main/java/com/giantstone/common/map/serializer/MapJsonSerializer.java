/*
 * STAND-IN: the real MapJsonSerializer is outside code that no package registry serves.
 * This small replacement, written from its callers in bros.common.core, reads and writes the
 * flat wire form they use:
 *   {key:S=text,key:D=1.00,key:HM={...},key:AL=[HM:{...},S:x],key:=}
 * S string, D decimal (BigDecimal), HM map, AL list, an empty type an empty (null) value.
 * In keys and text the characters \ , = : { } [ ] are written behind a backslash.
 */
package com.giantstone.common.map.serializer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapJsonSerializer {

	private static final String SPECIAL = "\\,=:{}[]";

	public static String serialize(Map<String, Object> map) {
		StringBuilder sb = new StringBuilder();
		writeMap(sb, map);
		return sb.toString();
	}

	public static Map<String, Object> deserialize(String text) {
		Reader reader = new Reader(text);
		Map<String, Object> map = reader.readMap();
		if (reader.pos != text.length()) {
			throw reader.error("unexpected text after the message");
		}
		return map;
	}

	private static void writeMap(StringBuilder sb, Map<?, ?> map) {
		sb.append('{');
		boolean first = true;
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			if (!first) {
				sb.append(',');
			}
			first = false;
			escape(sb, String.valueOf(entry.getKey()));
			sb.append(':');
			writeValue(sb, entry.getValue(), '=');
		}
		sb.append('}');
	}

	private static void writeValue(StringBuilder sb, Object value, char separator) {
		if (value == null) {
			sb.append(separator);
		} else if (value instanceof Map) {
			sb.append("HM").append(separator);
			writeMap(sb, (Map<?, ?>) value);
		} else if (value instanceof List) {
			sb.append("AL").append(separator).append('[');
			boolean first = true;
			for (Object item : (List<?>) value) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				writeValue(sb, item, ':');
			}
			sb.append(']');
		} else if (value instanceof Number) {
			sb.append("D").append(separator).append(new BigDecimal(value.toString()).toPlainString());
		} else {
			sb.append("S").append(separator);
			escape(sb, String.valueOf(value));
		}
	}

	private static void escape(StringBuilder sb, String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (SPECIAL.indexOf(c) >= 0) {
				sb.append('\\');
			}
			sb.append(c);
		}
	}

	private static class Reader {
		private final String text;
		private int pos;

		Reader(String text) {
			this.text = text;
		}

		Map<String, Object> readMap() {
			expect('{');
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			if (peek() == '}') {
				pos++;
				return map;
			}
			while (true) {
				String key = readText();
				expect(':');
				map.put(key, readValue(readType('='), '='));
				if (peek() == '}') {
					pos++;
					return map;
				}
				expect(',');
			}
		}

		List<Object> readList() {
			expect('[');
			List<Object> list = new ArrayList<Object>();
			if (peek() == ']') {
				pos++;
				return list;
			}
			while (true) {
				list.add(readValue(readType(':'), ':'));
				if (peek() == ']') {
					pos++;
					return list;
				}
				expect(',');
			}
		}

		String readType(char separator) {
			int end = text.indexOf(separator, pos);
			if (end < 0) {
				throw error("missing '" + separator + "' after a type");
			}
			String type = text.substring(pos, end);
			pos = end + 1;
			return type;
		}

		Object readValue(String type, char separator) {
			if ("HM".equals(type)) {
				return readMap();
			} else if ("AL".equals(type)) {
				return readList();
			} else if ("S".equals(type)) {
				return readText();
			} else if ("D".equals(type)) {
				String number = readText();
				return number.length() == 0 ? null : new BigDecimal(number);
			} else if (type.length() == 0) {
				return null;
			}
			throw error("unknown type '" + type + "'");
		}

		String readText() {
			StringBuilder sb = new StringBuilder();
			while (pos < text.length()) {
				char c = text.charAt(pos);
				if (c == '\\' && pos + 1 < text.length()) {
					sb.append(text.charAt(pos + 1));
					pos += 2;
				} else if (SPECIAL.indexOf(c) >= 0) {
					break;
				} else {
					sb.append(c);
					pos++;
				}
			}
			return sb.toString();
		}

		char peek() {
			if (pos >= text.length()) {
				throw error("unexpected end of message");
			}
			return text.charAt(pos);
		}

		void expect(char c) {
			if (peek() != c) {
				throw error("expected '" + c + "'");
			}
			pos++;
		}

		IllegalArgumentException error(String message) {
			return new IllegalArgumentException(message + " at " + pos + " in: " + text);
		}
	}
}
