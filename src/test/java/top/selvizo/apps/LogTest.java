package top.selvizo.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import top.selvizo.apps.activity.DetalleWeb;
import top.selvizo.apps.activity.Log;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjConfiguracion;
import top.selvizo.apps.objeto.ObjLog;

/** Trabajo 31: ver, expandir, compartir y borrar el registro de actividad (Log). */
public class LogTest extends PruebaSalidas {

    /**
     * Tras visitar la página web (DetalleWeb deja entradas con contenido), el sexto toque en la imagen
     * del perfil abre el Log: la fila de DetalleWeb se expande en sus entradas, la que tiene contenido
     * se abre y se comparte como texto (fecha, clase, descripción y el mismo contenido que muestra), y
     * el botón borra todo el registro tras confirmar.
     */
    @Test
    public void elLogSeAbreDesdeElPerfilSeExpandeSeComparteYSeBorra() {
        // DetalleWeb is driven by hand, so Main must be paused first and brought back through
        // restart/resume. Otherwise the profile image clicks would hit an activity that is not
        // resumed.
        ActivityController<Main> cMain = mMainSinTutorial();
        Main oMain = cMain.get();
        oMain.onOptionsItemSelected(mMenu(oMain).findItem(R.id.itmPaginaWeb));
        Intent oIntent = mLanzado(oMain);
        cMain.pause();
        ActivityController<DetalleWeb> cWeb = Robolectric.buildActivity(DetalleWeb.class, oIntent).setup();
        mEsperar("las noticias", () -> mVista(cWeb.get().getWindow().getDecorView(), "Taller de repostería") != null);
        cWeb.get().onBackPressed();
        cWeb.pause().stop().destroy();
        cMain.stop().restart().start().resume();

        View imaPerfil = ((NavigationView) oMain.findViewById(R.id.nvMenu)).getHeaderView(0).findViewById(R.id.imaPerfil);
        // Five taps must launch nothing; only the sixth opens the Log.
        for (int i = 0; i < 5; i++)
            imaPerfil.performClick();
        mIdle();
        assertEquals(null, Shadows.shadowOf(oMain).getNextStartedActivity());
        imaPerfil.performClick();
        oIntent = mLanzado(oMain);
        assertEquals(Log.class.getName(), oIntent.getComponent().getClassName());
        Log oLog = mAbrir(Log.class, oIntent);

        View vFila = mTarjeta(oLog, "DetalleWeb.onPause");
        // The card's parent is the Log list itself. Each card holds a nested list of its entries,
        // hidden until the card is tapped.
        RecyclerView rvLog = (RecyclerView) vFila.getParent(), rvEntradas = vFila.findViewById(R.id.rvContenido);
        assertEquals(View.GONE, rvEntradas.getVisibility());
        vFila.performClick();
        assertEquals(View.VISIBLE, rvEntradas.getVisibility());
        // Lays out the nested list so its children exist before they are searched.
        mDibujar();
        View vEntrada = null;
        // Only entries with content show svContenido. The last such child is the one opened.
        for (int i = 0; i < rvEntradas.getChildCount(); i++)
            if (rvEntradas.getChildAt(i).findViewById(R.id.svContenido).getVisibility() == View.VISIBLE)
                vEntrada = rvEntradas.getChildAt(i);
        assertNotNull("ninguna entrada de DetalleWeb muestra contenido", vEntrada);
        vEntrada.findViewById(R.id.wvContenido).performClick();
        DialogFragment dEntrada = mDialogo(oLog, mTextos(oLog).getsLog());
        String sFecha = ((TextView) dEntrada.getDialog().findViewById(R.id.lblComentario)).getText().toString();
        String sContenido = Shadows.shadowOf((WebView) dEntrada.getDialog().findViewById(R.id.wvContenido)).getLastLoadData().data;
        mPulsar(dEntrada, AlertDialog.BUTTON_NEUTRAL);
        // Sharing goes through a chooser, so the real text intent sits inside EXTRA_INTENT.
        Intent oTexto = mLanzado(oLog).getParcelableExtra(Intent.EXTRA_INTENT);
        String sTexto = oTexto.getStringExtra(Intent.EXTRA_TEXT);
        // Shared text is the date, a newline, "DetalleWeb: ", the description, a newline and the
        // same content the dialog showed. Non-empty content keeps endsWith from passing trivially.
        assertTrue(sTexto, !sContenido.isEmpty() && sTexto.startsWith(sFecha + "\nDetalleWeb: ") && sTexto.endsWith("\n" + sContenido));

        // La respuesta del servicio web (el canal RSS, registrada por Datos) muestra su clase y su texto, y se abre
        View vDatos = mTarjeta(oLog, "Datos. ");
        assertTrue(mTexto(vDatos, R.id.lblDescripcion).startsWith("ObjRespuestaWS{sMensaje='Tienda Demo'"));
        vDatos.findViewById(R.id.wvContenido).performClick();
        DialogFragment dDatos = mDialogo(oLog, mTextos(oLog).getsLog());
        assertEquals(mTexto(vDatos, R.id.lblDescripcion), mTexto(dDatos.getDialog().getWindow().getDecorView(), R.id.lblDescripcion));
        mPulsar(dDatos, AlertDialog.BUTTON_POSITIVE);

        oLog.findViewById(R.id.btnFlotante).performClick();
        // The delete confirmation has an empty title.
        mPulsar(mDialogo(oLog, ""), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, rvLog.getAdapter().getItemCount());
        // The "-" default makes this fail if the key was removed rather than stored empty.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("Contenidos", 0).getString("log", "-"));
    }

