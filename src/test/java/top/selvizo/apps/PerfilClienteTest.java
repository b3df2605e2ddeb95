/*
 * Tests check the client's profile screen against the server. They cover saving the profile,
 * validation that blocks the save, changing the password, uploading a chosen photo and logging
 * out. Helpers from ClienteTest open a new profile with a given password, type into fields and
 * fetch the server's copy of a client. That copy is null when the password does not match. The
 * photo test writes a PNG, returns it through the image picker's result, waits for the upload,
 * then compares the server's file with the cached copy byte for byte.
 */
package top.selvizo.apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static top.selvizo.apps.ClienteTest.mAbrirLogin;
import static top.selvizo.apps.ClienteTest.mAbrirPerfil;
import static top.selvizo.apps.ClienteTest.mAbrirPerfilNuevo;
import static top.selvizo.apps.ClienteTest.mClienteEnServidor;
import static top.selvizo.apps.ClienteTest.mEscribir;
import static top.selvizo.apps.ClienteTest.mSeguirAMain;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import top.selvizo.apps.activity.LoginCliente;
import top.selvizo.apps.activity.PerfilCliente;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjSesion;
import top.selvizo.apps.objeto.ObjUsuarioCliente;

/** Trabajos 26 a 29: mi perfil de cliente, cambio de clave, foto y cerrar sesión. */
public class PerfilClienteTest extends PruebaApp {

    @Test
    public void elClienteGuardaSuPerfilEnElServidor() throws Exception {
        PerfilCliente oPerfil = mAbrirPerfilNuevo("clave1");
        String sUsuario = mTexto(oPerfil, R.id.lblUsuario);
        // Name, surname and address are fixed inside mLlenar; only the phone and the email vary
        // between calls.
        mLlenar(oPerfil, "5512345678", "luis@correo.example");
        mEsperarAviso(oPerfil, "Datos guardados", () -> oPerfil.findViewById(R.id.btnGuardar).performClick());

        ObjUsuarioCliente oServidor = mClienteEnServidor(sUsuario, "clave1");
        assertEquals("Luis", oServidor.getsNombre());
        assertEquals("5512345678", oServidor.getsTelefono());
        assertEquals("luis@correo.example", oServidor.getsCorreo());
        assertEquals("Calle 3", oServidor.getsDireccion());
    }

    /**
     * Validation errors appear one at a time: an empty name first, then a short phone, then a bad
     * email, and none of these attempts saves anything.
     */
    @Test
    public void conCampoVacioTelefonoCortoOCorreoMaloElPerfilNoSeGuarda() {
        PerfilCliente oPerfil = mAbrirPerfilNuevo("clave1");
        String sUsuario = mTexto(oPerfil, R.id.lblUsuario);
        mGuardarSinEnvio(oPerfil);
        assertEquals(oPerfil.getString(R.string.campo_obligatorio), mError(oPerfil, R.id.edtNombre));

        // "551234567" has nine digits, one short of the ten the phone error mentions.
        mLlenar(oPerfil, "551234567", "luis@correo.example");
        mGuardarSinEnvio(oPerfil);
        assertEquals(oPerfil.getString(R.string.error_10digitos), mError(oPerfil, R.id.edtTelefono));

        // The phone now has ten digits, so only the email is rejected.
        mLlenar(oPerfil, "5512345678", "luis@correo");
        mGuardarSinEnvio(oPerfil);
        assertEquals(oPerfil.getString(R.string.error_correo), mError(oPerfil, R.id.edtCorreo));
        // Once the phone is valid its earlier error is cleared, so the errors reflect only the
        // current failure.
        assertNull(mError(oPerfil, R.id.edtTelefono));
        // The name is still empty on the server, so no failed attempt reached it.
        assertEquals("", mClienteEnServidor(sUsuario, "clave1").getsNombre());
    }

    @Test
    public void laClaveSoloCambiaConLaClaveActualCorrecta() {
        PerfilCliente oPerfil = mAbrirPerfilNuevo("clave1");
        String sUsuario = mTexto(oPerfil, R.id.lblUsuario);
        // A wrong current password shows error_guardar, and the old password still matches on the
        // server.
        mEsperarAviso(oPerfil, oPerfil.getString(R.string.error_guardar), () -> mCambiarClave(oPerfil, "mala", "nueva"));
        assertNotNull(mClienteEnServidor(sUsuario, "clave1"));

        mEsperarAviso(oPerfil, "Contraseña actualizada", () -> mCambiarClave(oPerfil, "clave1", "nueva"));
        assertNotNull(mClienteEnServidor(sUsuario, "nueva"));
        // After the change the old password no longer matches, so the lookup returns null.
        assertNull(mClienteEnServidor(sUsuario, "clave1"));
    }

    @Test
    public void laFotoElegidaSeSubeYQuedaEnElPerfil() throws Exception {
        PerfilCliente oPerfil = mAbrirPerfilNuevo("clave1");
        String sUsuario = mTexto(oPerfil, R.id.lblUsuario);
        // The business profile image is recorded before the upload to check below that the
        // client's photo does not replace it.
        String sImagenNegocio = ObjSesion.getInstance().getoPerfil().getsImagen();
        oPerfil.findViewById(R.id.imaUsuario).performClick();
        ShadowActivity oSombra = Shadows.shadowOf(oPerfil);
        Intent oSelector = oSombra.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, oSelector.getAction());
        assertEquals("image/*", oSelector.getType());

