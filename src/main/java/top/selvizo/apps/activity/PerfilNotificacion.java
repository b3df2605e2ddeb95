package top.selvizo.apps.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import top.selvizo.apps.activity.configuracion.IDialogListener;
import top.selvizo.apps.activity.fragmento.dialogo.FDBuscar;
import top.selvizo.apps.activity.fragmento.lista.FLPerfilNotificacion;
import top.selvizo.apps.modelo.ModPerfilNotificacion;
import top.selvizo.apps.modelo.hilo.HiloBuscar;

/**
* PerfilNotificacion: Muestra las notificaciones del perfil
*/
public class PerfilNotificacion extends App
                                implements View.OnClickListener, IDialogListener
{

  //Atributos
  private FDBuscar dBuscar;

  private FLPerfilNotificacion flPerfilNotificacion;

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

    // The theme is set before setContentView so the inflated views take it.
    setTheme(modelo.mResTema());
    setContentView(R.layout.a_generico);
    super.addComponentes();

    //Fragmento
    flPerfilNotificacion = new FLPerfilNotificacion();
    adaptaPagina.addFragment(flPerfilNotificacion, oLenguaje.getsNotificaciones());
    vpPaginaContenedor.setAdapter(adaptaPagina);

    //Mostrar u ocultar PESTAÑAS
    tlPestanas.setVisibility(View.GONE);

    //*Boton flotante
    btnFlotante.setImageResource(R.drawable.buscar);
    btnFlotante.setOnClickListener(this);

    //Asignar Caption
    tbHerramientas.setTitle(oLenguaje.getsNotificaciones());

    setSupportActionBar(tbHerramientas);

    mLog("Salio");
  }

  @Override
  public void onClick( View view ) {
    super.onClick(view);
    if (view == btnFlotante){

      dBuscar = new FDBuscar();

      //Asíncronamente actualizar contenido
      oSesion.setsBuscar("");
      new HiloBuscar().execute();

      dBuscar.show(getSupportFragmentManager(), oLenguaje.getsBuscar());
    }
    mLog("Salio");
  }

  @Override
  public void onDialogPositiveClick(DialogFragment dialog) {
    super.onDialogPositiveClick(dialog);

    if (dialog == dBuscar){
      //Buscar notificaciones
      oSesion.setsBuscar(dBuscar.getBuscar());

      //Asíncronamente actualizar contenido
      new HiloBuscar().execute();
    }
    mLog("Salio");
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The list reloads on every resume, including the first one right after onCreate.
    new HiloBuscar().execute();

    mLog("Salio");
  }

  //***Sobreescribir
  @Override
  public void mBuscar() {
    super.mBuscar();

    //Filtro de BUSQUEDA
    oConfiguracion.setiFiltro(0);

    ModPerfilNotificacion modPerfilNotificacion = ModPerfilNotificacion.getInstance();

    //Si es usuario
    if (oSesion.getoUsuarioCliente() != null){
      modPerfilNotificacion.mWSBuscarNotificaciones(oUsuario.getiId());
    }else {
      modPerfilNotificacion.mWSBuscarNotificaciones(0);
    }

    //Obtiene las notificaciones del perfil según la búsqueda
    oSesion.setLstPerfilNotificaciones(modPerfilNotificacion.mConsultar(oSesion.getoPerfil().getiId(), oSesion.getsBuscar()));

    mLog("Salio");
  }

  @Override
  public void mAjustes() {
    super.mAjustes();

    flPerfilNotificacion.mActualizar();

    mLog("Salio");
  }

  @Override
  public void mGuardar() {

    super.mGuardar();

    ModPerfilNotificacion.getInstance().mGuardar(oSesion.getoPerfilNotificacion());

    mLog("Salio");
  }
}//end class
