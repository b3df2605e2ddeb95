package top.selvizo.apps.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.dialogo.FDAjustes;
import top.selvizo.apps.activity.fragmento.dialogo.FDBuscar;
import top.selvizo.apps.activity.fragmento.dialogo.FDConfirmar;
import top.selvizo.apps.activity.fragmento.lista.FLPerfil;
import top.selvizo.apps.modelo.ModPerfil;
import top.selvizo.apps.modelo.hilo.HiloBuscar;

/**
* Clase Perfil
* Muestra las categorías de perfiles disponibles para la busqueda
*/
public class Perfil extends App implements NavigationView.OnNavigationItemSelectedListener{

  //Atributos
  private FDBuscar dBuscar;
  private FDAjustes dAjustes;
  private FDConfirmar dSalir;
  private ArrayList<Fragment> lstPaginas = new ArrayList<>();

  /**
   Método OnCreate
   Se ejecuta al crear la INSTANCIA
   @param savedInstanceState Bundle: Recibe el EstadoInstancia(cambios en la instancia)
  */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before addComponentes, since it calls setContentView and the components are looked
    // up in that layout.
    mDatosIniciales(this.getClass().getSimpleName());
    //se mantiene en esta ubicación
    addComponentes();
    addEventos();
    //Asíncronamente actualizar contenido
    new HiloBuscar().execute();
  }

  /**
   Inicia variables y constantes
   @param sClase String: Nombre de la clase
  */
  @Override
  void mDatosIniciales(String sClase) {
    super.mDatosIniciales(sClase);
    setContentView(R.layout.a_perfil);

    // Starts with an empty search so the first HiloBuscar run lists all profiles.
    oSesion.setsBuscar("");

    mLog("Salio");
  }

  /**
   Asocia los arreglos con los componentes
  */
  @Override
  void addComponentes() {
    super.addComponentes();

    //Obtener categorías
    ArrayList<Integer> lstCategorias = ModPerfil.getInstance().mConsultarCategorias();
    ArrayList<String> lstTitulos = new ArrayList<>();
    // Each category value is used directly as an index into this array, so every value returned
    // must be in range 0 to length-1 or this throws.
    String[] lstCaptionCategorias = getResources().getStringArray(R.array.a_categorias);
    for (Integer iCategoria: lstCategorias){
      //Crear Fragmentos(Paginas)
      FLPerfil fPerfil = new FLPerfil();
      Bundle oDatos = new Bundle();
      // The page fragment reads its category from this key; the key string must match the one it
      // looks up.
      oDatos.putInt("FLPerfil", iCategoria);

      fPerfil.setArguments(oDatos);
      lstPaginas.add(fPerfil);
      lstTitulos.add(lstCaptionCategorias[iCategoria]);
    }
    adaptaPagina.addFragment(lstPaginas, lstTitulos);
    vpPaginaContenedor.setAdapter(adaptaPagina);
    //Asignar Pestañas a sus TITULOS

    new TabLayoutMediator(tlPestanas, vpPaginaContenedor, (tab, i) -> tab.setText(lstTitulos.get(i)))
    .attach();

    //Mostrar u ocultar PESTAÑAS
    tlPestanas.setVisibility(adaptaPagina.getItemCount() > 1 ? View.VISIBLE : View.GONE);
    // With more than three tabs, auto mode lets them scroll instead of squeezing into fixed equal
    // widths.
    tlPestanas.setTabMode(adaptaPagina.getItemCount() > 3 ? TabLayout.MODE_AUTO : TabLayout.MODE_FIXED);

    nvNavegacion.setNavigationItemSelectedListener(this);

    //Asignar captions de componentes
    tbHerramientas.setTitle(oLenguaje.getsPerfiles());
    setSupportActionBar(tbHerramientas);
    btnFlotante.setVisibility(View.GONE);

    mLog("Salio");
  }

  //***Eventos de los componentes
  @Override
  public void onDialogPositiveClick(DialogFragment dialog) {
    super.onDialogPositiveClick(dialog);

    // Dialogs are matched by identity against the last one created, so a dialog from an earlier
    // menu opening does not match.
    if (dialog == dBuscar){
      //Buscar Categorías
      oSesion.setsBuscar(dBuscar.getBuscar());
      oSesion.setbVerAntiguo(dBuscar.isAntiguo());

      //Asíncronamente actualizar contenido
      new HiloBuscar().execute();

      //Añadir al histórico
      modelo.mAgregarHistorico(dBuscar.getBuscar());

    }else if (dialog == dAjustes){
      //Si cambió el tema
      if (dAjustes.getiTema() != oConfiguracion.getiTema()){
        //Almacena tema Día/Noche
        oConfiguracion.setiTema(dAjustes.getiTema());

        // The theme is applied here without a restart, unlike the font size change below.
        modelo.mAplicarTema();
      }

      //Si cambió el tamaño
      if (dAjustes.getiLetra() != oConfiguracion.getiLetra()){
        //Almacena tamaño de letra
        oConfiguracion.setiLetra(dAjustes.getiLetra());

        // A font size change only shows after the views are rebuilt, so this activity is
        // relaunched and the current one closed.
        modelo.mIrActivity(Perfil.class);
        finish();
      }

    }else if (dialog == dSalir){
      finish();
    }
    mLog("Salio");
  }

  @Override
  public boolean onNavigationItemSelected ( @NonNull MenuItem item ) {
    int id = item.getItemId();
    // Unchecking keeps no drawer item highlighted after the action, as the drawer only opens
    // dialogs or other screens.
    item.setChecked(false);

    //Barra de navegación
    if (id == R.id.itmBuscar){
      dBuscar = new FDBuscar();
      dBuscar.show(getSupportFragmentManager(), oLenguaje.getsBuscar());
    }else if (id == R.id.itmAjustes){
      dAjustes = new FDAjustes();
      dAjustes.show(getSupportFragmentManager(), oLenguaje.getsAjustes());
    }else if (id == R.id.itmLog){
      modelo.mIrActivity(Log.class);
    }else if (id == R.id.itmPolitica){
      modelo.mVerPolitica();
    }else if (id == R.id.itmSalir){
      dSalir = new FDConfirmar();
      dSalir.setsTitulo("");
      dSalir.setsMensaje(oLenguaje.getsPreguntaSalir());
      dSalir.show(getSupportFragmentManager(), oLenguaje.getsSalir());
    }

    dlCaja.closeDrawers();
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == android.R.id.home){
      dlCaja.openDrawer(GravityCompat.START);
    }
    // Returns true for every item, so no menu item reaches the default handling.
    return true;
  }

  //***Sobreescribir
  @Override
  public void mBuscar() {
    super.mBuscar();

    //Filtro de BUSQUEDA
    oConfiguracion.setiFiltro(0);

    //Obtiene los perfiles que coinciden con la búsqueda
    oSesion.setLstPerfiles(ModPerfil.getInstance().mConsultar(oSesion.getsBuscar()));

    mLog("Salio");
  }

  @Override
  public void mAjustes() {
    super.mAjustes();
    //Actualizar todos los listados de todas las páginas
    for (Fragment fPagina: lstPaginas){
      // The cast holds because addComponentes only ever adds FLPerfil pages to this list.
      FLPerfil pagina = (FLPerfil) fPagina;
      pagina.mActualizar();
    }

    //Actualizar piePagina
    lblPiePagina.setText(String.valueOf(oSesion.getLstPerfiles().size()));
    btnFlotante.setVisibility(View.GONE);
    mLog("Salio");
  }

  @Override
  protected void onResume() {
    super.onResume();

    //Si se marco para actualizar
    if (oSesion.isbActualizar()){

      //Actualizar listados
      for (Fragment fPagina: lstPaginas){
        FLPerfil pagina = (FLPerfil) fPagina;
        pagina.mActualizar();
      }

      // Clearing the flag makes the refresh happen once per request rather than on every resume.
      oSesion.setbActualizar(false);
    }

    mLog("Salio");
  }

  //*Back
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back never closes the screen directly; it asks for confirmation and is consumed. Other keys
    // (volume, etc.) go on to the default handling.
    switch (keyCode){
      case KeyEvent.KEYCODE_BACK:
        dSalir = new FDConfirmar();
        dSalir.setsTitulo("");
        dSalir.setsMensaje(oLenguaje.getsPreguntaSalir());
        dSalir.show(getSupportFragmentManager(), oLenguaje.getsSalir());

        return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void mActualizar() {
    super.mActualizar();

    lblPiePagina.setText(oSesion.getsPiePagina());
    mLog("Salio");
  }
}//end class
