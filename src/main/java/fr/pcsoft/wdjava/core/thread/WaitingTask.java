package fr.pcsoft.wdjava.core.thread;

import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.core.utils.BlockingTask;

/**
 * Tâche lancée sur le thread appelant (préparé par ThreadUtils.prepareThread), dont la boucle de messages tourne
 * jusqu'à la fin de la tâche ou jusqu'au délai ; le résultat reste null à son expiration.
 */
public abstract class WaitingTask extends BlockingTask {
	private Handler m_appelant = null;
	private boolean m_enAttente = false;

	protected abstract void runTask();

	@Override
	protected final void onExecute() {
		runTask();
	}

	/**
	 * @param pTimeout délai maximum en millisecondes
	 */
	public void execute(int pMode, String pSource, final int pTimeout) {
		m_appelant = new Handler(Looper.myLooper());
		m_enAttente = true;
		Thread aDelai = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(pTimeout);
				}
				catch (InterruptedException e) {
					return;
				}
				finAttente();
			}
		});
		aDelai.start();
		try {
			onExecute();
			if (!isTerminated()) {
				Looper.loop();
			}
		}
		catch (FinAttente e) {
		}
		finally {
			m_enAttente = false;
			aDelai.interrupt();
		}
	}

	@Override
	public void terminate() {
		super.terminate();
		if (m_appelant != null) {
			finAttente();
		}
	}

	private void finAttente() {
		m_appelant.post(new Runnable() {
			@Override
			public void run() {
				if (m_enAttente) {
					throw new FinAttente();
				}
			}
		});
	}

	private static final class FinAttente extends RuntimeException {
	}
}
