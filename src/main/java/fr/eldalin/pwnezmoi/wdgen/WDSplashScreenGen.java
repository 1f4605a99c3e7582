package fr.eldalin.pwnezmoi.wdgen;

import fr.eldalin.pwnezmoi.R;
import fr.pcsoft.wdjava.core.application.IWDSplashScreen;
import fr.pcsoft.wdjava.ui.style.degrade.IWDDegrade;
import fr.pcsoft.wdjava.ui.style.degrade.WDDegradeFactory;

/**
 * <p>
 * Classe qui regroupe les différentes informationn qui vont être affiché sur le Splash Screen de votre application.<br>
 * Vous avez 3 configurations possible : 
 * <ul>
 * <li>image pour le fond</li>
 * <li>une couleur de fond</li>
 * <li>un dégradé de couleur</li>
 * </ul>
 * 
 */
public class WDSplashScreenGen implements IWDSplashScreen
{
  /**
   * Indique l'id de l'image servant au fond du splash screen.
   */
  public int getIdImageFond()
  {
    // Android never uses 0 as a resource id, so this means no background image.
    return 0;
  }

  /**
   * Indique le mode d'affichage de la fond lorsque celle-ci est renseigné.<br>
   */
  public int getModeAffichageImageFond()
  {
   return 0;
  }

  /**
   * Indique id de la ressource servant à afficher le nom de l'application<br>
   */
  public int getIdNomApplication()
  {
    return R.string.splashscreen_title;
  }

  /**
   * Indique id de la ressource servant à afficher la version de l'application<br>
   */
  public int getIdInfoVersion()
  {
    return R.string.splashscreen_version;
  }

  /**
   * Indique id de la ressource servant à afficher le logo image<br>
   */
  public int getIdLogo()
  {
    // Returns 0, so no logo resource is supplied.
    return 0;
  }

  /**
   * Indique si une animation de chargement doit avoir lieu au lancement de l'application.<br>
   */
  public boolean isAvecAnimationChargement()
  {
    return true;
  }

  /**
   * Indique id de la ressource servant à afficher le nom du message indiquant le chargement de l'application
   */
  public int getIdMessageChargement()
  {
    return R.string.splashscreen_message;
  }

  /**
   * Indique la couleur du libellé d'avancement du chargement ou d'information
   */
  public int getCouleurLibelle()
  {
    return 0xC0;
  }

  /**
   * Communique la couleur de fond du SplashScreen à utiliser
   */
  public int getCouleurFond()
  {
    return 0;
  }

  /**
   * Communique le degrade de fond du SplashScreen à utiliser
   */
  public IWDDegrade getFondDegrade()
  {
    // The outer two colours are equal and the middle one is lighter, so the gradient is symmetric
    // about its centre.
    return WDDegradeFactory.creerDegrade_GEN(new int[]
    {
        0xB4B4B4, 0XFFFFFF, 0XB4B4B4
    }, 90, new int[]
    {
        50
    });
  }
}
