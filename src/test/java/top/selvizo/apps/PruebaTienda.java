package top.selvizo.apps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import top.selvizo.apps.activity.Actualizar;
import top.selvizo.apps.activity.Detalle;
import top.selvizo.apps.activity.LoginCliente;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjLenguaje;

/**
 * Ayudas de las pruebas del detalle, el carrito y los pedidos: recorren la app como el usuario
 * (tutoriales omitidos, tarjetas tocadas, sesión iniciada en la pantalla de login).
 */
public abstract class PruebaTienda extends PruebaApp {

    /**
     * A new map for each test instance. Only screens opened with mAbrirVolver can be resumed by
     * mVolver.
     */
    private final Map<Activity, ActivityController<?>> mapPantallas = new HashMap<>();

    /** Main tras omitir su tutorial (Main se cierra y se vuelve a abrir). */
    Main mMainSinTutorial() {
        return mAbrirVolver(Main.class, mOmitirTutorial(mAbrirMain()));
    }

    /** Abre la pantalla que pidió la app y la recuerda para volver a ella con mVolver. */
    <T extends Activity> T mAbrirVolver(Class<T> cPantalla, Intent oIntent) {
        ActivityController<T> cControl = Robolectric.buildActivity(cPantalla, oIntent).setup();
        mapPantallas.put(cControl.get(), cControl);
        return cControl.get();
    }

    /** Regresa a la pantalla cuando se cierra la de encima: se reanuda. */
    <T extends Activity> T mVolver(T oPantalla) {
        // A screen not opened with mAbrirVolver has no controller here and fails. Pausing then
        // resuming plays the return from the screen above.
        mapPantallas.get(oPantalla).pause().resume();
        mIdle();
        return oPantalla;
    }

    /** Desde Main sin sesión: el carrito pide iniciar sesión y se entra con la cuenta de demostración. */
    Main mIniciarSesion(Main oMain) {
        return mIniciarSesion(oMain, null, null);
    }

    /** Igual, con el usuario y la clave de una cuenta que ya existe (ver mEntrar). */
    Main mIniciarSesion(Main oMain, String sUsuario, String sClave) {
        // Without a session the order button shows a dialog tagged with the "usuario incorrecto"
        // text. Its positive button leads to login.
        oMain.findViewById(R.id.btnPedido).performClick();
        mPulsar(mDialogo(oMain, ObjLenguaje.getInstance(oMain).getsUsuarioIncorrecto()), AlertDialog.BUTTON_POSITIVE);
        return mEntrar(mSiguiente(oMain), sUsuario, sClave);
    }

    /** En la pantalla de login que pidió la app: "demostración", aceptar, y se sigue hasta Main. */
    Main mEntrar(Intent oIntentLogin) {
        return mEntrar(oIntentLogin, null);
    }

    /** Igual, pero antes registra al usuario nuevo dado (con clave "clave1") y entra con él. */
    Main mEntrar(Intent oIntentLogin, String sNuevoUsuario) {
        return mEntrar(oIntentLogin, sNuevoUsuario, null);
    }

