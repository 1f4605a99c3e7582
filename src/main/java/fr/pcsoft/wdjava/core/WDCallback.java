/*
 * Wraps a callback target with a fixed argument count. After release drops the target, later calls
 * do nothing.
 */
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.Messages;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDReel;

/**
 * Rappel d'une procédure de l'appelant par le framework.
 */
public final class WDCallback {
	private CallbackTarget m_target;
	private final int m_parameterCount;

	private WDCallback(CallbackTarget pTarget, int pParameterCount) {
		m_target = pTarget;
		m_parameterCount = pParameterCount;
	}

	/**
	 * @param pParameterCount nombre de paramètres passés, -1 pour ceux que la procédure déclare
	 * @param pMustExist lève l'erreur du framework si la procédure n'existe pas
	 */
	public static WDCallback create(CallbackTarget pTarget, int pParameterCount, boolean pMustExist) {
		// This check runs only when pMustExist is set; a negative count means the target was not
		// found.
		if (pMustExist && pTarget.getParameterCount() < 0) {
			WDErreurManager.raiseError(Messages.getMessage("PROCEDURE_INTROUVABLE", pTarget.toString()));
		}
		return new WDCallback(pTarget, pParameterCount);
	}

	public int getParameterCount() {
		if (m_target == null) {
			return 0;
		}
		// Example: with -1 requested and a target that declares two parameters, the count is 2; an
		// unknown target gives 0, and so does a released callback.
		return m_parameterCount >= 0 ? m_parameterCount : Math.max(0, m_target.getParameterCount());
	}

	public WDObjet execute(WDObjet... pParams) {
		// After release this returns null without calling anything.
		return m_target != null ? m_target.execute(pParams) : null;
	}

	public WDObjet execute() {
		// Passes an array of nulls sized by getParameterCount, so the procedure receives all its
		// parameters unset.
		return execute(new WDObjet[getParameterCount()]);
	}

	public void release() {
		m_target = null;
	}

	public static WDReel fromDouble(double pValue) {
		return new WDReel(pValue);
	}

	public static WDEntier fromInt(int pValue) {
		return new WDEntier(pValue);
	}

	public static WDReel fromLong(long pValue) {
		// The long is carried as a real.
		return new WDReel(pValue);
	}

	public static WDBooleen fromBoolean(boolean pValue) {
		return new WDBooleen(pValue);
	}
}
