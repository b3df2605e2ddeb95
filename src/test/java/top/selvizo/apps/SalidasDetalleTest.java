/*
 * Tests how the detail screen reaches other apps and services. It reads the detail rows aloud with
 * text-to-speech, shares the Main card and the detail screen as a PNG through a content URI, adds
 * a scheduled content to the calendar, and opens store and social-network addresses from the
 * footer dialogs. Each test builds Main without the tutorial and opens the detail screen for "Café
 * americano". It then checks the last Intent the screen launched. Tests that change server rows
 * with mServidor undo them in a finally block, because other tests expect the starting values.
 */
package top.selvizo.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Calendar;

import top.selvizo.apps.activity.Detalle;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.R;

/** Trabajos 16, 17 y 18: leer en voz alta, compartir como imagen, calendario y tiendas/redes del pie de Detalle. */
public class SalidasDetalleTest extends PruebaSalidas {
    /**
     * Passed to mDetalle as the description. It is also expected right after the title in the
     * spoken text, so the two must match.
     */
    private static final String DESCRIPCION = "Preparado con granos de altura.";

    /** Trabajo 16: "Escuchar" lee las filas del detalle, también después de que la pantalla se pausa y vuelve. */
    @Test
    public void escucharLeeElDetalleAunDespuesDeUnaPausa() {
        ActivityController<Detalle> oControlador = mDetalle(mMainSinTutorial().get(), "Café americano", DESCRIPCION);
        Detalle oDetalle = oControlador.get();
        oDetalle.onOptionsItemSelected(mMenu(oDetalle).findItem(R.id.itmAudio));
        ShadowTextToSpeech oVoz = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        String sLeido = oVoz.getLastSpokenText();
        // The spoken text starts with the title and the description, each followed by a newline,
        // and then the detail rows. "25 Precio por taza" checks that a row's value and its label
        // are joined by one space.
        assertTrue(sLeido, sLeido.startsWith("Café americano\n" + DESCRIPCION + "\n") && sLeido.contains("\n25 Precio por taza\n"));
        // QUEUE_FLUSH makes each press replace any speech still playing instead of queuing behind
        // it.
        assertEquals(TextToSpeech.QUEUE_FLUSH, oVoz.getQueueMode());

        // Pausing and resuming before pressing again checks that speech still works after onPause
        // and onResume.
        oControlador.pause().resume();
        // Clearing the last text means the next assertion passes only if a new utterance was
        // spoken after the resume.
        oVoz.clearLastSpokenText();
        oDetalle.onOptionsItemSelected(mMenu(oDetalle).findItem(R.id.itmAudio));
        // String.valueOf turns a null text into "null", so the check fails with a readable message
        // instead of throwing.
        assertTrue(String.valueOf(oVoz.getLastSpokenText()), String.valueOf(oVoz.getLastSpokenText()).contains(DESCRIPCION));
    }

    /** Trabajo 17: la tarjeta de Main y el Detalle se comparten como imagen PNG por el FileProvider. */
    @Test
    public void laTarjetaYElDetalleSeCompartenComoImagen() {
        Main oMain = mMainSinTutorial().get();
        View vTarjeta = mTarjeta(oMain, "Café americano");
        vTarjeta.findViewById(R.id.imaCompartir).performClick();
        mVerImagenCompartida(mLanzado(oMain), oMain.getCacheDir());
        // The share icon on the card must be visible again once sharing is done.
        assertEquals(View.VISIBLE, vTarjeta.findViewById(R.id.imaCompartir).getVisibility());

        Detalle oDetalle = mDetalle(oMain, "Café americano", DESCRIPCION).get();
        Menu oMenu = mMenu(oDetalle);
        // With no schedule row, the calendar item stays hidden; the next test inserts one to make
        // it visible.
        assertFalse(oMenu.findItem(R.id.itmCalendario).isVisible());
        oDetalle.onOptionsItemSelected(oMenu.findItem(R.id.itmCompartir));
        mVerImagenCompartida(mLanzado(oDetalle), oDetalle.getCacheDir());
    }

