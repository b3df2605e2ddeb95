/*
 * Drives the client login screen under Robolectric: entering with the demo account, the remembered
 * login on a later start, field checks, a wrong password, cancelling, and registration. Static
 * helpers start the app from Bienvenida with the client session setting on, register a user name
 * that is unique to each call, and follow the app from a validated login through Actualizar to
 * Main. Other helpers open the profile from Main's side menu and ask ModUsuarioCliente directly
 * what the server holds for a client.
 */
package top.selvizo.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


import top.selvizo.apps.activity.Actualizar;
import top.selvizo.apps.activity.Bienvenida;
import top.selvizo.apps.activity.LoginCliente;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.PerfilCliente;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.modelo.ModUsuarioCliente;
import top.selvizo.apps.objeto.ObjConfiguracion;
import top.selvizo.apps.objeto.ObjRespuestaWS;
import top.selvizo.apps.objeto.ObjUsuarioCliente;
import top.selvizo.apps.stub.Inicio;

/**
 * Trabajos 3 y 4: entrar como cliente (recordar, demostración, cancelar) y registrarse. Sus ayudas
 * (login abierto por la app, registro, "mi perfil") las usa también PerfilClienteTest.
 */
public class ClienteTest extends PruebaApp {

    /**
     * The demo label fills the user field with "demo" and shows the demo message. After entering
     * with "remember" checked, the drawer header shows the user and the "mi perfil" item is
     * visible.
     */
    @Test
    public void elClienteDeDemostracionEntraRecordadoYAlVolverAArrancarEntraSolo() {
        LoginCliente oLogin = mAbrirLogin();
        oLogin.findViewById(R.id.lblDemostracion).performClick();
        assertEquals("demo", mTexto(oLogin, R.id.edtUsuario));
        assertEquals(oLogin.getString(R.string.demo_mensaje), mTexto(oLogin, R.id.lblMensaje));
        ((CheckBox) oLogin.findViewById(R.id.chkRecordar)).setChecked(true);
        oLogin.findViewById(R.id.btnAceptar).performClick();
        Main oMain = mSeguirAMain(oLogin);
        NavigationView nvMenu = oMain.findViewById(R.id.nvMenu);
        assertEquals("demo", mTexto(nvMenu.getHeaderView(0), R.id.lblUsuario));
        assertTrue(nvMenu.getMenu().findItem(R.id.nav_mi_perfil).isVisible());

        // Nuevo arranque: la app valida sola al cliente recordado
        mReiniciarApp();
        // Static state is rebuilt, but the stored preferences keep the remembered client, so the
        // login screen starts Actualizar by itself and finishes.
        LoginCliente oLogin2 = mAbrirLogin();
        assertEquals(Actualizar.class.getName(), mSiguiente(oLogin2).getComponent().getClassName());
        assertTrue(oLogin2.isFinishing());
    }

    @Test
    public void conCamposVaciosOClaveIncorrectaNoEntraYCancelarCierraElLogin() {
        LoginCliente oLogin = mAbrirLogin();
        mEscribir(oLogin, R.id.edtUsuario, "");
        oLogin.findViewById(R.id.btnAceptar).performClick();
        // An empty user gets a field error and the general required-fields message.
        assertEquals(oLogin.getString(R.string.campo_obligatorio), String.valueOf(((EditText) oLogin.findViewById(R.id.edtUsuario)).getError()));
        assertEquals(oLogin.getString(R.string.campos_requeridos), mTexto(oLogin, R.id.lblMensaje));

        mEscribir(oLogin, R.id.edtUsuario, "demo");
        mEscribir(oLogin, R.id.edtContrasena, "otra");
        // A wrong password only raises the server's notice: no activity is started and the login
        // stays open.
        mEsperarAviso(oLogin, "Usuario o contraseña incorrectos", () -> oLogin.findViewById(R.id.btnAceptar).performClick());
        assertNull(Shadows.shadowOf(oLogin).getNextStartedActivity());
        assertFalse(oLogin.isFinishing());

        oLogin.findViewById(R.id.btnCancelar).performClick();
        assertTrue(oLogin.isFinishing());
    }

    /**
     * Registration mode shows the second password field and hides "remember". Once registered, the
     * form returns to login mode with the new user and password filled in, so pressing accept
     * enters directly.
     */
    @Test
    public void unClienteNuevoSeRegistraYLuegoEntraConSusDatos() {
        LoginCliente oLogin = mAbrirLogin();
        oLogin.findViewById(R.id.lblRegistrarse).performClick();
        assertEquals(View.VISIBLE, oLogin.findViewById(R.id.edtContrasena2).getVisibility());
        assertEquals(View.GONE, oLogin.findViewById(R.id.chkRecordar).getVisibility());
        String sUsuario = mRegistrar(oLogin, "clave1");
        assertEquals(sUsuario, mTexto(oLogin, R.id.edtUsuario));
        assertEquals("clave1", mTexto(oLogin, R.id.edtContrasena));
        assertEquals(View.VISIBLE, oLogin.findViewById(R.id.lblDemostracion).getVisibility());
        assertEquals(View.VISIBLE, oLogin.findViewById(R.id.lblLog).getVisibility());

        oLogin.findViewById(R.id.btnAceptar).performClick();
        assertEquals(Actualizar.class.getName(), mSiguiente(oLogin).getComponent().getClassName());
    }

