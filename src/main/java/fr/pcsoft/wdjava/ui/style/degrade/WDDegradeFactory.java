package fr.pcsoft.wdjava.ui.style.degrade;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class WDDegradeFactory {
	private WDDegradeFactory() {
	}

	/**
	 * @param pCouleurs couleurs RVB du dégradé, dans l'ordre
	 * @param pAngle angle en degrés, multiple de 45
	 * @param pPositions position en pourcentage de chaque couleur intermédiaire
	 */
	public static IWDDegrade creerDegrade_GEN(int[] pCouleurs, int pAngle, int[] pPositions) {
		final int[] aCouleurs = new int[pCouleurs.length];
		final float[] aPositions = new float[pCouleurs.length];
		for (int i = 0; i < pCouleurs.length; i++) {
			aCouleurs[i] = 0xFF000000 | pCouleurs[i];
			aPositions[i] = i == 0 ? 0f : i == pCouleurs.length - 1 ? 1f : pPositions[i - 1] / 100f;
		}
		final GradientDrawable.Orientation aOrientation = GradientDrawable.Orientation.values()[((360 - pAngle % 360) / 45 + 6) % 8];
		return new IWDDegrade() {
			@Override
			public Drawable getDrawable() {
				GradientDrawable aDegrade = new GradientDrawable(aOrientation, aCouleurs);
				aDegrade.setColors(aCouleurs, aPositions);
				return aDegrade;
			}
		};
	}
}