    /** Igual, con el usuario y la clave de una cuenta que ya existe (sin clave: se registra el usuario nuevo). */
    Main mEntrar(Intent oIntentLogin, String sUsuario, String sClave) {
        // Three ways in. No user uses the demo account. User and password fill in an existing
        // account. User without password first registers it with "clave1".
        assertEquals(LoginCliente.class.getName(), oIntentLogin.getComponent().getClassName());
        LoginCliente oLogin = mAbrir(LoginCliente.class, oIntentLogin);
        mIdle();
        if (sUsuario == null) {
            oLogin.findViewById(R.id.lblDemostracion).performClick();
        } else if (sClave != null) {
            ((TextView) oLogin.findViewById(R.id.edtUsuario)).setText(sUsuario);
            ((TextView) oLogin.findViewById(R.id.edtContrasena)).setText(sClave);
        } else {
            oLogin.findViewById(R.id.lblRegistrarse).performClick();
            ((TextView) oLogin.findViewById(R.id.edtUsuario)).setText(sUsuario);
            ((TextView) oLogin.findViewById(R.id.edtContrasena)).setText("clave1");
            ((TextView) oLogin.findViewById(R.id.edtContrasena2)).setText("clave1");
            oLogin.findViewById(R.id.btnAceptar).performClick();
            // The second password field going away marks the end of the registration.
            mEsperar("registro hecho", () -> oLogin.findViewById(R.id.edtContrasena2).getVisibility() == View.GONE);
        }
        // After login the app passes through Actualizar to reach Main. Actualizar is not
        // remembered; only Main can be returned to.
        oLogin.findViewById(R.id.btnAceptar).performClick();
        Actualizar oActualizar = mAbrir(Actualizar.class, mSiguiente(oLogin));
        return mAbrirVolver(Main.class, mSiguiente(oActualizar));
    }

    /** En Main toca la pestaña (o sub-pestaña) y la tarjeta del contenido, y abre el Detalle omitiendo su tutorial. */
    Detalle mAbrirDetalle(Main oMain, String sPestana, String sNombre) {
        View vRaiz = oMain.getWindow().getDecorView(), vPaginas = oMain.findViewById(R.id.vpPaginaContenedor);
        View vTarjeta;
        // Mientras la app busca, las páginas se ocultan tras la barra de progreso; la pestaña se
        // toca de nuevo si las páginas quedaron en otra
        try {
            // Each round selects the tab again, since a search can leave the pages on another tab.
            // Rows are looked for only while the pages show.
            vTarjeta = mEsperarFila(oMain, sNombre, () -> vPaginas.isShown() && mPestana(vRaiz, sPestana));
        } catch (AssertionError e) {
            TabLayout tlPestanas = oMain.findViewById(R.id.tlPestanas);
            // The failure message adds the selected tab, the pager page and the on-screen texts to
            // show where the app stopped.
            throw new AssertionError(e.getMessage() + " (pestaña " + tlPestanas.getSelectedTabPosition() + ", página "
                    + ((ViewPager2) vPaginas).getCurrentItem() + ", textos " + CatalogoTest.mTextos(vRaiz) + ")", e);
        }
        vTarjeta.performClick();
        Intent oIntent = mSiguiente(oMain);
        assertEquals(Detalle.class.getName(), oIntent.getComponent().getClassName());
        Detalle oDetalle = mAbrirVolver(Detalle.class, oIntent);
        // El tutorial del detalle sale la primera vez
        if (oDetalle.findViewById(R.id.llAyuda).getVisibility() == View.VISIBLE)
            oDetalle.findViewById(R.id.btnOmitir).performClick();
        return oDetalle;
    }

