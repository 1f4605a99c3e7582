/*
 * Main window registered under the name FEN_PRINCIPALE. Its title is the application name, read
 * from string resources.
 */
package fr.eldalin.pwnezmoi.wdgen;

import fr.eldalin.pwnezmoi.R;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public class GWDFFEN_PRINCIPALE extends WDFenetre
{
	public GWDFFEN_PRINCIPALE()
	{
		super("FEN_PRINCIPALE");
	}

	protected String getTitre()
	{
		return WDAppManager.getContext().getString(R.string.app_name);
	}
}
