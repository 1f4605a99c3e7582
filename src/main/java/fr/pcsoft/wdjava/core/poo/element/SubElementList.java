package fr.pcsoft.wdjava.core.poo.element;

import android.content.ContentProviderOperation;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Liste des sous-données d'un objet de type P : lue dans le fournisseur de contenu au premier accès, indicée à partir de 1.
 */
public abstract class SubElementList<P, E extends SubElement<P>> extends WDObjet {
	private final P m_parent;
	private List<E> m_elements = null;
	private final List<E> m_supprimes = new ArrayList<E>();

	public SubElementList(P pParent) {
		m_parent = pParent;
	}

	protected abstract Cursor openCursor(P pParent);

	public abstract WDObjet createElement();

	protected abstract E createElementFromCursor(Cursor pCursor);

	public abstract Class<E> getElementClass();

	public abstract int getElementType();

	private List<E> getElements() {
		if (m_elements == null) {
			m_elements = new ArrayList<E>();
			Cursor aCursor = openCursor(m_parent);
			if (aCursor != null) {
				try {
					while (aCursor.moveToNext()) {
						m_elements.add(createElementFromCursor(aCursor));
					}
				}
				finally {
					aCursor.close();
				}
			}
		}
		return m_elements;
	}

	/**
	 * Ajoute une copie de l'élément : elle sera insérée pour le parent.
	 */
	public void addElement(WDObjet pElement, WDObjet pCompatibilite) {
		E aElement = getElementClass().cast(createElement());
		aElement.setValeur(pElement);
		getElements().add(aElement);
	}

	@Override
	public WDObjet get(int pIndice) {
		List<E> aElements = getElements();
		return pIndice >= 1 && pIndice <= aElements.size() ? aElements.get(pIndice - 1) : super.get(pIndice);
	}

	/**
	 * Ajoute les opérations qui enregistrent la liste : insertion des nouveaux éléments, mise à jour des éléments
	 * stockés modifiés, suppression des éléments stockés retirés.
	 */
	public void buildOperations(long pIdParent, ArrayList<ContentProviderOperation> pOperations) {
		for (E aElement : getElements()) {
			ContentProviderOperation.Builder aBuilder = aElement.rowId < 0L ? aElement.buildInsert(pIdParent) : aElement.modified ? aElement.buildUpdate() : null;
			if (aBuilder != null) {
				pOperations.add(aBuilder.build());
			}
		}
		for (E aElement : m_supprimes) {
			ContentProviderOperation.Builder aBuilder = aElement.buildDelete();
			if (aBuilder != null) {
				pOperations.add(aBuilder.build());
			}
		}
	}

	@Override
	public void razVariable() {
		m_supprimes.addAll(getElements());
		m_elements.clear();
	}

	@Override
	public void release() {
		if (m_elements != null) {
			for (E aElement : m_elements) {
				aElement.release();
			}
		}
		m_elements = null;
		m_supprimes.clear();
	}
}
