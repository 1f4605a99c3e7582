/*
 * Callback target that names a procedure. The name is trimmed, turned into a generated method name
 * and resolved lazily against the project's procedure collections. Once found, the method is
 * cached and invoked statically with the caller's values.
 */
package fr.pcsoft.wdjava.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDVoid;

/**
 * Procédure désignée par son nom, cherchée dans les collections de procédures du projet.
 */
public class ProcedureReference implements CallbackTarget {
	private final String m_name;
	private Method m_method = null;

	public ProcedureReference(String pName) {
		m_name = pName != null ? pName.trim() : "";
	}

	private Method getMethod() {
		if (m_method == null && !m_name.isEmpty()) {
			// Example: LanceAlerte gives fWD_lanceAlerte, and the match below ignores letter case.
			String aMethodName = "fWD_" + Character.toLowerCase(m_name.charAt(0)) + m_name.substring(1);
			// Collections are searched in their registered order, and the first public static
			// method with that name wins.
			for (Class<?> aCollection : WDProjet.getInstance().getCollectionsProcedures()) {
				for (Method aMethod : aCollection.getMethods()) {
					if (Modifier.isStatic(aMethod.getModifiers()) && aMethod.getName().equalsIgnoreCase(aMethodName)) {
						m_method = aMethod;
						return m_method;
					}
				}
			}
		}
		// When nothing matches, the cache stays null, so every later call searches again.
		return m_method;
	}

	@Override
	public int getParameterCount() {
		Method aMethod = getMethod();
		return aMethod != null ? aMethod.getParameterCount() : -1;
	}

	@Override
	public WDObjet execute(WDObjet... pParams) {
		Method aMethod = getMethod();
		Object[] aArgs = new Object[aMethod.getParameterCount()];
		// Extra caller values are dropped and missing ones stay null: three values passed to a
		// two-parameter method keep only the first two.
		System.arraycopy(pParams, 0, aArgs, 0, Math.min(aArgs.length, pParams.length));
		try {
			Object aResult = aMethod.invoke(null, aArgs);
			// A void method returns null, which becomes WDVoid.
			return aResult instanceof WDObjet ? (WDObjet) aResult : new WDVoid();
		}
		catch (InvocationTargetException e) {
			Throwable aCause = e.getCause();
			// A runtime exception thrown by the procedure passes through unwrapped; any other
			// cause is wrapped in a RuntimeException.
			throw aCause instanceof RuntimeException ? (RuntimeException) aCause : new RuntimeException(aCause);
		}
		catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String toString() {
		return m_name;
	}
}