    /**
     * The same file name is shared from both screens. The check deletes the file after each share,
     * so the second share must write it again for the length check to pass.
     */
    private static void mVerImagenCompartida(Intent oSelector, File fCache) {
        assertEquals(Intent.ACTION_CHOOSER, oSelector.getAction());
        Intent oEnviar = oSelector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, oEnviar.getAction());
        assertEquals("image/png", oEnviar.getType());
        // The stream must be the fixed content URI. It maps to imagenes/compartir.png inside the
        // cache directory, which is the file checked below.
        assertEquals("content://top.inri.apologetica.archivos/imagenes/compartir.png",
                String.valueOf((Uri) oEnviar.getParcelableExtra(Intent.EXTRA_STREAM)));
        File fImagen = new File(fCache, "imagenes/compartir.png");
        assertTrue(fImagen.length() > 0);
        assertTrue(fImagen.delete());
    }

    /** Trabajo 17: un contenido con horario (los lunes de 9 a 11) muestra "calendario", que agrega su próxima fecha. */
    @Test
    public void unContenidoConHorarioSeAgregaAlCalendario() {
        // Adds a row for profile 1 and content 3 whose text columns hold the day 'lunes' and the
        // times '09:00' and '11:00'. That row is what makes the calendar item appear.
        mServidor("INSERT INTO ContenidoDetalle VALUES (1, 3, 9, 13, 'lunes', '09:00', '11:00', '', '')");
        try {
            Main oMain = mMainSinTutorial().get();
            Detalle oDetalle = mDetalle(oMain, "Café americano", DESCRIPCION).get();
            Menu oMenu = mMenu(oDetalle);
            assertTrue(oMenu.findItem(R.id.itmCalendario).isVisible());
            oDetalle.onOptionsItemSelected(oMenu.findItem(R.id.itmCalendario));
            Intent oEvento = mLanzado(oDetalle);
            assertEquals(Intent.ACTION_INSERT + " " + CalendarContract.Events.CONTENT_URI, mDestino(oEvento));
            assertEquals("Café americano", oEvento.getStringExtra(CalendarContract.Events.TITLE));
            Calendar oInicio = Calendar.getInstance(), oFin = Calendar.getInstance();
            oInicio.setTimeInMillis(oEvento.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
            oFin.setTimeInMillis(oEvento.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
            // The event begins on a Monday at hour 9. The end is exactly two hours later: 11:00
            // minus 09:00 is 2 × 3,600,000 = 7,200,000 ms.
            assertEquals(Calendar.MONDAY, oInicio.get(Calendar.DAY_OF_WEEK));
            assertEquals(9, oInicio.get(Calendar.HOUR_OF_DAY));
            assertEquals(oInicio.getTimeInMillis() + 2 * 3600000L, oFin.getTimeInMillis());
        } finally {
            // Deletes by the same Id_Per, Id_Con and Id_CDe that were inserted, so the schedule
            // does not leak into other tests.
            mServidor("DELETE FROM ContenidoDetalle WHERE Id_Per = 1 AND Id_Con = 3 AND Id_CDe = 9");
        }
    }

    /** Trabajo 18: el pie de Detalle abre las tiendas y las redes del perfil; cada fila abre su dirección. */
    @Test
    public void elPieAbreLasTiendasYLasRedesDelPerfil() {
        Detalle oDetalle = mDetalle(mMainSinTutorial().get(), "Café americano", DESCRIPCION).get();
        oDetalle.findViewById(R.id.txtTienda).performClick();
        DialogFragment dTienda = mDialogo(oDetalle, mTextos(oDetalle).getsTienda());
        // The profile has no MercadoLibre network, so that row is gone. The Amazon row opens the
        // address stored for network 12.
        assertEquals(View.GONE, dTienda.getDialog().findViewById(R.id.txtMercadoLibre).getVisibility());
        dTienda.getDialog().findViewById(R.id.txtAmazon).performClick();
        assertEquals("android.intent.action.VIEW http://amazon.example/tiendademo", mDestino(mLanzado(oDetalle)));

        oDetalle.findViewById(R.id.txtRedSocial).performClick();
        DialogFragment dRedes = mDialogo(oDetalle, mTextos(oDetalle).getsSiguenos());
        // Only the profile's networks are shown: Twitter is gone, while Facebook and YouTube
        // (networks 2 and 3, restored below) are visible.
        assertEquals(View.GONE, dRedes.getDialog().findViewById(R.id.txtTwitter).getVisibility());
        assertEquals(View.VISIBLE, dRedes.getDialog().findViewById(R.id.txtFacbook).getVisibility());
        dRedes.getDialog().findViewById(R.id.txtYouTube).performClick();
        assertEquals("android.intent.action.VIEW http://youtube.example/tiendademo", mDestino(mLanzado(oDetalle)));
    }

    /**
     * Un perfil cuya única red es "Otro" (100): el pie ofrece "Tienda", donde FDTienda tiene esa fila,
     * y no "Redes", cuyo diálogo no tiene fila para ella y se abriría vacío.
     */
    @Test
    public void conSoloLaRedOtroElPieOfreceTiendaYNoRedes() {
        // Removes networks 2, 3 and 12 and adds only network 100, so "Otro" is the profile's
        // single network.
        mServidor("DELETE FROM PerfilRedSocial WHERE Id_Per = 1 AND Id_Red IN (2, 3, 12)");
        mServidor("INSERT INTO PerfilRedSocial VALUES (1, 100, 'http://otro.example/tiendademo', '')");
        try {
            Detalle oDetalle = mDetalle(mMainSinTutorial().get(), "Café americano", DESCRIPCION).get();
            // The social-network footer link is hidden, because its dialog would have no row to
            // show.
            assertEquals(View.GONE, oDetalle.findViewById(R.id.txtRedSocial).getVisibility());
            oDetalle.findViewById(R.id.txtTienda).performClick();
            DialogFragment dTienda = mDialogo(oDetalle, mTextos(oDetalle).getsTienda());
            dTienda.getDialog().findViewById(R.id.txtOtro).performClick();
            assertEquals("android.intent.action.VIEW http://otro.example/tiendademo", mDestino(mLanzado(oDetalle)));
        } finally {
            mServidor("DELETE FROM PerfilRedSocial WHERE Id_Per = 1 AND Id_Red = 100");
            // Puts back the three deleted networks with the exact addresses that other tests
            // expect to open.
            mServidor("INSERT INTO PerfilRedSocial VALUES (1, 2, 'http://facebook.example/tiendademo', ''),"
                    + " (1, 3, 'http://youtube.example/tiendademo', ''), (1, 12, 'http://amazon.example/tiendademo', '')");
        }
    }
}
