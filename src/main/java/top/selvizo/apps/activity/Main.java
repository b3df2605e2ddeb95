/*
 * Builds the main screen for the session's profile: one swipeable content page per publication
 * with a tab strip, a navigation drawer, an options menu of social links, and floating buttons for
 * search, contact and the order cart. onCreate runs mDatosIniciales, addComponentes and addEventos
 * in that order, since each step uses views or objects the previous one set, and then starts a
 * HiloBuscar with an empty search. State is shared through the inherited oSesion and
 * oConfiguracion objects, which hold the search text, ordering, content lists, cart and tutorial
 * flags. Dialogs report back through onDialogPositiveClick and onDialogNeutralClick, which tell
 * them apart by comparing the returned fragment to the stored dialog fields. Most clicks and
 * option items are ignored until the main tutorial flag equals 1.
 */
package top.selvizo.apps.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.FAdaptaPagina;
import top.selvizo.apps.activity.fragmento.FPaginaContenido;
import top.selvizo.apps.activity.fragmento.PTutorial;
import top.selvizo.apps.activity.fragmento.dialogo.FDAcerca;
import top.selvizo.apps.activity.fragmento.dialogo.FDAjustes;
import top.selvizo.apps.activity.fragmento.dialogo.FDBuscar;
import top.selvizo.apps.activity.fragmento.dialogo.FDConfirmar;
import top.selvizo.apps.activity.fragmento.dialogo.FDContactar;
import top.selvizo.apps.activity.fragmento.dialogo.FDFiltro;
import top.selvizo.apps.activity.fragmento.lista.FLContenidoDetalle;
import top.selvizo.apps.modelo.ModContenido;
import top.selvizo.apps.modelo.ModContenidoDetalle;
import top.selvizo.apps.modelo.ModPerfilPublicacion;
import top.selvizo.apps.modelo.ModPublicidad;
import top.selvizo.apps.modelo.hilo.HiloBuscar;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjPerfil;
import top.selvizo.apps.objeto.ObjPerfilPedido;
import top.selvizo.apps.objeto.ObjPerfilPublicacion;

