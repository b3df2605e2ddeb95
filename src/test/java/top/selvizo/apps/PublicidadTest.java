package top.selvizo.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Shadows;

import top.selvizo.apps.activity.Detalle;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.Publicidad;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjConfiguracion;

/** Trabajo 30: anuncios propios a pantalla completa cada N aperturas y en los diálogos. */
public class PublicidadTest extends PruebaSalidas {

    /**
     * El diálogo de contacto lleva un anuncio que abre su enlace; la tercera apertura de un contenido
     * (el perfil pide un anuncio cada 3) muestra además la pantalla Publicidad, que se cierra.
     */
    @Test
    public void losAnunciosSalenEnLosDialogosYEnLaTerceraApertura() {
        // Each test starts from a fresh Main. The counter assertions in both tests assume the
        // content-open counter starts at 0 there.
        Main oMain = mMainSinTutorial().get();
        oMain.findViewById(R.id.btnFlotante2).performClick();
        DialogFragment dContactar = mDialogo(oMain, mTextos(oMain).getsContactanos());
        FrameLayout flPublicidad = dContactar.getDialog().findViewById(R.id.flPublicidad);
        View vAnuncio = flPublicidad.getChildAt(0);
        assertEquals("Crea tu app", ((TextView) vAnuncio.findViewById(R.id.lblNombre)).getText().toString());
        // The tap goes to the ad view inside flPublicidad, not to a contact row. It must open the
        // ad's link.
        vAnuncio.performClick();
        assertEquals("android.intent.action.VIEW http://www.sitioapps.example/alta", mDestino(mLanzado(oMain)));

        assertEquals(Detalle.class.getName(), mAbrirContenido(oMain));
        assertEquals(Detalle.class.getName(), mAbrirContenido(oMain));
        // The helper reads launches most recent first. Publicidad is listed before Detalle, so it
        // was started after Detalle on the third opening.
        assertEquals(Publicidad.class.getName() + " " + Detalle.class.getName(), mAbrirContenido(oMain));

        // Publicidad is opened directly with a bare intent. The ad it shows here has no link, so
        // btnAceptar is hidden and only btnCerrar remains.
        Publicidad oAnuncio = mAbrir(Publicidad.class, new Intent(oMain, Publicidad.class));
        assertEquals("Promoción de la semana", ((TextView) oAnuncio.findViewById(R.id.lblNombre)).getText().toString());
        assertEquals(View.GONE, oAnuncio.findViewById(R.id.btnAceptar).getVisibility());
        oAnuncio.findViewById(R.id.btnCerrar).performClick();
        assertTrue(oAnuncio.isFinishing());
    }

    /**
     * Ciclo del contador con N = 3: anuncio propio en la apertura 3 y anuncio "intersticial" en la 6,
     * donde el contador vuelve a 0; la séptima empieza otro ciclo. El anuncio con enlace lo abre con
     * "Leer más" y se cierra.
     */
    @Test
    public void elContadorMuestraUnAnuncioCadaTresAperturasYSeReiniciaEnSeis() {
        Main oMain = mMainSinTutorial().get();
        ObjConfiguracion oConfiguracion = ObjConfiguracion.getInstance(oMain);
        StringBuilder sCiclo = new StringBuilder();
        for (int i = 1; i <= 7; i++)
            sCiclo.append(mAbrirContenido(oMain).contains("Publicidad") ? "A" : "-").append(oConfiguracion.getiClicPublicidad());
        // Worked cycle: openings 1 and 2 leave the counter at 1 and 2. Opening 3 shows an ad and
        // leaves 3, then 4 and 5 follow. Opening 6 shows an ad and resets to 0, and opening 7
        // starts again at 1.
        assertEquals("-1-2A3-4-5A0-1", sCiclo.toString());

        // Unlike the first test, this ad has a link. So btnAceptar is shown with the "read more"
        // text and opens that link.
        Publicidad oAnuncio = mAbrir(Publicidad.class, new Intent(oMain, Publicidad.class));
        assertEquals(mTextos(oMain).getsLeerMas(), ((TextView) oAnuncio.findViewById(R.id.btnAceptar)).getText().toString());
        oAnuncio.findViewById(R.id.btnAceptar).performClick();
        assertEquals("android.intent.action.VIEW http://www.sitioapps.example/alta", mDestino(mLanzado(oAnuncio)));
        // Following the link must also finish the ad screen.
        assertTrue(oAnuncio.isFinishing());
    }

    /** Toca la tarjeta "Capuchino"; da las pantallas que la app pidió abrir, la última primero. */
    private static String mAbrirContenido(Main oMain) {
        mTarjeta(oMain, "Capuchino").performClick();
        // Runs the work the click posted, so its launches are recorded before they are read.
        mIdle();
        StringBuilder sPantallas = new StringBuilder();
        // Drains every recorded launch until null. The next call then only sees its own opening,
        // and an empty queue gives "".
        for (Intent oIntent; (oIntent = Shadows.shadowOf(oMain).getNextStartedActivity()) != null; )
            sPantallas.append(sPantallas.length() == 0 ? "" : " ").append(oIntent.getComponent().getClassName());
        return sPantallas.toString();
    }
}
