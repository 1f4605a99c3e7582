/*
 * Gives the drawable that paints a gradient.
 */
package fr.pcsoft.wdjava.ui.style.degrade;

import android.graphics.drawable.Drawable;

public interface IWDDegrade {
	Drawable getDrawable();
}
