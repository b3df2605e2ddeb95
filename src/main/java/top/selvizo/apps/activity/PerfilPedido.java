package top.selvizo.apps.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import top.selvizo.apps.activity.configuracion.IDialogListener;
import top.selvizo.apps.activity.fragmento.dialogo.FDBuscar;
import top.selvizo.apps.activity.fragmento.lista.FLPerfilPedido;
import top.selvizo.apps.modelo.ModPerfilPedido;
import top.selvizo.apps.modelo.hilo.HiloBuscar;

/**
* PerfilPedido: Muestra los pedidos del perfil
*/
public class PerfilPedido extends App
                          implements View.OnClickListener, IDialogListener
{

  //Atributos
  private FDBuscar dBuscar;

  private FLPerfilPedido flPerfilPedido;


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
    flPerfilPedido = new FLPerfilPedido();
    adaptaPagina.addFragment(flPerfilPedido, oLenguaje.getsPedidos());
    vpPaginaContenedor.setAdapter(adaptaPagina);

    //Mostrar u ocultar PESTAÑAS
    tlPestanas.setVisibility(View.GONE);

    //*Boton flotante
    btnFlotante.setImageResource(R.drawable.buscar);
    btnFlotante.setOnClickListener(this);

    //Asignar Caption
    tbHerramientas.setTitle(oLenguaje.getsPedidos());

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
      //Buscar pedidos
      oSesion.setsBuscar(dBuscar.getBuscar());

      //Asíncronamente actualizar contenido
      new HiloBuscar().execute();
    }
    mLog("Salio");
  }

  //***Sobreescribir
  @Override
  public void mBuscar() {
    super.mBuscar();

    //Filtro de BUSQUEDA
    oConfiguracion.setiFiltro(0);

    ModPerfilPedido modPerfilPedido = ModPerfilPedido.getInstance();

    //Buscar pedidos por WebServices
    modPerfilPedido.mWSBuscarPedidos(oUsuario.getiId());

    //Obtiene los pedidos del perfil según la búsqueda
    oSesion.setLstPerfilPedidos(modPerfilPedido.mConsultar(oSesion.getoPerfil().getiId(), oSesion.getsBuscar()));

    mLog("Salio");
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The list reloads on every resume, including the first one right after onCreate.
    new HiloBuscar().execute();

    mLog("Salio");
  }

  @Override
  public void mAjustes() {
    super.mAjustes();

    flPerfilPedido.mActualizar();

    mLog("Salio");
  }

}//end class
