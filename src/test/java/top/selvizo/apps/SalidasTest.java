/*
 * Tests how Main reaches other apps: the contact dialog rows, the social-network items in the
 * toolbar, the side navigation menu and key handling. Each test builds Main without the tutorial
 * and triggers an item. It then compares the launched Intent, reduced by mDestino to "action
 * data", with the expected string. The last test adds networks 11 and 98 and a donation value
 * without "http" to show the extra items and the message path. Tests that change the profile with
 * mServidor restore it in finally, since other tests rely on the starting phone, email and
 * addresses.
 */
package top.selvizo.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Shadows;

import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjConfiguracion;
import top.selvizo.apps.objeto.ObjConstante;

/** Trabajos 10, 11 y 12: contacto, redes de la barra y menú lateral de Main, hacia otras apps. */
public class SalidasTest extends PruebaSalidas {

    /** Trabajo 10: el botón de contacto abre FDContactar y cada fila lanza WhatsApp, llamada, SMS o correo. */
    @Test
    public void contactarLanzaWhatsAppLlamadaMensajeYCorreo() {
        Main oMain = mMainSinTutorial().get();
        // aFilas and aDestinos are parallel: the row at index i must launch the destination at the
        // same index.
        int[] aFilas = {R.id.txtWhattapp, R.id.txtTelefono, R.id.txtMensaje, R.id.txtCorreo};
        String[] aDestinos = {"android.intent.action.VIEW https://wa.me/5512345678",
                "android.intent.action.DIAL tel:5512345678", "android.intent.action.SENDTO smsto:5512345678",
                "android.intent.action.SENDTO mailto:contacto@tienda.example"};
        for (int i = 0; i < aFilas.length; i++) {
            // The dialog is opened again on each pass, so every row is clicked in a newly shown
            // dialog.
            oMain.findViewById(R.id.btnFlotante2).performClick();
            DialogFragment dContactar = mDialogo(oMain, mTextos(oMain).getsContactanos());
            dContactar.getDialog().findViewById(aFilas[i]).performClick();
            assertEquals(aDestinos[i], mDestino(mLanzado(oMain)));
        }
    }

    /** La fila de WhatsApp usa el número de WhatsApp del perfil (no su teléfono); sin correo no hay fila de correo. */
    @Test
    public void contactarUsaElWhatsAppDelPerfilYOcultaElCorreoVacio() {
        // The WhatsApp number has spaces and differs from the phone, and the email is empty. This
        // lets one test show which field is used and how an empty email is handled.
        mServidor("UPDATE Perfil SET Per_WhatsApp = '55 9876 5432', Per_Correo = '' WHERE Id_Per = 1");
        try {
            Main oMain = mMainSinTutorial().get();
            oMain.findViewById(R.id.btnFlotante2).performClick();
            DialogFragment dContactar = mDialogo(oMain, mTextos(oMain).getsContactanos());
            assertEquals(View.GONE, dContactar.getDialog().findViewById(R.id.txtCorreo).getVisibility());
            dContactar.getDialog().findViewById(R.id.txtWhattapp).performClick();
            // The spaces are removed, so '55 9876 5432' becomes 5598765432. It is not the profile
            // phone 5512345678.
            assertEquals("android.intent.action.VIEW https://wa.me/5598765432", mDestino(mLanzado(oMain)));
        } finally {
            // Restores the values that the contact test above expects.
            mServidor("UPDATE Perfil SET Per_WhatsApp = '5512345678', Per_Correo = 'contacto@tienda.example' WHERE Id_Per = 1");
        }
    }

    /** Trabajo 11: la barra muestra solo las redes del perfil y cada una abre su dirección. */
    @Test
    public void laBarraMuestraLasRedesDelPerfilYAbreSuDireccion() {
        Main oMain = mMainSinTutorial().get();
        Menu oMenu = mMenu(oMain);
        // The web page item and the profile's Facebook, YouTube and Amazon networks are visible.
        for (int iItem : new int[]{R.id.itmPaginaWeb, R.id.itmFacebook, R.id.itmYouTube, R.id.itmAmazon})
            assertTrue(oMenu.findItem(iItem).isVisible());
        // Twitter and the store item stay hidden because profile 1 has no such networks in the
        // starting data.
        assertFalse(oMenu.findItem(R.id.itmTwitter).isVisible());
        assertFalse(oMenu.findItem(R.id.itmTienda).isVisible());

        oMain.onOptionsItemSelected(oMenu.findItem(R.id.itmFacebook));
        assertEquals("android.intent.action.VIEW http://facebook.example/tiendademo", mDestino(mLanzado(oMain)));
        oMain.onOptionsItemSelected(oMenu.findItem(R.id.itmAmazon));
        assertEquals("android.intent.action.VIEW http://amazon.example/tiendademo", mDestino(mLanzado(oMain)));
    }

