package fr.pcsoft.wdjava.core.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Tâche lancée sur un thread de travail, dont l'appelant attend le résultat.
 */
public abstract class BlockingTask {
	private final Object m_lock = new Object();
	private Object m_result = null;
	private boolean m_terminated = false;

	protected abstract void onExecute();

	/**
	 * Lance la tâche et bloque jusqu'à sa fin ou jusqu'au délai.
	 *
	 * @param pMode mode d'attente
	 * @param pSource origine de la demande
	 * @param pTimeout délai maximum en millisecondes, 0 pour attendre sans limite
	 */
	public void executeAndWait(int pMode, String pSource, int pTimeout) throws InterruptedException {
		HandlerThread aThread = new HandlerThread(getClass().getSimpleName());
		aThread.start();
		try {
			new Handler(aThread.getLooper()).post(new Runnable() {
				@Override
				public void run() {
					onExecute();
				}
			});
			long aEnd = System.currentTimeMillis() + pTimeout;
			synchronized (m_lock) {
				while (!m_terminated) {
					long aRemaining = aEnd - System.currentTimeMillis();
					if (pTimeout > 0 && aRemaining <= 0) {
						break;
					}
					m_lock.wait(pTimeout > 0 ? aRemaining : 0);
				}
			}
		}
		finally {
			aThread.quitSafely();
		}
	}

	public void setResult(Object pResult) {
		synchronized (m_lock) {
			m_result = pResult;
		}
	}

	public Object getResult() {
		synchronized (m_lock) {
			return m_result;
		}
	}

	public boolean isTerminated() {
		synchronized (m_lock) {
			return m_terminated;
		}
	}

	public void terminate() {
		synchronized (m_lock) {
			m_terminated = true;
			m_lock.notifyAll();
		}
	}
}