    /**
     * El registro guarda las 50 entradas más nuevas, la más nueva primero. Las entradas seguidas de
     * una misma clase forman una fila; dentro de ella, las de un método que ya tiene entrada se
     * anidan bajo esa entrada.
     */
    @Test
    public void elLogGuardaCincuentaEntradasYLasAgrupaPorClaseYMetodo() {
        Main oMain = mAbrirMain();
        mEsperar("que Main termine de cargar", () -> oMain.findViewById(R.id.llAyuda).getVisibility() == View.VISIBLE);
        ObjConfiguracion oConfiguracion = ObjConfiguracion.getInstance(oMain);
        oConfiguracion.setsLog("");
        // 55 old plus 6 new is 61 entries, and only the newest 50 are kept: the 6 new ones and old
        // entries 12 to 55.
        for (int i = 1; i <= 55; i++)
            oConfiguracion.mAgregarLog(new ObjLog(1, "Vieja", "mVieja", "entrada " + i));
        String[][] aNuevas = {{"A", "m1"}, {"A", "m2"}, {"A", "m2"}, {"A", "m1"}, {"B", "m1"}, {"A", "m1"}};
        for (String[] aEntrada : aNuevas)
            oConfiguracion.mAgregarLog(new ObjLog(2, aEntrada[0], aEntrada[1], "nueva"));

        ArrayList<ObjLog> lstFilas = oConfiguracion.getLstLog();
        // Newest first, the new entries read A.m1, B.m1, A.m1, A.m2, A.m2, A.m1. The last run of
        // three A's forms one row whose second A.m2 nests under the first. In the old row, entry
        // 55 heads, 54 is its child and 53 down to 12 nest under it, which gives 42 nested
        // entries.
        assertEquals("A.m1:0 | B.m1:0 | A.m1:A.m2(A.m2),A.m1 | Vieja.mVieja:Vieja.mVieja(42)", mFormar(lstFilas));
        // Index 41, the last of the 42 nested, is the oldest entry kept: entrada 12.
        assertEquals("entrada 12", lstFilas.get(3).getLstDetalle().get(0).getLstDetalle().get(41).getsDescripcion());

        Log oLog = mAbrir(Log.class, new Intent(oMain, Log.class));
        View vFila = mTarjeta(oLog, "B.m1");
        // The screen shows one card per grouped row, not per entry.
        assertEquals(oConfiguracion.getLstLog().size(), ((RecyclerView) vFila.getParent()).getAdapter().getItemCount());
    }

    /** Filas como "Clase.metodo:hijos", cada hijo con sus nietos entre paréntesis (o su número). */
    private static String mFormar(ArrayList<ObjLog> lstFilas) {
        StringBuilder sFilas = new StringBuilder();
        for (ObjLog oFila : lstFilas) {
            sFilas.append(sFilas.length() == 0 ? "" : " | ").append(oFila.getsClase()).append('.').append(oFila.getsMetodo()).append(':');
            if (oFila.getLstDetalle().isEmpty())
                sFilas.append(0);
            for (ObjLog oHijo : oFila.getLstDetalle()) {
                sFilas.append(oHijo == oFila.getLstDetalle().get(0) ? "" : ",").append(oHijo.getsClase()).append('.').append(oHijo.getsMetodo());
                ArrayList<ObjLog> lstNietos = oHijo.getLstDetalle();
                if (lstNietos.size() > 1)
                    sFilas.append('(').append(lstNietos.size()).append(')');
                else if (lstNietos.size() == 1)
                    sFilas.append('(').append(lstNietos.get(0).getsClase()).append('.').append(lstNietos.get(0).getsMetodo()).append(')');
            }
        }
        return sFilas.toString();
    }
}
