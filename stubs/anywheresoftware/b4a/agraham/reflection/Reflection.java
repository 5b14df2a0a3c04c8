// Stand-in for Andrew Graham's Reflection library (java.lang.reflect on a Target object): written from this project's callers.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
	/** The object that GetField, GetMethod... work on. */
	public Object Target;

	/** The BA of the activity that the given BA belongs to. */
	public BA GetActivityBA(BA ba) {
		return ba.getActivityBA();
	}

	/** Creates an object of the named class with its no-argument constructor. */
	public Object CreateObject(String className) throws Exception {
		java.lang.reflect.Constructor<?> c = Class.forName(className).getDeclaredConstructor();
		c.setAccessible(true);
		return c.newInstance();
	}

	/** Reads the named field of Target (declared in its class or a superclass). */
	public Object GetField(String name) throws Exception {
		return findField(Target.getClass(), name).get(Target);
	}

	public Object GetStaticField(String className, String name) throws Exception {
		return findField(Class.forName(className), name).get(null);
	}

	/** Finds the method of Target's class with these parameter types (names as in RunStaticMethod). */
	public Method GetMethod(String name, String[] types) throws Exception {
		Method m = Target.getClass().getMethod(name, classes(types));
		m.setAccessible(true);
		return m;
	}

	public Object InvokeMethod(Object target, Method method, Object[] args) throws Exception {
		return method.invoke(target, args);
	}

	/** Runs a static method; types name each parameter's class ("java.lang.int" for int...). */
	public Object RunStaticMethod(String className, String name, Object[] args, String[] types) throws Exception {
		Method m = Class.forName(className).getDeclaredMethod(name, classes(types));
		m.setAccessible(true);
		return m.invoke(null, args);
	}

	private static Field findField(Class<?> c, String name) throws NoSuchFieldException {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	private static Class<?>[] classes(String[] types) throws ClassNotFoundException {
		if (types == null) return new Class<?>[0];
		Class<?>[] res = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++) res[i] = forName(types[i]);
		return res;
	}

	private static Class<?> forName(String type) throws ClassNotFoundException {
		switch (type) {
			case "java.lang.int": return int.class;
			case "java.lang.long": return long.class;
			case "java.lang.boolean": return boolean.class;
			case "java.lang.float": return float.class;
			case "java.lang.double": return double.class;
			case "java.lang.short": return short.class;
			case "java.lang.byte": return byte.class;
			case "java.lang.char": return char.class;
			default: return Class.forName(type);
		}
	}
}
