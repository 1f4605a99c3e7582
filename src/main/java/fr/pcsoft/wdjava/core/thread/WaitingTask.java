package fr.pcsoft.wdjava.core.thread;

import fr.pcsoft.wdjava.core.utils.BlockingTask;

/**
 * Tâche dont l'appelant attend le résultat au plus le délai donné ; le résultat reste null à son expiration.
 */
public abstract class WaitingTask extends BlockingTask {
	protected abstract void runTask();

	@Override
	protected final void onExecute() {
		runTask();
	}

	public void execute(int pMode, String pSource, int pTimeout) throws InterruptedException {
		executeAndWait(pMode, pSource, pTimeout);
	}
}