@SuppressWarnings("all")
public class Main extends App implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "Main";
    //variables globales
    private ImageView imaPerfil;
    private FloatingActionButton btnFlotante2, btnPedido;
    private TextView lblCantidaPedido;
    /**
     * Counter shared by the profile image, the about item and the donate item. Each of them either
     * increments it or, at its threshold, opens the Log activity instead of its normal action.
     */
    private int iVerLog = 0;
    //Objetos
    private ModContenido modContenido;
    private ObjPerfil oPerfil;
    /**
     * Holds one FPaginaContenido per publication and is filled once in mAgregarPaginas.
     * mActializarContenidos casts every entry to FPaginaContenido, so only that type may be added
     * here.
     */
    private ArrayList<Fragment> lstPaginas = new ArrayList<>();
    //Dialogo
    private FDBuscar dBuscar;
    private FDAjustes dAjustes;
    private FDAcerca dAcerca;
    private FDFiltro dFiltro;
    /**
     * Both are replaced by a new instance each time they are shown. The identity check in
     * onDialogPositiveClick therefore only matches the most recently shown confirmation.
     */
    private FDConfirmar dSalir, dUsuario;
    private NotificationCompat.Builder builder;
    //ViewPager2
    private ViewPager2 vpPaginaContenedor2;

    //Metodos del ciclo de vida del activity
    @Override
    public void onCreate(Bundle sIntanciaGuardada) {
        super.onCreate(sIntanciaGuardada);
        // The order matters: addComponentes reads oPerfil, which is set here, and addEventos
        // attaches a listener to imaPerfil, which is assigned inside addComponentes.
        mDatosIniciales(TAG);
        addComponentes();
        addEventos();
        // Runs with the empty search text set in mDatosIniciales, so the first load is unfiltered.
        new HiloBuscar().execute();
    }

    @Override
    void mDatosIniciales(String sNombre) {
        super.mDatosIniciales(sNombre);
        // The theme must be set before setContentView so that the layout inflates with it.
        setTheme(modelo.mResTema());
        setContentView(R.layout.a_main);
        //Objetos
        oPerfil = oSesion.getoPerfil();
        modContenido = ModContenido.getInstance();
        oSesion.setsBuscar("");
        // Loads all publications of this profile into the session, keyed by the profile id.
        oSesion.setLstPublicaciones(ModPerfilPublicacion.getInstance().mConsultar(oPerfil.getiId()));
        mLog("Salio");
    }

    @Override
    void addComponentes() {
        super.addComponentes();
        dBuscar = new FDBuscar();
        dFiltro = new FDFiltro();
        //Paginas del contenido
        mAgregarPaginas();
        btnFlotante2 = findViewById(R.id.btnFlotante2);
        btnPedido = findViewById(R.id.btnPedido);
        lblCantidaPedido = findViewById(R.id.lblCantidaPedido);
        vpPaginaContenedor2 = findViewById(R.id.vpPaginaContenedor2);
        //Perfil y navegacion
        mAgregarPerfil();
        mAgregarNavegacion();
        //Toolbas de la app
        tbHerramientas.setTitle(oPerfil.getsNombre());
        // With exactly one page the tab strip is hidden, so that page's title goes into the
        // subtitle instead. With two or more pages the subtitle is empty and the tabs show the
        // titles.
        tbHerramientas.setSubtitle((adaptaPagina.getItemCount() == 1) ? adaptaPagina.getTitulo(0) : "");
        //Si existe barra de herramientas
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(oPerfil.getsNombre());
            getSupportActionBar().setSubtitle((adaptaPagina.getItemCount() == 1) ? adaptaPagina.getTitulo(0) : "");
        } else {
            // Without a support action bar, the toolbar subtitle set just above is replaced by the
            // profiles label.
            tbHerramientas.setSubtitle(oLenguaje.getsPerfiles());
        }
        mLog("Salio");
    }

    //Metodos personalizado(privado)
    private void mAgregarPaginas() {
        // Publications are queried by profile id. Each one becomes a page, and its name becomes
        // the tab title.
        ArrayList<ObjPerfilPublicacion> lPublicaciones = ModPerfilPublicacion.getInstance().mConsultarSinApartado(oPerfil.getiId());
        ArrayList<String> lTitulos = new ArrayList<>();
        // An empty result still yields one page, built from a default ObjPerfilPublicacion, so the
        // pager and the later getTitulo(0) call always have an item.
        if (lPublicaciones.size() == 0) {
            lPublicaciones.add(new ObjPerfilPublicacion());
        }
        for (ObjPerfilPublicacion oPerfilPublicacion : lPublicaciones) {
            FPaginaContenido fPagina = new FPaginaContenido();
            Bundle oDatos = new Bundle();
            // Each page gets its publication id under the key "FPaginaContenido".
            oDatos.putInt("FPaginaContenido", oPerfilPublicacion.getiId());
            fPagina.setArguments(oDatos);
            lstPaginas.add(fPagina);
            lTitulos.add(oPerfilPublicacion.getsNombre());
        }
        adaptaPagina.addFragment(lstPaginas, lTitulos);
        vpPaginaContenedor.setAdapter(adaptaPagina);
        // Tabs are labelled by position from lTitulos. That list is built in the same loop as
        // lstPaginas, so index i of one always matches index i of the other.
        new TabLayoutMediator(tlPestanas, vpPaginaContenedor, (tab, posicion) -> tab.setText(lTitulos.get(posicion))).attach();
        // The strip shows only when there are at least two pages. For example, 4 pages use
        // MODE_AUTO, while 2 or 3 pages use MODE_FIXED.
        tlPestanas.setVisibility((adaptaPagina.getItemCount() > 1) ? View.VISIBLE : View.GONE);
        tlPestanas.setTabMode((adaptaPagina.getItemCount() > 3) ? TabLayout.MODE_AUTO : TabLayout.MODE_FIXED);
    }

    private void mAgregarPerfil() {
        // Any exception while filling the header is shown to the user through mMensaje rather than
        // thrown, and the header is left partly filled.
        try {
            ImageView imaFondo = findViewById(R.id.imaFondo);
            // An empty image string falls back to a bundled drawable. Any other value is handed to
            // Glide, which loads it into the view.
            if (oPerfil.getsImagen().equals("")) {
                imaFondo.setImageResource(R.drawable.ic_launcher_foreground);
            } else {
                Glide.with(this).load(oPerfil.getsImagen()).into(imaFondo);
            }
            View vCabeza = nvNavegacion.getHeaderView(0);
            LinearLayout llNombre = vCabeza.findViewById(R.id.llNombreApp);
            ImageView imaUsuario = vCabeza.findViewById(R.id.imaUsuario);
            TextView lblLogo = vCabeza.findViewById(R.id.lblLogo);
            TextView lblVersion = vCabeza.findViewById(R.id.lblVersion);
            TextView lblUsuario = vCabeza.findViewById(R.id.lblUsuario);
            FrameLayout flImagen = vCabeza.findViewById(R.id.flImagen);
            lblLogo.setText(oPerfil.getsNombre());
            lblVersion.setText(oLenguaje.getsAppVersion());
            imaPerfil = vCabeza.findViewById(R.id.imaPerfil);
            if (oPerfil.getsImagen().equals("")) {
                imaPerfil.setImageResource(R.drawable.perfil);
            } else {
                Glide.with(this).load(oPerfil.getsImagen()).into(imaPerfil);
            }
            //Usuario
            if (oSesion.getoUsuarioCliente() != null && oSesion.getoUsuarioCliente().getiId() > 0) {
                lblUsuario.setText(oUsuario.getsUsuario());
                flImagen.setVisibility(View.VISIBLE);
                lblUsuario.setVisibility(View.VISIBLE);
                if (oUsuario.getsImagen().equals("")) {
                    imaUsuario.setImageResource(R.drawable.mi_perfil);
                } else {
                    Glide.with(this).load(oUsuario.getsImagen()).into(imaUsuario);
                }
            } else {
                flImagen.setVisibility(View.GONE);
                lblUsuario.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            mMensaje(ObjConstante.LOG_EXCEPCION, e.getMessage());
        }
    }

    private void mAgregarNavegacion() {
        try {
            // Items are addressed by their position in the drawer menu, so reordering the menu
            // resource changes which item each rule controls. Item 2 shows when the location is
            // non-empty and item 5 when the donation value is non-empty. Item 10 shows when
            // iIdContenido is 0, item 11 when that holds or a user is logged in, and items 12 and
            // 13 only for a logged-in user. An exception is logged, not thrown, and items set
            // before the failing call keep their new visibility.
            nvNavegacion.getMenu().getItem(2).setVisible(!oPerfil.getsUbicacionGoogle().equals(""));
            nvNavegacion.getMenu().getItem(5).setVisible(!oPerfil.getsURLDonar().equals(""));
            nvNavegacion.getMenu().getItem(6).setVisible(!oPerfil.mURL(ObjConstante.RED_GOOGLE).getsURL().equals(""));
            nvNavegacion.getMenu().getItem(7).setVisible(!oPerfil.mURL(ObjConstante.RED_GOOGLE).getsURL().equals(""));
            nvNavegacion.getMenu().getItem(10).setVisible(oLenguaje.getiIdContenido() == 0);
            nvNavegacion.getMenu().getItem(11).setVisible(oLenguaje.getiIdContenido() == 0 || (oUsuario != null && oUsuario.getiId() > 0));
            nvNavegacion.getMenu().getItem(12).setVisible((oUsuario != null && oUsuario.getiId() > 0));
            nvNavegacion.getMenu().getItem(13).setVisible((oUsuario != null && oUsuario.getiId() > 0));
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(TAG, "Menu navegacion: " + e.getMessage());
        }
    }

    //Metodos Sobreescritos
    @Override
    public void addEventos() {
        super.addEventos();
        // This activity is the single listener for all four clickable views, and onClick tells
        // them apart by reference.
        nvNavegacion.setNavigationItemSelectedListener(this);
        btnFlotante.setOnClickListener(this);
        btnFlotante2.setOnClickListener(this);
        btnPedido.setOnClickListener(this);
        // imaPerfil must already be assigned by mAgregarPerfil, which runs during addComponentes.
        imaPerfil.setOnClickListener(this);
        mLog("Salio");
    }

    @Override
    public void onPageSelected(int posicion) {
        // Refreshes the footer each time the user swipes to another page.
        mActualizaPagina(posicion);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // While the main tutorial flag is not 1, these clicks do nothing beyond super.onClick.
        if (oConfiguracion.getiTutorialMain() == 1) {
            if (v == btnFlotante) {
                // Clears the search text and reloads the full list before showing the search
                // dialog.
                oSesion.setsBuscar("");
                new HiloBuscar().execute();
                dBuscar.show(getSupportFragmentManager(), oLenguaje.getsBuscar());
            } else if (v == btnFlotante2) {
                FDContactar dContactar = new FDContactar();
                dContactar.show(getSupportFragmentManager(), oLenguaje.getsContactanos());
            } else if (v == btnPedido) {
                if (oSesion.getoUsuarioCliente() != null && oSesion.getoUsuarioCliente().getiId() > 0) {
                    // The cart order is created only once per session, linking the profile id to
                    // the client id. Later taps reuse the same order.
                    if (oSesion.getoPedidoCarrito() == null) {
                        ObjPerfilPedido oPerfilPedido = new ObjPerfilPedido();
                        oPerfilPedido.setiIdPer(oSesion.getoPerfil().getiId());
                        oPerfilPedido.setiIdPeC(oSesion.getoUsuarioCliente().getiId());
                        oSesion.setoPedidoCarrito(oPerfilPedido);
                    }
                    modelo.mIrActivity(PedidoCarrito.class);
                } else {
                    // For a user who is not logged in, a positive answer to this dialog is handled
                    // in onDialogPositiveClick, which opens LoginCliente.
                    dUsuario = new FDConfirmar();
                    dUsuario.setsTitulo(oLenguaje.getsUsuarioIncorrecto());
                    dUsuario.setsMensaje(oLenguaje.getsUsuarioNoLogueado());
                    dUsuario.show(getSupportFragmentManager(), oLenguaje.getsUsuarioIncorrecto());
                }
            } else if (v == imaPerfil) {
                // When iIdContenido is not 0, taps raise the counter up to 5, and the sixth tap
                // opens Log. For example, starting from 0, taps one to five give 1 to 5, and tap
                // six opens Log. When iIdContenido is 0, the first tap opens Log.
                if (iVerLog < 5 && oLenguaje.getiIdContenido() != 0) {
                    iVerLog++;
                } else {
                    // Log is opened with a fresh, empty content object in the session.
                    oSesion.setoContenido(new ObjContenido());
                    modelo.mIrActivity(Log.class);
                }
            }
        }
        mLog("Salio");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment fragmento) {
        super.onDialogPositiveClick(fragmento);
        //Aplica la busqueda
        if (fragmento == dBuscar) {
            // Stores the typed text and the "antiguo" flag in the session, then reruns the search
            // in the background and records the text in the history.
            oSesion.setsBuscar(dBuscar.getBuscar());
            oSesion.setbVerAntiguo(dBuscar.isAntiguo());
            new HiloBuscar().execute();
            modelo.mAgregarHistorico(dBuscar.getBuscar());
        } else if (fragmento == dAjustes) {
            // The theme is applied only when it changed. A font size change restarts the screen by
            // opening a new Main and finishing this one.
            if (dAjustes.getiTema() != oConfiguracion.getiTema()) {
                oConfiguracion.setiTema(dAjustes.getiTema());
                modelo.mAplicarTema();
            }
            if (dAjustes.getiLetra() != oConfiguracion.getiLetra()) {
                oConfiguracion.setiLetra(dAjustes.getiLetra());
                modelo.mIrActivity(Main.class);
                finish();
            }
        } else if (fragmento == dSalir) {
            // Confirming exit marks the configuration as logged out before closing the activity.
            oConfiguracion.setiLogeado(ObjConstante.NO);
            finish();
        } else if (fragmento == dFiltro) {
            // Unlike the search, the filter queries the model directly here instead of through
            // HiloBuscar.
            oConfiguracion.setiFiltro(dFiltro.getPosicion());
            oSesion.setsBuscar("");
            oSesion.setsOrdenar(dFiltro.getOrdenar());
            // The filter starts from an empty search and reorders by the chosen option, kept in the
            // session for later searches, then the pages and footer are refreshed.
            oSesion.setLstContenidos(modContenido.mConsultar(oPerfil.getiId(), oSesion.getsBuscar(), oSesion.getsOrdenar()));
            //Actualiza la lista de contenido
            mActializarContenidos();
            // The footer is recalculated for the currently selected tab.
            mActualizaPagina(tlPestanas.getSelectedTabPosition());
        } else if (fragmento == dUsuario) {
            modelo.mIrActivity(LoginCliente.class);
            finish();
        }
        mLog("Salio");
    }

    @Override
    public void onDialogNeutralClick(DialogFragment dialogo) {
        super.onDialogNeutralClick(dialogo);
        // The neutral button in the settings dialog resets all four tutorial flags to 0 and
        // restarts the main tutorial. While the main flag is 0, onClick and onOptionsItemSelected
        // ignore input.
        if (dialogo == dAjustes) {
            oConfiguracion.setiTutorialMain(0);
            oConfiguracion.setiTutorialDetalle(0);
            oConfiguracion.setiTutorialEdicion(0);
            oConfiguracion.setiTutorialTienda(0);
            new PTutorial(this, PTutorial.TUTO_MAIN);
            llAyuda.setVisibility(View.VISIBLE);
        } else if (dialogo == dAcerca) { //Abre el sitio de alta segun la categoria del perfil
            // Opens a sign-up page chosen by the profile category, with the profile's user id
            // appended as the U parameter. Any other category does nothing.
            switch (oSesion.getoPerfil().getiIdCat()) {
                case ObjConstante.CATEGORIA_PROPIO:
                case ObjConstante.CATEGORIA_PROPIO_D:
                    modelo.mVerSitioWeb("https://sitio-uno.example/alta.php?U=" + oPerfil.getiIdUsu());
                    break;
                case ObjConstante.CATEGORIA_APMO:
                case ObjConstante.CATEGORIA_APMO_D:
                    modelo.mVerSitioWeb("https://sitio-dos.example/alta.php?U=" + oPerfil.getiIdUsu());
                    break;
                case ObjConstante.CATEGORIA_INRI:
                case ObjConstante.CATEGORIA_INRI_F:
                case ObjConstante.CATEGORIA_INRI_D:
                    modelo.mVerSitioWeb("https://sitio-tres.example/alta.php?U=" + oPerfil.getiIdUsu());
                    break;
            }
        }
        mLog("Salio");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Infla el Menu; esto agrega elementos a la barra de acción si está presente.
        getMenuInflater().inflate(R.menu.m_main, menu);
        try {
            // Las redes 1 a 15 están en su misma posición del menú; 98, 99 y 100 van en 16, 17 y 18.
            for (int x = 0; x < oPerfil.getLstRedes().size(); x++) {
                // A network id outside the menu's range throws, which stops the loop. The
                // exception is logged, and items already shown stay visible.
                int iRed = oPerfil.getLstRedes().get(x).getoRedSocial().getiId();
                menu.getItem(iRed < 98 ? iRed : iRed - 82).setVisible(true);
            }
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(TAG, "Menu Redes: " + e.getMessage());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int iId = item.getItemId();
        // The same tutorial gate as onClick applies: until the flag is 1, only true is returned.
        if (oConfiguracion.getiTutorialMain() == 1) {
            if (iId == android.R.id.home) { // Abre el menu de navegacion
                dlCaja.openDrawer(GravityCompat.START);
            } else if (iId == R.id.itmAjustes) {
                dAjustes = new FDAjustes();
                dAjustes.show(getSupportFragmentManager(), oLenguaje.getsAjustes());
            } else if (iId == R.id.itmFiltro) {
                dFiltro.show(getSupportFragmentManager(), oLenguaje.getsFiltro());
            } else if (iId == R.id.itmAyuda) {
                oConfiguracion.setiTutorialMain(0);
                new PTutorial(this, PTutorial.TUTO_MAIN);
                llAyuda.setVisibility(View.VISIBLE);
            } else if (iId == R.id.itmPaginaWeb) {
                // Each social item passes its network constant to mVerSitioWeb.
                modelo.mVerSitioWeb(ObjConstante.RED_PAGINA);
            } else if (iId == R.id.itmFacebook) {
                modelo.mVerSitioWeb(ObjConstante.RED_FACEBOOK);
            } else if (iId == R.id.itmYouTube) {
                modelo.mVerSitioWeb(ObjConstante.RED_YOUTUBE);
            } else if (iId == R.id.itmTwitter) {
                modelo.mVerSitioWeb(ObjConstante.RED_TWITTER);
            } else if (iId == R.id.itmInstagran) {
                modelo.mVerSitioWeb(ObjConstante.RED_INSTAGRAM);
            } else if (iId == R.id.itmLinkedin) {
                modelo.mVerSitioWeb(ObjConstante.RED_LINKEDIN);
            } else if (iId == R.id.itmTikTok) {
                modelo.mVerSitioWeb(ObjConstante.RED_TIKTOK);
            } else if (iId == R.id.itmSoundCloud) {
                modelo.mVerSitioWeb(ObjConstante.RED_SOUNDCLOUD);
            } else if (iId == R.id.itmSpotify) {
                modelo.mVerSitioWeb(ObjConstante.RED_SPOTIFY);
            } else if (iId == R.id.itmMercadoLibre) {
                modelo.mVerSitioWeb(ObjConstante.RED_MERCADO_LIBRE);
            } else if (iId == R.id.itmGoogle) {
                modelo.mVerSitioWeb(ObjConstante.RED_GOOGLE);
            } else if (iId == R.id.itmAmazon) {
                modelo.mVerSitioWeb(ObjConstante.RED_AMAZON);
            } else if (iId == R.id.itmRappi) {
                modelo.mVerSitioWeb(ObjConstante.RED_RAPPI);
            } else if (iId == R.id.itmDidiFood) {
                modelo.mVerSitioWeb(ObjConstante.RED_DIDI_FOOD);
            } else if (iId == R.id.itmUberEats) {
                modelo.mVerSitioWeb(ObjConstante.RED_UBER_EATS);
            } else if (iId == R.id.itmTienda) {
                modelo.mVerSitioWeb(ObjConstante.RED_TIENDA);
            } else if (iId == R.id.itmRedSocial) {
                modelo.mVerSitioWeb(ObjConstante.RED_OTRA_RED_SOCIAL);
            } else if (iId == R.id.itmOtro) {
                modelo.mVerSitioWeb(ObjConstante.RED_OTRO);
            }
        }
        // Every item, matched or not, is reported as handled.
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int iId = item.getItemId();
        // Unchecking keeps the tapped item from staying highlighted in the drawer.
        item.setChecked(false);
        if (iId == R.id.nav_log) {
            modelo.mIrActivity(Log.class);
        } else if (iId == R.id.nav_acerca) {
            // The counter can reach 5 through profile image taps, and this item and donate keep
            // raising it. For example, from 5, two more taps here give 7, and the next tap on
            // about or donate opens Log. Above 7 it never matches again.
            if (iVerLog == 7) {
                modelo.mIrActivity(Log.class);
            } else {
                iVerLog++;
                dAcerca = new FDAcerca();
                dAcerca.show(getSupportFragmentManager(), oLenguaje.getsAcerca());
            }
        } else if (iId == R.id.nav_politica) {
            modelo.mVerPolitica();
        } else if (iId == R.id.nav_ubicacion) {
            modelo.mVerSitioWeb(oPerfil.getsUbicacionGoogle());
        } else if (iId == R.id.nav_telefono) {
            modelo.mLlamar(oPerfil.getsTelefono());
        } else if (iId == R.id.nav_salir) {
            dSalir = new FDConfirmar();
            dSalir.setsTitulo("");
            dSalir.setsMensaje(oLenguaje.getsPreguntaSalir());
            dSalir.show(getSupportFragmentManager(), oLenguaje.getsSalir());
        } else if (iId == R.id.nav_donar) {
            if (iVerLog == 7) {
                modelo.mIrActivity(Log.class);
            } else {
                iVerLog++;
                // A donation value containing "http" is opened as a link. Any other value is shown
                // as a plain message.
                if (oPerfil.getsURLDonar().contains("http")) {
                    modelo.mVerSitioWeb(oPerfil.getsURLDonar());
                } else {
                    mMensaje(ObjConstante.LOG_MENSAJE, oPerfil.getsURLDonar());
                }
            }
        } else if (iId == R.id.nav_valorar) {
            modelo.mValorarAplicacion();
        } else if (iId == R.id.nav_compartir) {
            modelo.mCompartir(oSesion.getoPerfil().mURL(ObjConstante.RED_GOOGLE).getsURL());
        } else if (iId == R.id.nav_contacto) {
            modelo.mEnviarEmail(oPerfil.getsCorreo());
        } else if (iId == R.id.nav_perfil) {
            modelo.mIrActivity(Perfil.class);
            // Going to the profile screen also finishes this one.
            finish();
        } else if (iId == R.id.nav_perfil_notificacion) {
            // Notifications are allowed for a logged-in client, or without login when iIdContenido
            // is 0.
            if (mValidarUsuario() || oLenguaje.getiIdContenido() == 0) {
                modelo.mIrActivity(PerfilNotificacion.class);
            } else {
                mMensaje(oLenguaje.getsUsuarioNoLogueado());
            }
        } else if (iId == R.id.nav_perfil_pedidos) {
            if (mValidarUsuario()) {
                modelo.mIrActivity(PerfilPedido.class);
            } else {
                mMensaje(oLenguaje.getsUsuarioNoLogueado());
            }
        } else if (iId == R.id.nav_mi_perfil) {
            if (mValidarUsuario()) {
                modelo.mIrActivity(PerfilCliente.class);
            } else {
                mMensaje(oLenguaje.getsUsuarioNoLogueado());
            }
        }
        // The drawer closes after every item, including unmatched ones.
        dlCaja.closeDrawers();
        return true;
    }

    private boolean mValidarUsuario() {
        // A user counts as logged in only when the client object is non-null and has a positive
        // id.
        return oSesion.getoUsuarioCliente() != null && oSesion.getoUsuarioCliente().getiId() > 0;
    }

    //Metodos (publico)
    @Override
    public void mBuscar() {
        super.mBuscar();
        try {
            // A new search resets the stored filter position to 0.
            oConfiguracion.setiFiltro(0);
            oSesion.setLstContenidos(modContenido.mConsultar(oPerfil.getiId(), oSesion.getsBuscar(), oSesion.getsOrdenar()));
            oSesion.setLstPublicidades(ModPublicidad.getInstance().mConsultar(oSesion.getoPerfil().getiId(), oConfiguracion.getiPublicidad()));
            // Each active item sets the flag to GONE until the first inactive item sets it to
            // VISIBLE and ends the loop. For example, [active, inactive] gives GONE and then
            // VISIBLE. An empty list leaves the previous value untouched.
            for (ObjContenido oContenido : oSesion.getLstContenidos()) {
                if (!oContenido.isbActivo()) {
                    oConfiguracion.setiMostrarAntiguo(View.VISIBLE);
                    break;
                }
                oConfiguracion.setiMostrarAntiguo(View.GONE);
            }
            // Ad images are preloaded only after the main tutorial is finished and the ad setting
            // is above 0.
            if (oConfiguracion.getiTutorialMain() == 1 && oConfiguracion.getiPublicidad() > 0) {
                ModPublicidad.getInstance().mCargarImagenes();
            }
            mLog("Salio");
        } catch (Exception e) {
            mMensaje(ObjConstante.LOG_EXCEPCION, e.getMessage());
        }
    }

    @Override
    public void mAjustes() {
        super.mAjustes();
        // Refreshes every page and the footer before the buttons are updated.
        mActializarContenidos();
        mActualizaPagina(tlPestanas.getSelectedTabPosition());
        //Menu Pedidos
        boolean bEsEnCatalogo = false;
        // The order button shows when at least one content item is of the sale type. The badge
        // shows the detail count of the session's order when that count is above 0.
        for (ObjContenido oContenido : oSesion.getLstContenidos()) {
            if (oContenido.getiIdTCo() == ObjConstante.TIPO_CONTENIDO_VENTA) {
                bEsEnCatalogo = true;
                break;
            }
        }
        btnPedido.setVisibility((bEsEnCatalogo) ? View.VISIBLE : View.GONE);
        if (bEsEnCatalogo && oSesion.getoPerfilPedido().getLstDetalles().size() > 0) {
            lblCantidaPedido.setText(String.valueOf(oSesion.getoPerfilPedido().getLstDetalles().size()));
            lblCantidaPedido.setVisibility(View.VISIBLE);
        } else {
            lblCantidaPedido.setVisibility(View.GONE);
        }
        //Boton de accion flotante para la llamada
        if (oSesion.getoPerfil().getsTelefono().equals("")) {
            btnFlotante2.setVisibility(View.GONE);
        }
        //Ver el tutorial de ayuda
        try {
            // A main tutorial flag of 0 means the tutorial has not been finished yet, so it is
            // started and the help layer is shown.
            if (oConfiguracion.getiTutorialMain() == 0) {
                new PTutorial(this, PTutorial.TUTO_MAIN);
                llAyuda.setVisibility(View.VISIBLE);
            } else {
                llAyuda.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(TAG, "Tutorial ayuda: " + e.getMessage());
        }
        mLog("Salio");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh request in the session is consumed once: pages are refreshed and the flag is
        // cleared.
        if (oSesion.isbActualizar()) {
            mActializarContenidos();
            oSesion.setbActualizar(false);
        }
        // The badge follows the cart's detail count. Without a cart, the badge is left as it was.
        if (oSesion.getoPedidoCarrito() != null) {
            if (oSesion.getoPedidoCarrito().getLstDetalles().size() > 0) {
                lblCantidaPedido.setText(String.valueOf(oSesion.getoPedidoCarrito().getLstDetalles().size()));
                lblCantidaPedido.setVisibility(View.VISIBLE);
            } else {
                lblCantidaPedido.setVisibility(View.GONE);
            }
        }
        mLog("Salio");
    }

    @Override
    public void mMostrarBarraProgreso(boolean bMostrar) {
        // While progress shows, the pager and all three floating buttons are hidden. Turning
        // progress off makes every one of them visible.
        pbProgreso.setVisibility((bMostrar) ? View.VISIBLE : View.GONE);
        vpPaginaContenedor.setVisibility((bMostrar) ? View.GONE : View.VISIBLE);
        btnFlotante.setVisibility((bMostrar) ? View.GONE : View.VISIBLE);
        btnFlotante2.setVisibility((bMostrar) ? View.GONE : View.VISIBLE);
        btnPedido.setVisibility((bMostrar) ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int iCodigo, KeyEvent kEvento) {
        // Back asks for confirmation instead of closing. A positive answer is handled by the
        // dSalir branch of onDialogPositiveClick.
        if (iCodigo == KeyEvent.KEYCODE_BACK) {
            dSalir = new FDConfirmar();
            dSalir.setsTitulo("");
            dSalir.setsMensaje(oLenguaje.getsPreguntaSalir());
            dSalir.show(getSupportFragmentManager(), oLenguaje.getsSalir());
            return true;
        }
        // Only Back is consumed; other keys (volume, etc.) go on to the default handling.
        return super.onKeyDown(iCodigo, kEvento);
    }

    private void mActualizaPagina(int iPosicion) {
        int iContador = 1;
        for (int x = 0; x < oSesion.getLstContenidos().size(); x++) {
            ObjContenido oContenido = oSesion.getLstContenidos().get(x);
            // A publication id of 0 counts as 1, and a content item matches the page at position p
            // when its id equals p + 1. For example, position 0 matches ids 0 and 1.
            int iIdPublicacion = (oContenido.getoPublicacion().getiId() == 0) ? 1 : oContenido.getoPublicacion().getiId();
            if (iIdPublicacion == iPosicion + 1) {
                iContador = (oContenido.isbActivo()) ? iContador : iContador + 1;
            }
        }
        // The footer text is the size of the session's content list.
        lblPiePagina.setText(String.valueOf(oSesion.getLstContenidos().size()));
    }

    private void mActializarContenidos() {
        // Asks every content page to reload from the session.
        for (Fragment oFragmento : lstPaginas) {
            ((FPaginaContenido) oFragmento).mActualizar();
        }
    }

    @Override
    public void mRefrescar() {
        super.mRefrescar();
        // Reloads the details of the current content by profile id and content id before deciding
        // where to show them.
        oSesion.getoContenido().setLstDetalle(ModContenidoDetalle.getInstance().mConsultarContenidoDetalles(oSesion.getoPerfil().getiId(), oSesion.getoContenido().getiId()));
        // When the second pager is hidden, Detalle opens only if there is at least one detail,
        // followed by an ad. Otherwise, a new adapter with a single detail page replaces the
        // second pager's adapter on every refresh.
        if (vpPaginaContenedor2.getVisibility() == View.GONE) {
            if (oSesion.getoContenido().getLstDetalle().size() > 0) {
                modelo.mIrActivity(Detalle.class);
                modelo.mMuestraPublicidad();
            }
        } else {
            FAdaptaPagina adaptaPagina = new FAdaptaPagina(this);
            FLContenidoDetalle fPagina = new FLContenidoDetalle();
            adaptaPagina.addFragment(fPagina, oSesion.getoContenido().getsNombre());
            vpPaginaContenedor2.setAdapter(adaptaPagina);
            fPagina.mActualizar();
        }
        mLog("Salio");
    }
}
