package top.selvizo.apps.objeto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import top.selvizo.apps.activity.Publicidad;

public class ObjAnuncio {
  /**
   * One instance serves the whole process and keeps the Activity of the first call only through
   * the constructor, not as a field.
   */
  private static ObjAnuncio ourInstance;

  public static ObjAnuncio getInstance(Activity activity) {
    if (ourInstance == null) {
      ourInstance = new ObjAnuncio(activity);
    }
    return ourInstance;
  }

  private ObjAnuncio(Activity activity) {
    mConfiguraAdMob(activity);
  }

  /***
   * Prepara la carga de anuncios de la plataforma
   * @param activity Activity
   */
  private void mConfiguraAdMob(Activity activity) {
    // A failure while loading ads is logged and swallowed so getInstance still returns an
    // instance.
    try {
      mCargarAnuncio(activity);
    } catch (Exception e) {
      ObjConfiguracion.getInstance(activity).mAgregarLog(getClass().getSimpleName(), e.getMessage());
    }
  }

  private void mCargarAnuncio(Activity activity) {
  }

  /***
   * Muestra anuncios propios de la App
   * @param activity
   */
  public void mMuestraPublicidad(Activity activity) {
    //Obtiene el valor configurado en la aplicacion para mostrar publicida.
    int iConfigurado = ObjConfiguracion.getInstance(activity).getiConfiClicPublicidad();
    //Obtiene el valor del contador de click de la clase de configuracion.
    int iNumero = ObjConfiguracion.getInstance(activity).getiClicPublicidad();
    //Aumenta el valor del contador para determinar si es un dia para mostrar publicidad.
    iNumero = iNumero + 1;
    // With iConfigurado at 3 the counter runs 1, 2, 3 (own ad), 4, 5, 6 (interstitial, reset to
    // 0). With iConfigurado at 0 or below, every call takes this branch and the counter stays at
    // 0.
    if (iNumero >= ( iConfigurado * 2 )) {
      iNumero = 0;
      showInterstitial(activity);
    } else {
      // Only the exact midpoint of the cycle shows an own ad, so a stored counter already past
      // iConfigurado skips it until the next reset.
      if (iNumero == iConfigurado) {
        showPlucidadPropia(activity);
      }
    }
    // The counter is saved on every call, including the reset to 0, so the cycle continues across
    // app restarts.
    ObjConfiguracion.getInstance(activity).setiClicPublicidad(iNumero);
  }


  /***
   * Muestra anuncio de la plataforma
   * @param activity Actividad
   */
  private void showInterstitial(Activity activity) {
    try {
      showPlucidadPropia(activity);
    } catch (Exception e) {
      ObjConfiguracion.getInstance(activity).mAgregarLog(this.getClass().getSimpleName(), e.getMessage());
    }
  }

  public View mPublicidad(Activity context) {
    return null;
  }

  /***
   * Muestra anuncio propio de la aplicación
   * @param activity Actividad
   */
  private void showPlucidadPropia(Activity activity) {
    //Verifica si hay registros de publicidad propia disponibles.
    if (ObjSesion.getInstance().getLstPublicidades().size() > 0) {
      ObjConfiguracion.getInstance(activity).mAgregarLog("showInterstitial", "Entro a mi publicidad.");
      Intent intent = new Intent(activity, Publicidad.class);
      activity.startActivity(intent);
    } else {
      ObjConfiguracion.getInstance(activity).mAgregarLog("showInterstitial", "No hay publicidad propia");
    }
  }
}