    @Test
    public void conClavesDistintasOUsuarioOcupadoNoSeRegistra() {
        LoginCliente oLogin = mAbrirLogin();
        oLogin.findViewById(R.id.lblRegistrarse).performClick();
        mEscribir(oLogin, R.id.edtUsuario, "demo");
        mEscribir(oLogin, R.id.edtContrasena, "uno");
        mEscribir(oLogin, R.id.edtContrasena2, "dos");
        oLogin.findViewById(R.id.btnAceptar).performClick();
        // Different passwords are caught before any server call, with the error set on the second
        // field.
        assertEquals(oLogin.getString(R.string.claves_incorrecta), String.valueOf(((EditText) oLogin.findViewById(R.id.edtContrasena2)).getError()));
        assertEquals(oLogin.getString(R.string.claves_iguales), mTexto(oLogin, R.id.lblMensaje));

        mEscribir(oLogin, R.id.edtContrasena2, "uno");
        // Matching passwords for the existing "demo" user get the server's refusal, and the button
        // still reads "registrarse", so the form stays in registration mode.
        mEsperarAviso(oLogin, "El usuario ya existe", () -> oLogin.findViewById(R.id.btnAceptar).performClick());
        assertEquals(oLogin.getString(R.string.registrarse), mTexto(oLogin, R.id.btnAceptar));
    }

    /********************************* AYUDA *********************************/

    /** Arranca la app con la sesión de cliente activa (ajuste del perfil) y abre el login que pide. */
    static LoginCliente mAbrirLogin() {
        // The setting goes into the application's ObjConfiguracion before Bienvenida is built.
        // setup() runs Bienvenida's lifecycle, and the intent it starts is opened as LoginCliente;
        // mIdle then runs the pending main-thread work.
        ObjConfiguracion.getInstance(RuntimeEnvironment.getApplication()).setiSesion(1);
        Intent oIntent = mSiguiente(Robolectric.buildActivity(Bienvenida.class).setup().get());
        LoginCliente oLogin = mAbrir(LoginCliente.class, oIntent);
        mIdle();
        return oLogin;
    }

    /** Registra en la pantalla de registro un usuario que no existe; espera a volver al modo login. */
    static String mRegistrar(LoginCliente oLogin, String sClave) {
        // System.nanoTime gives a different name on each call, so registration does not meet "El
        // usuario ya existe".
        String sUsuario = "cli" + System.nanoTime();
        mEscribir(oLogin, R.id.edtUsuario, sUsuario);
        mEscribir(oLogin, R.id.edtContrasena, sClave);
        mEscribir(oLogin, R.id.edtContrasena2, sClave);
        mEsperarAviso(oLogin, oLogin.getString(R.string.registrado), () -> oLogin.findViewById(R.id.btnAceptar).performClick());
        return sUsuario;
    }

    /** Registra un cliente nuevo, entra con él y abre "mi perfil" desde el menú lateral de Main. */
    static PerfilCliente mAbrirPerfilNuevo(String sClave) {
        LoginCliente oLogin = mAbrirLogin();
        oLogin.findViewById(R.id.lblRegistrarse).performClick();
        mRegistrar(oLogin, sClave);
        // mRegistrar leaves the form in login mode with the new credentials, so this press logs in
        // instead of registering again.
        oLogin.findViewById(R.id.btnAceptar).performClick();
        return mAbrirPerfil(mSeguirAMain(oLogin));
    }

    static PerfilCliente mAbrirPerfil(Main oMain) {
        NavigationView nvMenu = oMain.findViewById(R.id.nvMenu);
        // Runs the menu item as a tap would; the intent Main then starts is opened as
        // PerfilCliente.
        nvMenu.getMenu().performIdentifierAction(R.id.nav_mi_perfil, 0);
        PerfilCliente oPerfil = mAbrir(PerfilCliente.class, mSiguiente(oMain));
        mIdle();
        return oPerfil;
    }

    /** Sigue a la app desde el login validado hasta Main (sincronización de por medio). */
    static Main mSeguirAMain(LoginCliente oLogin) {
        // Starts Actualizar from the intent the login started and waits up to twice ESPERA for
        // Main; the assertion message names whatever screen was reached instead.
        Activity oPantalla = Inicio.mSeguir(Robolectric.buildActivity(Actualizar.class, mSiguiente(oLogin)), Main.class, ESPERA * 2);
        assertTrue("la app no llegó a Main: " + oPantalla, oPantalla instanceof Main);
        return (Main) oPantalla;
    }

    /** Lo que el servidor tiene del cliente con ese usuario y clave (null si no lo reconoce). */
    static ObjUsuarioCliente mClienteEnServidor(String sUsuario, String sClave) {
        ObjUsuarioCliente oCliente = new ObjUsuarioCliente();
        oCliente.setsUsuario(sUsuario);
        oCliente.setsClave(sClave);
        ObjRespuestaWS oRespuesta = ModUsuarioCliente.getInstance().mLogin(oCliente, 1);
        // Only the first user in the response is returned.
        return oRespuesta.getLstUsuarios().isEmpty() ? null : (ObjUsuarioCliente) oRespuesta.getLstUsuarios().get(0);
    }

    /** Estado estático limpio, como un nuevo arranque del proceso (las preferencias quedan). */
    void mReiniciarApp() {
        try {
            mPrepararApp();
        } catch (Exception e) {
            // Checked exceptions are wrapped so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The id must belong to an EditText, or the cast throws ClassCastException.
     */
    static void mEscribir(Activity oPantalla, int iId, String sTexto) {
        ((EditText) oPantalla.findViewById(iId)).setText(sTexto);
    }
}
