// Stand-in for the B4A JSON library's JSONParser and JSONGenerator (on org.json): written from this project's callers.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JSONParser {
	private JSONTokener tokener;

	public void Initialize(String text) {
		tokener = new JSONTokener(text);
	}

	/** Reads the next value, which must be a JSON object, as a Map (nested objects as MyMap, arrays as java.util.List). */
	public Map NextObject() throws JSONException {
		Object o = tokener.nextValue();
		if (!(o instanceof JSONObject)) throw new JSONException("Expected a JSON object: " + o);
		return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), toMap((JSONObject) o));
	}

	/** Reads the next value, which must be a JSON array, as a List. */
	public List NextArray() throws JSONException {
		Object o = tokener.nextValue();
		if (!(o instanceof JSONArray)) throw new JSONException("Expected a JSON array: " + o);
		return (List) AbsObjectWrapper.ConvertToWrapper(new List(), toList((JSONArray) o));
	}

	private static Object convert(Object o) throws JSONException {
		if (o instanceof JSONObject) return toMap((JSONObject) o);
		if (o instanceof JSONArray) return toList((JSONArray) o);
		if (o == JSONObject.NULL) return null;
		return o;
	}

	private static Map.MyMap toMap(JSONObject jo) throws JSONException {
		Map.MyMap m = new Map.MyMap();
		Iterator<String> keys = jo.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			m.put(k, convert(jo.get(k)));
		}
		return m;
	}

	private static java.util.List<Object> toList(JSONArray ja) throws JSONException {
		ArrayList<Object> l = new ArrayList<Object>();
		for (int i = 0; i < ja.length(); i++) l.add(convert(ja.get(i)));
		return l;
	}

	/** Writes a Map or a List (with nested maps and lists) as JSON text. */
	public static class JSONGenerator {
		private Object root;

		public void Initialize(Map map) throws JSONException {
			root = toJson(map.getObject());
		}

		public String ToString() {
			return root.toString();
		}

		public String ToPrettyString(int indent) throws JSONException {
			return root instanceof JSONObject ? ((JSONObject) root).toString(indent) : ((JSONArray) root).toString(indent);
		}

		private static Object toJson(Object o) throws JSONException {
			if (o instanceof java.util.Map) {
				JSONObject jo = new JSONObject();
				for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet())
					jo.put(String.valueOf(e.getKey()), toJson(e.getValue()));
				return jo;
			}
			if (o instanceof java.util.List) {
				JSONArray ja = new JSONArray();
				for (Object item : (java.util.List<?>) o) ja.put(toJson(item));
				return ja;
			}
			return o == null ? JSONObject.NULL : o;
		}
	}
}
