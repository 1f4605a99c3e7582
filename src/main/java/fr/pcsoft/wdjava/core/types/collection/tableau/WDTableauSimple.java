package fr.pcsoft.wdjava.core.types.collection.tableau;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.types.collection.WDCollection;

public class WDTableauSimple extends WDCollection {
	private final IWDAllocateur m_allocateur;

	/**
	 * @param pNbDimensions nombre de dimensions
	 * @param pDimensions taille de chaque dimension
	 * @param pTypeElement type WLangage des éléments
	 * @param pAllocateur crée les éléments
	 */
	public WDTableauSimple(int pNbDimensions, int[] pDimensions, int pTypeElement, IWDAllocateur pAllocateur) {
		m_allocateur = pAllocateur;
		int aTaille = 1;
		for (int i = 0; i < pNbDimensions; i++) {
			aTaille *= pDimensions[i];
		}
		for (int i = 0; i < aTaille; i++) {
			m_elements.add(creerElement());
		}
	}

	@Override
	protected WDObjet creerElement() {
		return m_allocateur.creerInstance();
	}
}
