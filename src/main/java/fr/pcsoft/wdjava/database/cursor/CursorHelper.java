package fr.pcsoft.wdjava.database.cursor;

import android.database.Cursor;

/**
 * Lecture d'une colonne de la ligne courante d'un curseur par son nom : une colonne inconnue ou vide donne la valeur neutre.
 */
public final class CursorHelper {
	private CursorHelper() {
	}

	public static int getInt(Cursor pCursor, String pColonne) {
		int aIndex = pCursor.getColumnIndex(pColonne);
		return aIndex >= 0 && !pCursor.isNull(aIndex) ? pCursor.getInt(aIndex) : 0;
	}

	public static String getString(Cursor pCursor, String pColonne) {
		int aIndex = pCursor.getColumnIndex(pColonne);
		return aIndex >= 0 && !pCursor.isNull(aIndex) ? pCursor.getString(aIndex) : "";
	}
}
