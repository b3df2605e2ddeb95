/*
 * Shows the signed-in client's profile as a single page hosting FPerfilCliente and acts on two
 * confirm dialogs, told apart by fragment tag. Confirming the password dialog keeps the new
 * password in sNuevaClave and starts HiloCambiarClave; mActualizar sends that value through
 * ModUsuarioCliente with the current profile id. Confirming sign-out clears the session user and
 * stored credentials, then closes the whole task. A picked gallery image is written into the
 * session user, which mGuardar later saves.
 */
package top.selvizo.apps.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import top.selvizo.apps.activity.configuracion.IDialogListener;
import top.selvizo.apps.activity.fragmento.FPerfilCliente;
import top.selvizo.apps.activity.fragmento.dialogo.FDCambiarClave;
import top.selvizo.apps.modelo.ModUsuarioCliente;
import top.selvizo.apps.modelo.hilo.HiloCambiarClave;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjRespuestaWS;
import top.selvizo.apps.objeto.ObjUsuarioCliente;

/**
* Muestra el perfil del usuario cliente
*/
public class PerfilCliente extends App
                        implements View.OnClickListener, IDialogListener
{

  //Atributos
  private String sNuevaClave;

  /**
   * Created in addComponentes; mAjustes and onActivityResult both set its image, so they rely on
   * addComponentes having run.
   */
  private FPerfilCliente fPerfilCliente;


  /**
   Método OnCreate
   Se ejecuta al crear la INSTANCIA
   @param savedInstanceState Bundle: Recibe el EstadoInstancia(cambios en la instancia)
  */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setiResImagenMenu(R.drawable.atras);
    setiResImagenBoton(R.drawable.buscar);

    mDatosIniciales(this.getClass().getSimpleName());
    //se mantiene en esta ubicación
    addComponentes();
  }

  /**
   Asocia los arreglos con los componentes
  */
  @Override
  void addComponentes() {

    // The theme is set before setContentView because a theme applied after inflation does not
    // restyle views already created.
    setTheme(modelo.mResTema());
    setContentView(R.layout.a_generico);
    super.addComponentes();

    //Fragmento
    fPerfilCliente = new FPerfilCliente();
    adaptaPagina.addFragment(fPerfilCliente, oLenguaje.getsPerfiles());
    vpPaginaContenedor.setAdapter(adaptaPagina);

    //Mostrar u ocultar PESTAÑAS
    tlPestanas.setVisibility(View.GONE);

    //Asignar Caption
    tbHerramientas.setTitle(oLenguaje.getsMiPerfil());

    setSupportActionBar(tbHerramientas);

    mLog("Salio");
  }

  @Override
  public void onDialogPositiveClick(DialogFragment dialog) {
    super.onDialogPositiveClick(dialog);

    // Dialogs are matched by the tag they were shown with, the localized caption, so the show call
    // must use the same oLenguaje string.
    if (dialog == getSupportFragmentManager().findFragmentByTag(oLenguaje.getsCambiar())){
      FDCambiarClave fDCambiarClave = (FDCambiarClave) dialog;
      sNuevaClave = fDCambiarClave.getsNuevaClave();
      // An empty password starts no request and only shows the save-error message.
      if (!sNuevaClave.equals("")){
        new HiloCambiarClave().execute();
      }else{
        mMensaje(oLenguaje.getsGuardarError());
      }

    }else if (dialog == getSupportFragmentManager().findFragmentByTag(oLenguaje.getsCerrarSesion())){
      //Borrar sesión
      oSesion.setoUsuarioCliente(new ObjUsuarioCliente());

      //Configurar
      oConfiguracion.setsUsuUsuario("");
      oConfiguracion.setsUsuClave("");
      oConfiguracion.setiRecordar(ObjConstante.NO);
      oConfiguracion.setiLogeado(ObjConstante.NO);

      // finishAffinity closes this activity and every one below it in the task, so Back cannot
      // return to signed-in screens.
      finishAffinity();
    }
    mLog("Salio");
  }

  @Override
  protected void onResume() {
    super.onResume();

    mLog("Salio");
  }

  //***Sobreescribir
  @Override
  public void mGuardar() {

    super.mGuardar();

    // Saves the session user, including any image path picked in onActivityResult, under the
    // current profile id.
    ObjRespuestaWS oRsp = ModUsuarioCliente.getInstance().mGuardar(oSesion.getoUsuarioCliente(), oSesion.getoPerfil().getiId());

    oSesion.getoActivity().mMensaje(oRsp.getsMensaje());
    mLog("Salio");
  }

  @Override
  public void mActualizar() {
    super.mActualizar();
    // Reads sNuevaClave from the last confirmed password dialog; before any confirm it is still
    // null.
    ObjRespuestaWS oRsp = ModUsuarioCliente.getInstance().mCambiarClave(oSesion.getoUsuarioCliente(), sNuevaClave, oSesion.getoPerfil().getiId());
    mMensaje(oRsp.getsMensaje());
    mLog("Salio");
  }

  @Override
  public void mAjustes() {
    super.mAjustes();

    //Imagen
    if (!oSesion.getsRutaServidor().equals("")){
      // An empty server path leaves the fragment's current image unchanged.
      fPerfilCliente.setRutaImagen(oSesion.getsRutaServidor());
    }

    mLog("Salio");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_OK){
      try {
        // Any exception here, including one from a missing result Intent, is reported through
        // mMensaje instead of propagating.
        Uri oFotoGaleria = data.getData();

        if (!oFotoGaleria.toString().equals("")){
          //Imagen de GALERÍA
          oSesion.getoUsuarioCliente().setsImagen(oFotoGaleria.toString());

          fPerfilCliente.setRutaImagen(oFotoGaleria.toString());
        }
      } catch (Exception e) {
        mMensaje(ObjConstante.LOG_EXCEPCION, e.getMessage());
      }
    }
  }

}//end class
