package top.selvizo.apps;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import top.selvizo.apps.activity.App;
import top.selvizo.apps.activity.Bienvenida;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjLenguaje;
import top.selvizo.apps.stub.Inicio;
import top.selvizo.apps.stub.ServidorWS;

/**
 * Base de las pruebas: servidor sustituto levantado, estado estático de la app limpio (la app
 * guarda sus singletons en campos estáticos que Robolectric no reinicia entre pruebas) y ayudas
 * para seguir a la app como lo haría el usuario.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {
    /**
     * Wait limit in milliseconds (20 s) for every wait here. Starting the app gets twice this, 40
     * s.
     */
    static final long ESPERA = 20000;
    /**
     * Class names relative to top.selvizo.apps. A class that keeps its instance in a static field
     * must be listed, or its state from the previous test carries over.
     */
    private static final String[] SINGLETONS = {"objeto.ObjSesion", "objeto.ObjConfiguracion",
            "objeto.ObjLenguaje", "objeto.ObjAnuncio", "modelo.dato.ConeccionSQLite",
            "modelo.ModUsuarioCliente", "modelo.ModUsuarioPerfil", "modelo.ModContenido",
            "modelo.ModContenidoDetalle", "modelo.ModPerfil", "modelo.ModPerfilRedSocial",
            "modelo.ModPerfilConfiguracion", "modelo.ModPerfilPublicacion", "modelo.ModPublicidad",
            "modelo.ModPerfilNotificacion", "modelo.ModPerfilPedido", "modelo.ModPerfilPedidoDetalle",
            "modelo.ModPerfilFormaPago", "modelo.ModDecoracion", "modelo.ModMarco"};

    /** El turno de los avisos (Snackbar) de Material, un singleton de la biblioteca. */
    private static final String SNACKBAR = "com.google.android.material.snackbar.SnackbarManager";

    @Before
    public void mPrepararApp() throws Exception {
        ServidorWS.mIniciar();
        for (String sClase : SINGLETONS)
            mLimpiar("top.selvizo.apps." + sClase);
        // También el estado estático de las bibliotecas, como en un proceso nuevo: un aviso
        // (Snackbar) de la prueba anterior no queda en turno ni se recrean sus pantallas.
        mLimpiar(SNACKBAR);
        // AppCompat applies a new default night mode to every delegate in this private static set,
        // so entries from a previous test's screens must go.
        Field oDelegados = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        oDelegados.setAccessible(true);
        ((Collection<?>) oDelegados.get(null)).clear();
        // Otherwise a night mode set by one test would stay the default for the next.
        Field oModo = AppCompatDelegate.class.getDeclaredField("sDefaultNightMode");
        oModo.setAccessible(true);
        oModo.setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /** Deja en null los campos estáticos (no final) de la clase: sus singletons. */
    private static void mLimpiar(String sClase) throws ReflectiveOperationException {
        // forName also runs the class's static initializer if it has not run yet. A misspelled
        // name fails the setup with an exception.
        Class<?> cClase = Class.forName(sClase);
        for (Field oCampo : cClase.getDeclaredFields()) {
            // Final static fields are skipped, so constants keep their values.
            if (Modifier.isStatic(oCampo.getModifiers()) && !Modifier.isFinal(oCampo.getModifiers())) {
                oCampo.setAccessible(true);
                oCampo.set(null, null);
            }
        }
    }

    /** Deja terminar los hilos de la prueba, para que no corran dentro de la siguiente. */
    @After
    public void mTerminarHilos() throws InterruptedException {
        // Waits on AsyncTask's shared pool.
        ThreadPoolExecutor oHilos = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long lFin = System.currentTimeMillis() + ESPERA;
        // The pool must look idle on 3 rounds in a row (about 150 ms), since a task finishing on
        // the main thread can queue another. After ESPERA it gives up without failing.
        for (int iQuietos = 0; iQuietos < 3 && System.currentTimeMillis() < lFin; Thread.sleep(50)) {
            mIdle();
            iQuietos = oHilos.getActiveCount() == 0 && oHilos.getQueue().isEmpty() ? iQuietos + 1 : 0;
        }
    }

    /** Arranca la app desde Bienvenida y la sigue hasta Main, como el usuario. */
    Main mAbrirMain() {
        // ESPERA * 2 = 40 s covers the whole start, from Bienvenida through to Main.
        Activity oPantalla = Inicio.mSeguir(Robolectric.buildActivity(Bienvenida.class), Main.class, ESPERA * 2);
        assertTrue("la app no llegó a Main: " + oPantalla, oPantalla instanceof Main);
        return (Main) oPantalla;
    }

    /**
     * En Main recién sincronizado omite el tutorial ("Omitir") como el usuario: Main se cierra y la
     * app pide abrirlo de nuevo; devuelve ese intent.
     */
    static Intent mOmitirTutorial(Main oMain) {
        mEsperar("el tutorial de Main", () -> oMain.findViewById(R.id.llAyuda).getVisibility() == View.VISIBLE);
        oMain.findViewById(R.id.btnOmitir).performClick();
        return mSiguiente(oMain);
    }

    static String mTexto(View vRaiz, int iId) {
        return ((TextView) vRaiz.findViewById(iId)).getText().toString();
    }

    static String mTexto(Activity oPantalla, int iId) {
        return mTexto(oPantalla.getWindow().getDecorView(), iId);
    }

    /** La vista de texto visible que muestra exactamente el texto. */
    static TextView mVista(View vRaiz, String sTexto) {
        // Only shown views count, and the text must match in full. The first match in depth-first
        // order wins.
        if (vRaiz instanceof TextView && vRaiz.isShown() && sTexto.equals(((TextView) vRaiz).getText().toString()))
            return (TextView) vRaiz;
        if (vRaiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vRaiz).getChildCount(); i++) {
                TextView lblVista = mVista(((ViewGroup) vRaiz).getChildAt(i), sTexto);
                if (lblVista != null)
                    return lblVista;
            }
        }
        return null;
    }

    /** Abre la pantalla que la app pidió abrir (o la clase dada con su intent). */
    static <T extends Activity> T mAbrir(Class<T> cPantalla, Intent oIntent) {
        // setup() takes the screen through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(cPantalla, oIntent).setup().get();
    }

    /** La siguiente pantalla o intent que lanza la actividad, esperando a sus hilos. */
    static Intent mSiguiente(Activity oPantalla) {
        Intent oIntent = Inicio.mEsperarSiguiente(oPantalla, System.currentTimeMillis() + ESPERA);
        assertNotNull("no se abrió ninguna pantalla", oIntent);
        return oIntent;
    }

    /**
     * Deja correr hilos y cola principal hasta que se cumpla la condición; el reloj de la app
     * avanza con la espera (un aviso nuevo, por ejemplo, sale cuando el anterior se fue).
     */
    static void mEsperar(String sQue, BooleanSupplier oCondicion) {
        // Wall-clock deadline. Each round advances the main looper's clock by 50 ms so delayed
        // messages fire, then sleeps 50 ms of real time so background threads move. An interrupt
        // ends the wait as a failure.
        long lFin = System.currentTimeMillis() + ESPERA;
        while (System.currentTimeMillis() < lFin) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (oCondicion.getAsBoolean())
                return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        throw new AssertionError("no pasó: " + sQue);
    }

    static void mIdle() {
        // Runs only the messages already due; the looper's clock does not move.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hace la acción y espera el aviso (Snackbar) que la pantalla muestra por ella y a que su tarea
     * termine (la página vuelve a verse). Los avisos se anotan al aparecer: el reloj de la app corre
     * mientras se espera y un aviso corto puede irse antes de mirarlo.
     */
    static void mEsperarAviso(Activity oPantalla, String sAviso, Runnable oAccion) {
        List<String> lstAvisos = new ArrayList<>();
        View vRaiz = oPantalla.getWindow().getDecorView();
        // Records snackbars as soon as a layout pass shows them, before their timeout removes
        // them.
        ViewTreeObserver.OnGlobalLayoutListener oAnotar = () -> mAnotarAvisos(vRaiz, lstAvisos);
        vRaiz.getViewTreeObserver().addOnGlobalLayoutListener(oAnotar);
        // Sin aviso anterior en turno: Material guarda el aviso que espera turno solo con una
        // referencia débil, y si la memoria se limpia mientras tanto ese aviso se pierde.
        try {
            mLimpiar(SNACKBAR);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        oAccion.run();
        mEsperar("el aviso " + sAviso, () -> {
            // Also called on each round, so a snackbar on screen is recorded even without a layout
            // pass.
            oAnotar.onGlobalLayout();
            return lstAvisos.contains(sAviso)
                    && oPantalla.findViewById(R.id.vpPaginaContenedor).getVisibility() == View.VISIBLE;
        });
    }

    /** Anota el texto de cada aviso (Snackbar) que está en la vista o bajo ella. */
    private static void mAnotarAvisos(View vVista, List<String> lstAvisos) {
        // Each text is recorded once, however many layouts show it.
        if (vVista.getId() == com.google.android.material.R.id.snackbar_text
                && !lstAvisos.contains(((TextView) vVista).getText().toString()))
            lstAvisos.add(((TextView) vVista).getText().toString());
        if (vVista instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) vVista).getChildCount(); i++)
                mAnotarAvisos(((ViewGroup) vVista).getChildAt(i), lstAvisos);
    }

    /** Busca el texto con el botón flotante de la pantalla. */
    static void mBuscar(App oPantalla, String sTexto) {
        // Here the search opens from the floating button, and the dialog's tag is the language
        // text, not R.string.buscar.
        oPantalla.findViewById(R.id.btnFlotante).performClick();
        DialogFragment dBuscar = mDialogo(oPantalla, ObjLenguaje.getInstance(oPantalla).getsBuscar());
        ((TextView) dBuscar.getDialog().findViewById(R.id.txtBuscar)).setText(sTexto);
        mPulsar(dBuscar, AlertDialog.BUTTON_POSITIVE);
    }

    /** El diálogo que la pantalla muestra con esa etiqueta. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T mDialogo(FragmentActivity oPantalla, String sEtiqueta) {
        // Runs pending fragment transactions first. Without this, a dialog that was just shown is
        // not yet in the manager.
        mIdle();
        Fragment oDialogo = oPantalla.getSupportFragmentManager().findFragmentByTag(sEtiqueta);
        assertNotNull("no se mostró el diálogo " + sEtiqueta, oDialogo);
        return (T) oDialogo;
    }

    /** Pulsa un botón (AlertDialog.BUTTON_*) del diálogo. */
    static void mPulsar(DialogFragment oDialogo, int iBoton) {
        ((AlertDialog) oDialogo.getDialog()).getButton(iBoton).performClick();
        // Lets the work posted by the click run before the caller checks.
        mIdle();
    }
}