        // El selector devuelve una foto de la galería
        File oFoto = new File(oPerfil.getFilesDir(), "foto.png");
        // A red 800x600 PNG is written to the app's files directory and handed back as a file URI.
        Bitmap oImagen = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        oImagen.eraseColor(Color.RED);
        try (FileOutputStream oSalida = new FileOutputStream(oFoto)) {
            oImagen.compress(Bitmap.CompressFormat.PNG, 100, oSalida);
        }
        oSombra.receiveResult(oSelector, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(oFoto)));
        // The upload is treated as done when the session has a server path and the page container
        // is visible again.
        mEsperar("la subida", () -> !ObjSesion.getInstance().getsRutaServidor().equals("")
                && oPerfil.findViewById(R.id.vpPaginaContenedor).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) oPerfil.findViewById(R.id.imaUsuario)).getDrawable());
        // The business image in the session must stay as it was.
        assertEquals(sImagenNegocio, ObjSesion.getInstance().getoPerfil().getsImagen());

        mLlenar(oPerfil, "5512345678", "luis@correo.example");
        mEsperarAviso(oPerfil, "Datos guardados", () -> oPerfil.findViewById(R.id.btnGuardar).performClick());
        String sURL = mClienteEnServidor(sUsuario, "clave1").getsImagen();
        // The saved image URL must point into the host's client images folder.
        assertTrue(sURL, sURL.startsWith("http://www.sitioapps.example/imagenes/clientes/"));
        File[] aCache = new File(oPerfil.getCacheDir(), "imagenes").listFiles();
        // Exactly one image must be cached, and its bytes must equal the file the server returns.
        assertEquals(1, aCache.length);
        try (InputStream oEntrada = new URL(sURL).openStream()) {
            assertArrayEquals(Files.readAllBytes(aCache[0].toPath()), oEntrada.readAllBytes());
        }
    }

    @Test
    public void alCerrarSesionElSiguienteArranquePideEntrarDeNuevo() {
        LoginCliente oLogin = mAbrirLogin();
        // This logs in with the demo account and "remember" checked, so the logout below must
        // clear the remembered login.
        oLogin.findViewById(R.id.lblDemostracion).performClick();
        ((CheckBox) oLogin.findViewById(R.id.chkRecordar)).setChecked(true);
        oLogin.findViewById(R.id.btnAceptar).performClick();
        PerfilCliente oPerfil = mAbrirPerfil(mSeguirAMain(oLogin));
        oPerfil.findViewById(R.id.lblCerrarSesion).performClick();
        // Logging out asks for confirmation in a dialog titled with the logout text, and
        // confirming finishes the profile.
        mPulsar(mDialogo(oPerfil, oPerfil.getString(R.string.cerrar_sesion)), AlertDialog.BUTTON_POSITIVE);
        assertTrue(oPerfil.isFinishing());

        LoginCliente oLogin2 = mAbrirLogin();
        assertEquals("", mTexto(oLogin2, R.id.edtUsuario));
        assertEquals("", mTexto(oLogin2, R.id.edtContrasena));
        assertFalse(((CheckBox) oLogin2.findViewById(R.id.chkRecordar)).isChecked());
        // Empty fields, an unchecked box and no automatic jump to another screen show that nothing
        // is remembered.
        assertNull(Shadows.shadowOf(oLogin2).getNextStartedActivity());
        // The business logo still loads on the login screen after logout.
        mEsperar("el logo del negocio", () -> ((ImageView) oLogin2.findViewById(R.id.imaLogo)).getDrawable() != null);
    }

    /********************************* AYUDA *********************************/

    private static void mLlenar(Activity oPerfil, String sTelefono, String sCorreo) {
        mEscribir(oPerfil, R.id.edtNombre, "Luis");
        mEscribir(oPerfil, R.id.edtApellido, "Gómez");
        mEscribir(oPerfil, R.id.edtTelefono, sTelefono);
        mEscribir(oPerfil, R.id.edtCorreo, sCorreo);
        mEscribir(oPerfil, R.id.edtDireccion, "Calle 3");
    }

    /** Pulsa Guardar; la página sigue a la vista: no empezó ninguna tarea de guardado. */
    private static void mGuardarSinEnvio(Activity oPerfil) {
        oPerfil.findViewById(R.id.btnGuardar).performClick();
        assertEquals("se envió el perfil", View.VISIBLE, oPerfil.findViewById(R.id.vpPaginaContenedor).getVisibility());
    }

    private static String mError(Activity oPantalla, int iId) {
        // Returns null when no error is set, so assertNull can check that an earlier error was
        // cleared.
        CharSequence sError = ((EditText) oPantalla.findViewById(iId)).getError();
        return sError == null ? null : sError.toString();
    }

    /** Abre el diálogo de la etiqueta "clave", lo llena y pulsa "Cambiar". */
    private static void mCambiarClave(PerfilCliente oPerfil, String sActual, String sNueva) {
        oPerfil.findViewById(R.id.lblClave).performClick();
        DialogFragment dClave = mDialogo(oPerfil, oPerfil.getString(R.string.cambiar));
        // The dialog is prefilled with the current user, and the new password must be typed twice.
        assertEquals(mTexto(oPerfil, R.id.lblUsuario), ((EditText) dClave.getDialog().findViewById(R.id.edtUsuario)).getText().toString());
        ((EditText) dClave.getDialog().findViewById(R.id.edtContrasena)).setText(sActual);
        ((EditText) dClave.getDialog().findViewById(R.id.edtContrasena2)).setText(sNueva);
        ((EditText) dClave.getDialog().findViewById(R.id.edtContrasena3)).setText(sNueva);
        mPulsar(dClave, AlertDialog.BUTTON_POSITIVE);
    }
}