    /** Trabajo 12: acerca de (y su alta de autor), política, ubicación, llamar, correo, donar y salir. */
    @Test
    public void elMenuLateralAbreSusSitiosYSaleConConfirmacion() {
        Main oMain = mMainSinTutorial().get();
        Menu oMenu = ((NavigationView) oMain.findViewById(R.id.nvMenu)).getMenu();
        // Rating stays hidden without network 11; the last test adds that network to show it.
        assertFalse(oMenu.findItem(R.id.nav_valorar).isVisible());
        assertFalse(oMenu.findItem(R.id.nav_perfil).isVisible());
        // Each pair is an item id and its expected destination. The privacy item uses the
        // ObjConstante.POLITICA address rather than profile data.
        Object[][] aCasos = {{R.id.nav_politica, "android.intent.action.VIEW " + ObjConstante.POLITICA},
                {R.id.nav_ubicacion, "android.intent.action.VIEW http://www.sitioapps.example/mapa/1"},
                {R.id.nav_telefono, "android.intent.action.DIAL tel:5512345678"},
                {R.id.nav_contacto, "android.intent.action.SENDTO mailto:contacto@tienda.example"},
                {R.id.nav_donar, "android.intent.action.VIEW http://www.sitioapps.example/donar/1"}};
        for (Object[] aCaso : aCasos) {
            // performIdentifierAction runs the item's action as if it were tapped. It is checked
            // only after the item is confirmed visible.
            assertTrue(oMenu.findItem((int) aCaso[0]).isVisible());
            oMenu.performIdentifierAction((int) aCaso[0], 0);
            assertEquals(aCaso[1], mDestino(mLanzado(oMain)));
        }

        oMenu.performIdentifierAction(R.id.nav_acerca, 0);
        DialogFragment dAcerca = mDialogo(oMain, mTextos(oMain).getsAcerca());
        assertEquals("Café, repostería y servicios para eventos",
                ((TextView) dAcerca.getDialog().findViewById(R.id.lblAcerca)).getText().toString());
        // The neutral button of the about dialog opens the author sign-up page, not a profile
        // address.
        mPulsar(dAcerca, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("android.intent.action.VIEW https://sitio-uno.example/alta.php?U=1", mDestino(mLanzado(oMain)));

        // iLogeado is set to 0 first, so the value of 1 checked after the exit can only come from
        // confirming the exit.
        ObjConfiguracion.getInstance(oMain).setiLogeado(0);
        oMenu.performIdentifierAction(R.id.nav_salir, 0);
        // The exit waits for the positive button of the confirmation dialog. Only after that press
        // does Main finish.
        mPulsar(mDialogo(oMain, mTextos(oMain).getsSalir()), AlertDialog.BUTTON_POSITIVE);
        assertTrue(oMain.isFinishing());
        assertEquals(1, ObjConfiguracion.getInstance(oMain).getiLogeado());
    }

    /** Trabajo 12: Main solo toma la tecla atrás; el volumen y las demás teclas siguen al sistema. */
    @Test
    public void mainNoConsumeLaTeclaDeVolumen() {
        Main oMain = mMainSinTutorial().get();
        KeyEvent oTecla = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // A false return means Main did not consume the volume key, so the system still handles
        // it.
        assertFalse(oMain.onKeyDown(oTecla.getKeyCode(), oTecla));
    }

    /**
     * Con más redes en el servidor: la barra muestra también "Tienda" (red 98, fuera de las 15 primeras
     * posiciones del menú) y el menú lateral ofrece valorar y compartir la app (red 11); un dato de
     * donación sin "http" se muestra como mensaje en lugar de abrirse.
     */
    @Test
    public void conTiendaYGooglePlayLaBarraYElMenuLateralLosOfrecen() {
        // Network 11 supplies the address used for sharing the app, and network 98 supplies the
        // store item.
        mServidor("INSERT INTO PerfilRedSocial VALUES (1, 11, 'https://play.example/tiendademo', ''), (1, 98, 'http://tienda.example/demo', '')");
        // A donation value without "http" cannot be opened as a link, so the app shows it as text.
        mServidor("UPDATE Perfil SET Per_URLDonar = 'Cuenta 1234' WHERE Id_Per = 1");
        try {
            Main oMain = mMainSinTutorial().get();
            Menu oBarra = mMenu(oMain);
            assertTrue(oBarra.findItem(R.id.itmGoogle).isVisible());
            assertTrue(oBarra.findItem(R.id.itmTienda).isVisible());
            oMain.onOptionsItemSelected(oBarra.findItem(R.id.itmTienda));
            assertEquals("android.intent.action.VIEW http://tienda.example/demo", mDestino(mLanzado(oMain)));

            Menu oLateral = ((NavigationView) oMain.findViewById(R.id.nvMenu)).getMenu();
            assertTrue(oLateral.findItem(R.id.nav_valorar).isVisible());
            oLateral.performIdentifierAction(R.id.nav_valorar, 0);
            // Rating opens the market page for the app's package id, not the stored play address.
            // The stored address is what sharing sends below.
            assertEquals("android.intent.action.VIEW market://details?id=top.inri.apologetica", mDestino(mLanzado(oMain)));
            oLateral.performIdentifierAction(R.id.nav_compartir, 0);
            // Sharing launches a chooser, so the text is read from the Intent wrapped in
            // EXTRA_INTENT.
            Intent oCompartir = mLanzado(oMain).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("https://play.example/tiendademo", oCompartir.getStringExtra(Intent.EXTRA_TEXT));

            oLateral.performIdentifierAction(R.id.nav_donar, 0);
            // mIdle lets pending work run before checking that no screen was started and that
            // "Cuenta 1234" appears as a view.
            mIdle();
            assertNull(Shadows.shadowOf(oMain).getNextStartedActivity());
            assertNotNull(mVista(oMain.getWindow().getDecorView(), "Cuenta 1234"));
        } finally {
            // Removes both added networks and restores the donation address that the side-menu
            // test expects.
            mServidor("DELETE FROM PerfilRedSocial WHERE Id_Per = 1 AND Id_Red IN (11, 98)");
            mServidor("UPDATE Perfil SET Per_URLDonar = 'http://www.sitioapps.example/donar/1' WHERE Id_Per = 1");
        }
    }
}
