/*
 * Reflection helpers that read a superclass's generic type argument and create no-op interface
 * proxies. newProxy reuses one shared interface array and one handler for every proxy, and that
 * handler returns null for every call.
 */
package eu.inloop.viewmodel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

public abstract class ViewModelProxies {
	/**
	 * Used only to obtain this code's class loader for new proxies.
	 */
	private static final Placeholder anchor = new Placeholder();
	/**
	 * A single shared slot that newProxy overwrites on each call before creating the proxy.
	 */
	private static final Class[] proxyInterfaces = new Class[1];
	private static final InvocationHandler handler = (proxy, method, args) -> handleInvocation(proxy, method, args);

	/**
	 * Checks only the direct superclass: with Base<Foo, List<Bar>> and restriction List, it
	 * returns List.class; it returns null if no argument matches.
	 */
	public static Class getGenericArgument(final Class clazz, final Class typeRestriction) {
		Class result = null;

		final Type type = clazz.getGenericSuperclass();
		if (type instanceof ParameterizedType) {
			final Type[] generics = ((ParameterizedType) type).getActualTypeArguments();
			for (Type generic : generics) {
				if (generic instanceof ParameterizedType) {
					// Reduces List<Bar> to List so that it can be tested as a Class.
					generic = ((ParameterizedType) generic).getRawType();
				}

				if (generic instanceof Class && typeRestriction.isAssignableFrom((Class) generic)) {
					result = (Class) generic;
					break;
				}
			}
		}

		return result;
	}

	static Object newProxy(final Class clazz) {
		proxyInterfaces[0] = clazz;
		// clazz must be an interface; calls returning a primitive throw NullPointerException,
		// because the handler returns null.
		return Proxy.newProxyInstance(anchor.getClass().getClassLoader(), proxyInterfaces, handler);
	}

	// Every call on a proxy does nothing and returns null.
	private static Object handleInvocation(final Object proxy, final Method method, final Object[] args) {
		return null;
	}

	private static final class Placeholder {

	}
}
