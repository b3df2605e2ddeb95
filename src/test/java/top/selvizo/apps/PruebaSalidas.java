package top.selvizo.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import top.selvizo.apps.activity.Detalle;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjLenguaje;

/**
 * Base de SalidasTest, SalidasDetalleTest, RssTest, PublicidadTest y LogTest: Main sin tutorial,
 * tarjetas buscadas por su texto, el intent que sale de la app y cambios en el servidor sustituto.
 */
abstract class PruebaSalidas extends PruebaApp {

    /** Abre Main y salta su tutorial con "Omitir", como el usuario: Main se abre de nuevo. */
    ActivityController<Main> mMainSinTutorial() {
        // Main starts again with the intent from "Omitir". The footer must reach "8"; with server
        // data giving another count, this wait fails after ESPERA.
        ActivityController<Main> oControlador = Robolectric.buildActivity(Main.class, mOmitirTutorial(mAbrirMain())).setup();
        TextView lblPie = oControlador.get().findViewById(R.id.lblPiePagina);
        mEsperar("los contenidos de Main", () -> lblPie.getText().toString().equals("8"));
        return oControlador;
    }

    /** Toca la tarjeta del contenido en Main y abre el Detalle que la app pide, ya con sus filas. */
    static ActivityController<Detalle> mDetalle(Main oMain, String sNombre, String sFilaVisible) {
        mTarjeta(oMain, sNombre).performClick();
        Intent oIntent = mSiguiente(oMain);
        assertEquals(Detalle.class.getName(), oIntent.getComponent().getClassName());
        ActivityController<Detalle> oControlador = Robolectric.buildActivity(Detalle.class, oIntent).setup();
        View vRaiz = oControlador.get().getWindow().getDecorView();
        // sFilaVisible must be a text that a Detalle row shows. The wait ends when it is on
        // screen.
        mEsperar("las filas del detalle", () -> mVista(vRaiz, sFilaVisible) != null);
        return oControlador;
    }

    /** Deja pasar unos cuadros de la pantalla para que acomode las vistas que cambiaron. */
    static void mDibujar() {
        // Advances the main looper's clock by 100 ms so posted layout passes run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }


    /** La tarjeta (fila de lista) de la pantalla que muestra ese nombre; desliza las listas para hallarla. */
    static View mTarjeta(Activity oPantalla, String sNombre) {
        View vRaiz = oPantalla.getWindow().getDecorView();
        // Lays out first so the lists have their height before the search.
        mDibujar();
        View vFila = mVista(vRaiz, sNombre);
        // Each list scrolls half its height per step, at most twice its item count times; with 6
        // items that is 12 steps. A list with height 0 does not move.
        for (RecyclerView rvLista : mListas(vRaiz, new ArrayList<>()))
            for (int i = 0; vFila == null && i < 2 * rvLista.getAdapter().getItemCount(); i++) {
                rvLista.scrollBy(0, rvLista.getHeight() / 2);
                mIdle();
                vFila = mVista(vRaiz, sNombre);
            }
        assertNotNull("no se ve la tarjeta " + sNombre, vFila);
        // Climbs to the direct child of a list, which is the row. The text found must lie inside a
        // list row.
        while (!(vFila.getParent() instanceof RecyclerView))
            vFila = (View) vFila.getParent();
        return vFila;
    }

    /** Las listas visibles de la vista (sin las páginas de un ViewPager2). */
    private static List<RecyclerView> mListas(View vRaiz, List<RecyclerView> lstListas) {
        // The ViewPager2's own inner list is left out, so its pages are not scrolled as rows.
        if (vRaiz instanceof RecyclerView && !(vRaiz.getParent() instanceof ViewPager2) && vRaiz.isShown())
            lstListas.add((RecyclerView) vRaiz);
        if (vRaiz instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) vRaiz).getChildCount(); i++)
                mListas(((ViewGroup) vRaiz).getChildAt(i), lstListas);
        return lstListas;
    }

    /** El menú de la barra de herramientas de la pantalla. */
    static Menu mMenu(Activity oPantalla) {
        mIdle();
        return ((Toolbar) oPantalla.findViewById(R.id.tbHerramientas)).getMenu();
    }

    /** El intent que la pantalla lanzó (hacia otra app o a otra pantalla). */
    static Intent mLanzado(Activity oPantalla) {
        mIdle();
        // Each call takes the intent off Robolectric's queue, so a second call gets the next one.
        Intent oIntent = Shadows.shadowOf(oPantalla).getNextStartedActivity();
        assertNotNull("no se lanzó ningún intent", oIntent);
        return oIntent;
    }

    /** Acción y datos del intent, p. ej. "android.intent.action.DIAL tel:5512345678". */
    static String mDestino(Intent oIntent) {
        // With no data the second part reads "null".
        return oIntent.getAction() + " " + oIntent.getData();
    }

    static ObjLenguaje mTextos(Activity oPantalla) {
        return ObjLenguaje.getInstance(oPantalla);
    }

    /** Cambia un dato en la base del servidor sustituto (la misma para toda la JVM). */
    static void mServidor(String sSQL, Object... aoValores) {
        // The name must match the server's in-memory database. DB_CLOSE_DELAY=-1 keeps it alive
        // after this connection closes, so the change stays visible to the server.
        try (Connection oConexion = new org.h2.Driver().connect("jdbc:h2:mem:servidorws;DB_CLOSE_DELAY=-1", new Properties());
             PreparedStatement oSentencia = oConexion.prepareStatement(sSQL)) {
            // JDBC parameters are numbered from 1.
            for (int i = 0; i < aoValores.length; i++)
                oSentencia.setObject(i + 1, aoValores[i]);
            oSentencia.executeUpdate();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
