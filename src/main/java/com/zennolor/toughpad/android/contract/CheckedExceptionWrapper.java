/*
 * IllegalStateException(Throwable) takes the cause's toString as its message. For a cause built as
 * new BarcodeException("reader is enabled"), that message is the full class name, ": ", then
 * "reader is enabled". Both methods match on that prefix. resolveException leaves a non-matching
 * message to the caller, and resolveExceptionAlways throws in every case.
 */
package com.zennolor.toughpad.android.contract;

/**
 * Turns a checked exception back into its own type after it crossed the binder. A binder carries
 * only an unchecked exception's message, so the service throws
 * {@code new IllegalStateException(new BarcodeException("..."))}, whose message begins with the
 * checked exception's class name.
 */
public final class CheckedExceptionWrapper {

	private CheckedExceptionWrapper() {
		// static access only
	}

	/**
	 * Throws a {@code type} rebuilt from the message of {@code ex} when that message names
	 * {@code type}.
	 * 
	 * @return false when the message names another type
	 */
	public static <T extends Exception> boolean resolveException(IllegalStateException ex,
			Class<T> type) throws T {
		String message = ex.getMessage();
		// The exact-equals case covers a cause built with a null message, whose toString is the
		// class name alone.
		if (message != null && (message.equals(type.getName())
				|| message.startsWith(type.getName() + ": "))) {
			resolveExceptionAlways(ex, type);
		}
		// Reached only when the message names another type, because the call above always throws;
		// a caller can then try a different type.
		return false;
	}

	/**
	 * Always throws a {@code type}: rebuilt from the message of {@code ex} when that message names
	 * {@code type}, else carrying the message of {@code ex}. The generic return type lets callers
	 * {@code return} the call in methods that return a value.
	 */
	public static <R, T extends Exception> R resolveExceptionAlways(IllegalStateException ex,
			Class<T> type) throws T {
		String message = ex.getMessage();
		String prefix = type.getName() + ": ";
		if (type.getName().equals(message)) {
			// A message that is only the class name came from a null message, so null is restored.
			message = null;
		} else if (message != null && message.startsWith(prefix)) {
			message = message.substring(prefix.length());
		}
		T checked;
		try {
			// The type needs a public constructor taking String. If it lacks one, the reflective
			// failure becomes an IllegalStateException that keeps the original message.
			checked = type.getConstructor(String.class).newInstance(message);
		} catch (ReflectiveOperationException reflectionFailure) {
			throw new IllegalStateException(ex.getMessage(), reflectionFailure);
		}
		// Keeps the binder's IllegalStateException as the cause; initCause throws if the String
		// constructor had already set a cause.
		checked.initCause(ex);
		throw checked;
	}
}
