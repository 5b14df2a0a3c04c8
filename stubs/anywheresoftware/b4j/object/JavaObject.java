// Stand-in for the B4A JavaObject library's JavaObject (java.lang.reflect on any object): written from this project's callers.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Wraps the class itself: RunMethod and GetField then reach its static members. */
	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(classFor(className));
		return this;
	}

	/** Creates a new object of the class with the constructor that fits the arguments. */
	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (java.lang.reflect.Constructor<?> c : classFor(className).getConstructors()) {
			if (fits(c.getParameterTypes(), a)) {
				setObject(c.newInstance(a));
				return this;
			}
		}
		throw new NoSuchMethodException(className + ": no constructor for these arguments");
	}

	/** Runs the method of that name whose parameters fit the arguments (static when the object is a class). */
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		Object target = getObject();
		boolean isStatic = target instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
		for (Method m : publicMethods(cls)) {
			if (m.getName().equals(name) && fits(m.getParameterTypes(), a)
					&& Modifier.isStatic(m.getModifiers()) == isStatic) {
				try {
					return m.invoke(isStatic ? null : target, a);
				} catch (InvocationTargetException e) {
					Throwable t = e.getCause();
					if (t instanceof Exception) throw (Exception) t;
					throw (Error) t;
				}
			}
		}
		throw new NoSuchMethodException(cls.getName() + "." + name);
	}

	/** Reads a field (a static one when the object is a class). */
	public Object GetField(String name) throws Exception {
		Object target = getObject();
		if (target instanceof Class) return ((Class<?>) target).getField(name).get(null);
		return target.getClass().getField(name).get(target);
	}

	/**
	 * An object that implements the named interface: each call of one of its methods raises
	 * eventName_Event(MethodName As String, Args() As Object) through ba, and returns what the sub
	 * returns (defaultReturn when it returns nothing).
	 */
	public Object CreateEvent(final BA ba, String interfaceName, String eventName, final Object defaultReturn) throws ClassNotFoundException {
		final Class<?> itf = classFor(interfaceName);
		final String event = eventName.toLowerCase(BA.cul) + "_event";
		return Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[] { itf }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getDeclaringClass() == Object.class) {
					if (method.getName().equals("equals")) return proxy == args[0];
					if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
					return "Proxy of " + itf.getName();
				}
				Object res = ba.raiseEvent2(proxy, true, event, false, method.getName(), args == null ? new Object[0] : args);
				return res == null ? defaultReturn : res;
			}
		});
	}

	/** The class of that name; nested classes may be written with dots (a.b.Outer.Inner). */
	private static Class<?> classFor(String name) throws ClassNotFoundException {
		String n = name;
		while (true) {
			try {
				return Class.forName(n);
			} catch (ClassNotFoundException e) {
				int dot = n.lastIndexOf('.');
				if (dot < 0) throw new ClassNotFoundException(name);
				n = n.substring(0, dot) + "$" + n.substring(dot + 1);
			}
		}
	}

	/** The public methods of public classes and interfaces that cls is or extends (callable from here). */
	private static ArrayList<Method> publicMethods(Class<?> cls) {
		ArrayList<Method> res = new ArrayList<Method>();
		ArrayList<Class<?>> todo = new ArrayList<Class<?>>();
		todo.add(cls);
		for (int i = 0; i < todo.size(); i++) {
			Class<?> c = todo.get(i);
			if (Modifier.isPublic(c.getModifiers())) {
				for (Method m : c.getDeclaredMethods())
					if (Modifier.isPublic(m.getModifiers())) res.add(m);
			}
			if (c.getSuperclass() != null) todo.add(c.getSuperclass());
			for (Class<?> itf : c.getInterfaces()) todo.add(itf);
		}
		return res;
	}

	/** True when each argument can be passed to the parameter of that type (null to any object type, boxed numbers to primitives). */
	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length) return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			Object a = args[i];
			if (a == null) {
				if (t.isPrimitive()) return false;
			} else if (!box(t).isInstance(a)) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> box(Class<?> t) {
		if (!t.isPrimitive()) return t;
		if (t == int.class) return Integer.class;
		if (t == long.class) return Long.class;
		if (t == boolean.class) return Boolean.class;
		if (t == double.class) return Double.class;
		if (t == float.class) return Float.class;
		if (t == short.class) return Short.class;
		if (t == byte.class) return Byte.class;
		return Character.class;
	}
}