    private static boolean mPestana(View vRaiz, String sTitulo) {
        // The first shown TabLayout with a tab of exactly that title wins. The tab is selected as
        // a side effect, and true stops the search.
        if (vRaiz instanceof TabLayout && vRaiz.isShown()) {
            for (int i = 0; i < ((TabLayout) vRaiz).getTabCount(); i++) {
                TabLayout.Tab oPestana = ((TabLayout) vRaiz).getTabAt(i);
                if (sTitulo.equals(String.valueOf(oPestana.getText()))) {
                    oPestana.select();
                    return true;
                }
            }
        }
        if (vRaiz instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) vRaiz).getChildCount(); i++)
                if (mPestana(((ViewGroup) vRaiz).getChildAt(i), sTitulo))
                    return true;
        return false;
    }

    /** La fila (hija directa de una lista) que muestra el texto, esperando a que se dibuje. */
    static View mEsperarFila(Activity oPantalla, String sTexto) {
        return mEsperarFila(oPantalla, sTexto, () -> true);
    }

    /** Igual, pero cada vuelta busca solo cuando se cumple la condición previa. */
    static View mEsperarFila(Activity oPantalla, String sTexto, BooleanSupplier oAntes) {
        View[] avFila = new View[1];
        View vRaiz = oPantalla.getWindow().getDecorView();
        // The row is stored as a side effect of the condition. mDeslizar always returns false, so
        // a miss scrolls the lists and the wait tries again next round.
        mEsperar("se ve la fila " + sTexto, () -> oAntes.getAsBoolean()
                && ((avFila[0] = mFila(vRaiz, sTexto)) != null || mDeslizar(vRaiz)));
        return avFila[0];
    }

    /** Desliza hacia abajo las listas visibles (la que llega al final vuelve al inicio), como el dedo del usuario. */
    private static boolean mDeslizar(View vRaiz) {
        // Only shown vertical lists move, 150 px per step. A list at its end goes back to position
        // 0, so rows above the start come round on later rounds. Lists inside a scrolled list are
        // not scrolled.
        if (vRaiz instanceof RecyclerView && vRaiz.isShown() && ((RecyclerView) vRaiz).getLayoutManager() != null
                && ((RecyclerView) vRaiz).getLayoutManager().canScrollVertically()) {
            RecyclerView rvLista = (RecyclerView) vRaiz;
            if (rvLista.canScrollVertically(1))
                rvLista.scrollBy(0, 150);
            else
                rvLista.scrollToPosition(0);
        } else if (vRaiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vRaiz).getChildCount(); i++)
                mDeslizar(((ViewGroup) vRaiz).getChildAt(i));
        }
        // Always false, so it can follow || in a wait condition without ending it.
        return false;
    }

    /** El diálogo que la app muestra desde un hilo, esperando a que aparezca. */
    static DialogFragment mEsperarDialogo(FragmentActivity oPantalla, String sEtiqueta) {
        // A dialog shown from a thread appears on a later main-loop round, so mDialogo alone could
        // find nothing yet.
        mEsperar("se muestra " + sEtiqueta, () -> oPantalla.getSupportFragmentManager().findFragmentByTag(sEtiqueta) != null);
        return mDialogo(oPantalla, sEtiqueta);
    }


    /** La lista más interna gana (las páginas de ViewPager2 también son filas de una lista). */
    static View mFila(View vRaiz, String sTexto) {
        // Hidden views and plain views give nothing. Children are searched first, so a row of a
        // nested list wins over the pager page that holds it.
        if (!(vRaiz instanceof ViewGroup) || !vRaiz.isShown())
            return null;
        for (int i = 0; i < ((ViewGroup) vRaiz).getChildCount(); i++) {
            View vHija = ((ViewGroup) vRaiz).getChildAt(i), vFila = mFila(vHija, sTexto);
            if (vFila != null)
                return vFila;
            if (vRaiz instanceof RecyclerView && mVista(vHija, sTexto) != null)
                return vHija;
        }
        return null;
    }


    /** El elemento de la lista JSON del servidor con ese iId. */
    static JsonObject mFilaServidor(String sUrl, String sLista, int iId) throws Exception {
        // Compares iId as an integer. An id not in the list fails the test.
        for (JsonElement oFila : JsonParser.parseString(mServidor(sUrl)).getAsJsonObject().getAsJsonArray(sLista))
            if (oFila.getAsJsonObject().get("iId").getAsInt() == iId)
                return oFila.getAsJsonObject();
        throw new AssertionError("el servidor no tiene " + iId + " en " + sLista);
    }

    /** Lo que responde el servidor sustituto a una URL de la app (pasa por el proxy). */
    static String mServidor(String sUrl) throws Exception {
        try (InputStream oEntrada = new URL(sUrl).openStream()) {
            ByteArrayOutputStream oSalida = new ByteArrayOutputStream();
            oEntrada.transferTo(oSalida);
            // The body is read as UTF-8, whatever the response declares.
            return oSalida.toString(StandardCharsets.UTF_8);
        }
    }
}
