package top.selvizo.apps.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

import top.selvizo.apps.activity.configuracion.IDialogListener;
import top.selvizo.apps.activity.fragmento.FAdaptaPagina;
import top.selvizo.apps.modelo.Modelo;
import top.selvizo.apps.objeto.ObjAnuncio;
import top.selvizo.apps.objeto.ObjConfiguracion;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjLenguaje;
import top.selvizo.apps.objeto.ObjLog;
import top.selvizo.apps.objeto.ObjSesion;
import top.selvizo.apps.objeto.ObjUsuarioCliente;

/**
 * Clase padre con las implementaciones comunes entre las distintas pantallas de la aplicación.
 */
public class App extends AppCompatActivity
        implements IDialogListener, View.OnClickListener, TextToSpeech.OnInitListener
        , ViewPager.OnPageChangeListener {
    /**
     * Etiqueta de la clase.
     */
    private static final String TAG = "App";
    /**
     * Etiqueta con el nombre de la clase
     */
    private String sTag = TAG;
    /**
     * Constante para suprimir las acciones de vistas.
     */
    static final int GONE = View.GONE;
    /**
     * Constante para mostrar las acciones de vistas.
     */
    static final int VISIBLE = View.VISIBLE;
    /**
     * Etiqueta para mostrar mensaje temporal.
     */
    private static final int CORTO = Snackbar.LENGTH_SHORT;
    /**
     * Contiene el color asignado al icono
     */
    int iColorIcono;
    /**
     * Contiene el color primario del tema actual
     */
    int iColorPrimario;
    /**
     * Contiene el color acento del tema actual
     */
    int iColorAcento;
    /**
     * Contiene el ColorStateList primario asignado al tema
     */
    ColorStateList cslColorPrimario;
    /**
     * Contiene el ColorStateList acento asignado al tema
     */
    ColorStateList cslColorAcento;
    /**
     * Contiene el recurso de la imagen que se insertará.
     */
    private int iResImagenBoton;
    /**
     * Contiene el recurso del menú que mostrará en el ActionBar.
     */
    private int iResImagenMenu;
    /**
     * Contiene las herramientas de la actividad
     */
    Toolbar tbHerramientas;
    /**
     * Contiene el botón flotante que se usará
     */
    FloatingActionButton btnFlotante;
    /**
     * Contiene la barra de progreso a mostrar
     */
    ProgressBar pbProgreso;
    /**
     * Contiene el menú lateral
     */
    NavigationView nvNavegacion;
    /**
     * Contiene todos los componentes del contenido de la aplicación
     */
    DrawerLayout dlCaja;
    /**
     * Contiene el diseño de base para agregar fragmentos a la actividad
     */
    ViewPager2 vpPaginaContenedor;
    /**
     * Contiene las pestañas que se mostrarán debajo de la barra de herramientas
     */
    TabLayout tlPestanas;
    /**
     * Contiene el diseño del pie de página que se mostrará debajo
     */
    LinearLayout llAyuda;
    /**
     * Contiene la etiqueta del pie de página del cuadro de diálogo
     */
    TextView lblPiePagina;
    /**
     * Contiene el sintetizador de texto a voz
     */
    TextToSpeech ttsAudio;
    /**
     * Contiene el objeto que se pasaran entre las actividades
     */
    ObjSesion oSesion;
    /**
     * Contiene el modelo obtenido de la sesión
     */
    Modelo modelo;
    /**
     * Contiene la configuración almacenada en preferencias del sistema
     */
    ObjConfiguracion oConfiguracion;
    /**
     * Contiene el objeto con el lenguaje de la aplicación
     */
    ObjLenguaje oLenguaje;
    /**
     * Contiene el objeto con el usuario cliente de la sesión
     */
    ObjUsuarioCliente oUsuario;
    /**
     * Contiene el adaptador de la paginación
     */
    FAdaptaPagina adaptaPagina;
    /**
     * Contiene el objeto con los registros de log
     */
    ObjLog oLog = new ObjLog();

    /**
     * Metodo que al ser sobre escrito debe de indicarse que layout tendrá y su contenido
     *
     * @param bundle Paquete que hereda
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Drawable defaults are set here, before any subclass setup, so addComponentes uses the
        // search icon for the floating button and the menu icon for the toolbar unless the setters
        // are called first.
        super.onCreate(bundle);
        this.iResImagenBoton = R.drawable.buscar;
        this.iResImagenMenu = R.drawable.menu;
    }

    /**
     * Metodo que usa para obtener los datos que se usarán en el inicio de la pantalla.
     */
    void mDatosIniciales(String sTag) {
        // Any exception here is only written to the debug log, so later calls can still meet a
        // null oConfiguracion, modelo or oLenguaje and fail in the logging helpers.
        try {
            this.sTag = sTag;
            // The session is a shared instance, and each screen overwrites its configuration,
            // language, ad object and model on entry. The last screen to run this sets the state
            // for the others.
            this.oSesion = ObjSesion.getInstance();
            this.oSesion.setoConfiguracion(ObjConfiguracion.getInstance(this));
            this.oSesion.setoLenguaje(ObjLenguaje.getInstance(this));
            this.oSesion.setoAnuncio(ObjAnuncio.getInstance(this));
            this.oSesion.setModelo(new Modelo());
            // The session points to this activity so shared code can reach the current screen.
            // onResume resets it because another screen may have replaced it.
            this.oSesion.setoActivity(this);
            this.oConfiguracion = oSesion.getoConfiguracion();
            this.oLenguaje = oSesion.getoLenguaje();
            this.modelo = this.oSesion.getModelo();
            this.iColorPrimario = this.modelo.getColorPrimario();
            this.iColorAcento = this.modelo.getColorAcento();
            this.iColorIcono = this.modelo.getColorIcono();
            this.cslColorPrimario = this.modelo.getColorStateListPrimario();
            this.cslColorAcento = this.modelo.getColorStateListAceto();
            // The theme colours are read before mAplicarTema runs, so they come from the model
            // state at that moment.
            this.modelo.mAplicarTema();
            // This must come after oConfiguracion is assigned, because mCrearLog writes through
            // it.
            mCrearLog(ObjConstante.LOG_MENSAJE, sTag, "mDatosIniciales", "Entro");
            this.oUsuario = oSesion.getoUsuarioCliente();
        } catch (Exception ex) {
            Log.d(sTag, "mDatosIniciales: " + ex.getMessage());
        }
    }

    /**
     * Método usado para cambiar la imagen que se presentará en el botón flotante.
     *
     * @param iResImagenBoton Recurso con la imagen a mostrar.
     */
    void setiResImagenBoton(int iResImagenBoton) {
        this.iResImagenBoton = iResImagenBoton;
    }

    /**
     * Método usado para cambiar la imagen que se presentará en el menú.
     *
     * @param iResImagenMenu Recurso con la imagen a mostrar.
     */
    void setiResImagenMenu(int iResImagenMenu) {
        this.iResImagenMenu = iResImagenMenu;
    }

    /**
     * Metodo que al ser sobre escrito debe de indicarse que componentes se usarán en la pantalla
     * y la configuración inicial a cada uno de ellos.
     */

    void addComponentes() {
        // The "Log" screen skips the entry log record, which keeps the log view from adding
        // records about itself.
        if (!this.sTag.equals("Log")) {
            this.mCrearLog(ObjConstante.LOG_MENSAJE, this.sTag, "addComponentes", "Entro");
        }
        // TextToSpeech calls onInit on this activity later. ttsAudio is assigned before that call
        // arrives.
        this.ttsAudio = new TextToSpeech(getApplicationContext(), this);
        try {
            this.tbHerramientas = findViewById(R.id.tbHerramientas);
            this.setSupportActionBar(this.tbHerramientas);
            // This check runs after the toolbar is installed, so the up arrow shows on it.
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception ex) {
            this.mLog(ObjConstante.LOG_EXCEPCION, "Toolbar: " + ex.getMessage());
        }
        try {
            // Each screen has its own adapter, bound to this activity.
            this.adaptaPagina = new FAdaptaPagina(this);
        } catch (Exception ex) {
            this.mLog(ObjConstante.LOG_EXCEPCION, "adaptaPagina : " + ex.getMessage());
        }
        // Each view lookup has its own try block, so a layout without one view still sets up the
        // rest. The missing field stays null, and callers must handle that.
        try {
            this.dlCaja = findViewById(R.id.dlCaja);
        } catch (Exception ex) {
            this.mLog(ObjConstante.LOG_EXCEPCION, "dlCaja : " + ex.getMessage());
        }
        try {
            this.nvNavegacion = findViewById(R.id.nvMenu);
        } catch (Exception ex) {
            this.mLog(ObjConstante.LOG_EXCEPCION, "nvNavegacion: " + ex.getMessage());
        }
        try {
            this.vpPaginaContenedor = findViewById(R.id.vpPaginaContenedor);
        } catch (Exception ex) {
            this.mLog(ObjConstante.LOG_EXCEPCION, "vpPaginaContenedor: " + ex.getMessage());
        }
        try {
            this.tlPestanas = findViewById(R.id.tlPestanas);
            this.tlPestanas.setTabMode(TabLayout.MODE_FIXED);
        } catch (Exception ex) {
            this.mLog(ObjConstante.LOG_EXCEPCION, "tlPestanas: " + ex.getMessage());
        }
        try {
            this.btnFlotante = findViewById(R.id.btnFlotante);
            this.btnFlotante.setImageResource(this.iResImagenBoton);
        } catch (Exception ex) {
            this.mLog(ObjConstante.LOG_EXCEPCION, "btnFlotante: " + ex.getMessage());
        }
        try {
            this.pbProgreso = findViewById(R.id.pbProgreso);
        } catch (Exception ex) {
            this.mLog(ObjConstante.LOG_EXCEPCION, "pbProgreso: " + ex.getMessage());
        }
        try {
            this.lblPiePagina = findViewById(R.id.lblPiePagina);
        } catch (Exception ex) {
            this.mLog(ObjConstante.LOG_EXCEPCION, "lblPiePagina: " + ex.getMessage());
        }
        try {
            this.llAyuda = findViewById(R.id.llAyuda);
            // The help footer starts hidden on every screen.
            this.llAyuda.setVisibility(GONE);
        } catch (Exception ex) {
            this.mLog(ObjConstante.LOG_EXCEPCION, "llAyuda: " + ex.getMessage());
        }
        try {
            // The drawer-style menu icon is only used when the layout has a DrawerLayout. Other
            // screens keep the default up arrow.
            if (this.getSupportActionBar() != null && this.dlCaja != null) {
                VectorDrawableCompat icono = VectorDrawableCompat.create(this.getResources(), this.iResImagenMenu, this.getTheme());
                this.getSupportActionBar().setHomeAsUpIndicator(icono);
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception ex) {
            this.mLog(ObjConstante.LOG_EXCEPCION, this.getLocalClassName() + ": " + ex.getMessage());
        }
    }

    /**
     * Metodo que al ser sobre escrito debe de indicarse que eventos se usarán en los componentes
     * que así lo requieran.
     */
    public void addEventos() {
        this.mCrearLog(ObjConstante.LOG_MENSAJE, this.sTag, "addEventos", "Entro");
    }

    /**
     * Metodo usado para mostrar mensajes y registrarlos.
     *
     * @param iTipo     El tipo de acción
     * @param sMensaje  El mensaje de la acción
     */
    @SuppressWarnings("unused")
    public void mMensaje(int iTipo, String sMensaje) {
        try {
            this.mLog(iTipo, sMensaje);
            // CORTO is -1, which is Snackbar's short-duration value. The Snackbar is anchored to
            // the page container, so screens without it log the message and then go to the catch
            // block.
            Snackbar.make(this.vpPaginaContenedor, sMensaje, App.CORTO).show();
        } catch (Exception e) {
            // This two-argument mLog is the description and content overload, not a class tag. The
            // tag is stored as the description.
            mLog(this.sTag, e.getMessage());
        }
    }

    /**
     * Metodo usado para mostrar mensajes y registrarlos con el tipo de acción por defecto.
     *
     * @param sMensaje  El mensaje de la acción.
     */
    public void mMensaje(String sMensaje) {
        try {
            this.mLog(ObjConstante.LOG_MENSAJE, sMensaje);
            Snackbar.make(this.vpPaginaContenedor, sMensaje, App.CORTO).show();
        } catch (Exception ex) {
            this.mLog(this.sTag, ex.getMessage());
        }
    }

    /**
     * Método usado para agregar los diferentes registros de log.
     *
     * @param sClase        Clase que genera el registro de log.
     * @param sDescripcion  Breve descripción del log.
     * @param sContenido    Contenido del log.
     */
    @Deprecated
    public void mLog(String sClase, String sDescripcion, String sContenido) {
        this.oConfiguracion.mAgregarLog(sClase, sDescripcion, sContenido);
    }

    /**
     * Metodo que construye un nuevo log
     *
     * @param iTipo         Tipo de acción
     * @param sEtiqueta     Etiqueta de la clase
     * @param sMetodo       Método donde se ejecutó
     * @param sDescripcion  Descripción de la acción
     */
    public void mCrearLog(int iTipo, String sEtiqueta, String sMetodo, String sDescripcion) {
        // A new log object replaces the shared one. The short mLog overloads below mutate whatever
        // this call created last, so they take its tag and method.
        this.oLog = new ObjLog(iTipo, sEtiqueta, sMetodo, sDescripcion);
        this.oConfiguracion.mAgregarLog(this.oLog);
    }

    /**
     * Método usado para agregar a los registros de log un mensaje definido.
     *
     * @param sDescripcion Breve descripción de la actividad registrada.
     */
    public void mLog(String sDescripcion) {
        // This reuses the last record and keeps its type, tag, method and content. Only the
        // description changes.
        this.oLog.setsDescripcion(sDescripcion);
        this.oConfiguracion.mAgregarLog(this.oLog);
    }

    /**
     * Método usado para agregar a los registros de log un mensaje definido.
     *
     * @param iTipo        Tipo de evento.
     * @param sDescripcion Breve descripción de la actividad registrada.
     */
    public void mLog(int iTipo, String sDescripcion) {
        // The type set here stays on the shared record, so later mLog(String) calls keep this
        // type.
        this.oLog.setiTipo(iTipo);
        this.oLog.setsDescripcion(sDescripcion);
        this.oConfiguracion.mAgregarLog(this.oLog);
    }

    /**
     * Método usado para agregar a los registros de log un mensaje definido.
     *
     * @param sDescripcion Breve descripción de la actividad registrada.
     * @param sContenido   Contenido del acitivdad registrada.
     */
    public void mLog(String sDescripcion, String sContenido) {
        this.oLog.setsDescripcion(sDescripcion);
        this.oLog.setsContenido(sContenido);
        this.oConfiguracion.mAgregarLog(this.oLog);
    }

    /**
     * Método usado para agregar a los registros de log un mensaje definido.
     *
     * @param iTipo        Tipo de evento
     * @param sDescripcion Breve descripción de la actividad registrada.
     * @param sContenido   Contenido del acitivdad registrada.
     */
    public void mLog(int iTipo, String sDescripcion, String sContenido) {
        this.oLog.setiTipo(iTipo);
        this.oLog.setsDescripcion(sDescripcion);
        this.oLog.setsContenido(sContenido);
        this.oConfiguracion.mAgregarLog(this.oLog);
    }

    /**
     * Metodo que al ser sobre escrito debe de indicarse el proceso que se necesita para realizar
     * la búsqueda.
     */
    public void mBuscar() {
        this.mCrearLog(ObjConstante.LOG_MENSAJE, this.sTag, "mBuscar", "Entro");
    }

    /**
     * Metodo que al ser sobre escrito debe de indicarse el proceso que se necesita para guardar
     * la información actual.
     */
    public void mGuardar() {
        this.mCrearLog(ObjConstante.LOG_MENSAJE, this.sTag, "mGuardar", "Entro");
    }

    /**
     * Metodo que al ser sobre escrito debe de indicarse el proceso que se necesita para eliminar
     * la información actual.
     */
    public void mEliminar() {
        this.mCrearLog(ObjConstante.LOG_MENSAJE, this.sTag, "mEliminar", "Entro");
    }

    /**
     * Metodo que al ser sobre escrito debe de indicarse el proceso que se necesita para mostrar
     * las opciones de ajustes.
     */
    @SuppressWarnings("unused")
    public void mAjustes() {
        this.mCrearLog(ObjConstante.LOG_MENSAJE, this.sTag, "mAjustes", "Entro");
    }

    /**
     * Metodo que al ser sobre escrito debe de indicarse el proceso que se necesita para actualizar
     * la información actual.
     */
    public void mRefrescar() {
        this.mCrearLog(ObjConstante.LOG_MENSAJE, this.sTag, "mRefrescar", "Entro");
    }

    /**
     * Metodo que al ser sobre escrito debe de indicarse el proceso que se necesita para actualizar
     * los datos.
     */
    public void mActualizar() {
        this.mCrearLog(ObjConstante.LOG_MENSAJE, this.sTag, "mActualizar", "Entro");
    }

    /**
     * Metodo que al ser sobre escrito debe de indicarse el proceso que se necesita para actualizar
     * el progreso en la barra de progreso.
     *
     * @param iEstadoBarra   El avance en la barra de progreso.
     * @param sNombreArchivo Nombre del archivo en proceso.
     */
    public void mMostrarAvance(Integer[] iEstadoBarra, String sNombreArchivo) {
    }

    /**
     * Metodo usado para asignar la visibilidad de la barra de progreso.
     *
     * @param bActivo Opción que esconde o muestra la barra de progreso.
     */
    public void mMostrarBarraProgreso(boolean bActivo) {
        try {
            // The progress bar and the content are mutually exclusive. When it is active, the
            // pager and the floating button are hidden.
            this.vpPaginaContenedor.setVisibility(bActivo ? GONE : App.VISIBLE);
        } catch (Exception e) {
            this.oConfiguracion.mAgregarLog(TAG, "vpPaginaContenedor: " + e.getMessage());

        }
        try {
            this.btnFlotante.setVisibility(bActivo ? GONE : App.VISIBLE);
        } catch (Exception e) {
            this.oConfiguracion.mAgregarLog(TAG, "btnFlotante: " + e.getMessage());

        }
        try {
            this.pbProgreso.setVisibility(bActivo ? App.VISIBLE : GONE);
        } catch (Exception e) {
            this.oConfiguracion.mAgregarLog(TAG, "pbProgreso: " + e.getMessage());

        }
    }

    /**
     * Evento llamado al seleccionar algún elemento de las herramientas.
     *
     * @param item El Item del ActionBar que se seleccionó.
     * @return Siempre verdadero.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Every toolbar item, not only home, clears the search text and closes the screen.
            // Subclasses that need other items must override this method.
            this.oSesion.setsBuscar("");
            finish();
        } catch (Exception e) {
            this.mLog(TAG, e.getMessage());
        }
        return true;
    }

    /**
     * El usuario hizo click en un cuadro de diálogo.
     *
     * @param dialog Cuadro de diálogo que se accano con el botón positivo.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        if (!this.sTag.equals("Log")) {
            this.mCrearLog(ObjConstante.LOG_MENSAJE, this.sTag, "onDialogPositiveClick", "Entro");
        }
    }

    /**
     * El usuario hizo click en un cuadro de diálogo.
     *
     * @param dialog Cuadro de diálogo que se accano con el botón neutral.
     */
    @SuppressWarnings("unused")
    @Override
    public void onDialogNeutralClick(DialogFragment dialog) {
        if (!this.sTag.equals("Log")) {
            // The method name recorded here is "onDialogItemClick", not this method's name.
            this.mCrearLog(ObjConstante.LOG_MENSAJE, this.sTag, "onDialogItemClick", "Entro");
        }
    }

    /**
     * Cuando la actividad se reanuda.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!this.sTag.equals("Log")) {
                this.mCrearLog(ObjConstante.LOG_MENSAJE, this.sTag, "onResume", "Entro");
            }
            // Exceptions are ignored, so a screen that failed in mDatosIniciales resumes without a
            // session reference.
            this.oSesion.setoActivity(this);
        } catch (Exception ignored) {
        }
    }

    /**
     * Cuando la actividad deje de mostrarse.
     */
    @Override
    protected void onPause() {
        try {
            if (!this.sTag.equals("Log")) {
                this.mCrearLog(ObjConstante.LOG_MENSAJE, this.sTag, "onPause", "Entro");
            }
            // The synthesizer only stops here: it is created once, in addComponentes, so it is
            // shut down in onDestroy.
            if (this.ttsAudio != null) {
                this.ttsAudio.stop();
            }
        } catch (Exception ignored) {
        }
        // super.onPause runs last, so the log and the TTS stop happen while the activity is
        // still in its active state.
        super.onPause();
    }

    /**
     * Cuando la actividad se destruye: libera el sintetizador de voz.
     */
    @Override
    protected void onDestroy() {
        if (this.ttsAudio != null) {
            this.ttsAudio.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Cuando el usuario hace click en un control.
     *
     * @param v Objeto que se cliqueó.
     */
    @Override
    public void onClick(View v) {
        if (!this.sTag.equals("Log")) {
            this.mCrearLog(ObjConstante.LOG_MENSAJE, this.sTag, "onClick", "Entro");
        }
    }

    /**
     * Cuando se cambia el estado de la página.
     *
     * @param position El indice de la página seleccionada.
     */
    @Override
    public void onPageSelected(int position) {
    }

    /**
     * Evento llamado cuando la vista se desliza.
     *
     * @param position             Número de la posición.
     * @param positionOffset       Poción de desplazamiento.
     * @param positionOffsetPixels Desplazamiento de la posición.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Evento llamado cuando la vista se desplaza.
     *
     * @param state Estado Actual.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Al iniciar el sintetizador de audio.
     *
     * @param iEstado Estado del sintetizador de audio.
     */
    @Override
    public void onInit(int iEstado) {
        // The language is only set when initialization did not fail. The result of setLanguage is
        // not checked.
        if (iEstado != TextToSpeech.ERROR) {
            try {
                this.ttsAudio.setLanguage(Locale.getDefault());
            } catch (Exception e) {
                this.mLog(e.getMessage());
            }
        }
    }
}
