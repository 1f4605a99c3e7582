package fr.pcsoft.wdjava.core.application;

/**
 * Ecouteur du cycle de vie du projet.
 */
public interface ProjectListener {
	void onCharsetChanged(String pCharset);

	void onFermetureProjet();

	void onChangementTitre(String pTitre);

	void onLowMemory();
}
