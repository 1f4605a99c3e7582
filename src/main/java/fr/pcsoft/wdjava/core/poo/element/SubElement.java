package fr.pcsoft.wdjava.core.poo.element;

import android.content.ContentProviderOperation;
import android.database.Cursor;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Élément d'une liste de sous-données d'un objet de type P, stocké dans une ligne d'un fournisseur de contenu.
 * La première colonne de la ligne est son identifiant ; un élément qui n'est pas encore stocké a l'identifiant -1.
 */
public abstract class SubElement<P> extends WDObjet {
	protected long rowId = -1L;
	protected boolean modified = false;

	public SubElement() {
	}

	public SubElement(Cursor pCursor) {
		rowId = pCursor.getLong(0);
	}

	public abstract ContentProviderOperation.Builder buildInsert(long pIdParent);

	public abstract ContentProviderOperation.Builder buildUpdate();

	public abstract ContentProviderOperation.Builder buildDelete();

	public abstract WDObjet getType();

	public abstract void setType(int pType);

	protected void copyFrom(SubElement<P> pElement) {
		modified = rowId >= 0L;
	}

	protected String modify(String pValeur, String pNouvelleValeur) {
		if (!pValeur.equals(pNouvelleValeur)) {
			modified = rowId >= 0L;
		}
		return pNouvelleValeur;
	}

	@Override
	public void razVariable() {
		modified = rowId >= 0L;
	}
}
