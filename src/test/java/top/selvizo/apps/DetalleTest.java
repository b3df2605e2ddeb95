/*
 * Robolectric tests drive the Detalle activity, opened from Main by a section name and a content
 * title. They click parts of its rows and check the intents, dialogs, drawables and embedded views
 * that result. Helpers from the PruebaTienda base class open screens, find rows by their text,
 * return the next started intent and press dialog buttons. The form test sends two forms in one
 * session, then reads the server's order and notification services to confirm that each form
 * became its own order. mEnviarFormulario first submits with no answers to get the required-fields
 * notice, then fills the name and the service and submits again.
 */
package top.selvizo.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import top.selvizo.apps.activity.Detalle;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjLenguaje;

/** Trabajos 15 y 19: el detalle de un contenido, sus filas y acciones, y el formulario. */
public class DetalleTest extends PruebaTienda {

    /**
     * Each kind of row is covered here: contact parts that dial or mail, an image that asks before
     * opening, a plain link, an app that is not installed, a related content shown in a dialog,
     * and a row that embeds HTML.
     */
    @Test
    public void lasFilasDelDetalleLlamanEscribenAbrenEnlacesAppsYRelacionados() {
        Detalle oDetalle = mAbrirDetalle(mMainSinTutorial(), "Información", "Bienvenidos");
        // Dialog titles are taken from ObjLenguaje rather than written as literals, so the lookups
        // match whatever language the app loaded.
        ObjLenguaje oLenguaje = ObjLenguaje.getInstance(oDetalle);

        View vContacto = mEsperarFila(oDetalle, "Atención a clientes");
        // On the contact row, part 3 starts the dial intent and part 4 starts the mail intent,
        // each read right after its own click.
        vContacto.findViewById(R.id.lblParte3).performClick();
        Intent oIntent = mSiguiente(oDetalle);
        assertEquals(Intent.ACTION_DIAL, oIntent.getAction());
        assertEquals("tel:5512345678", oIntent.getDataString());
        vContacto.findViewById(R.id.lblParte4).performClick();
        assertEquals("mailto:contacto@tienda.example", mSiguiente(oDetalle).getDataString());

        mEsperarFila(oDetalle, "Nuestro local").findViewById(R.id.imaObjeto).performClick();
        // Clicking the image only opens a confirmation dialog titled with the "view" text; the
        // image URL is opened only after its positive button is pressed.
        mPulsar(mDialogo(oDetalle, oLenguaje.getsVer()), AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://www.sitioapps.example/imagenes/detalle/1_2.png", mSiguiente(oDetalle).getDataString());

        mEsperarFila(oDetalle, "Blog").performClick();
        assertEquals("http://www.sitioapps.example/tienda-demo/blog", mSiguiente(oDetalle).getDataString());

        // La otra app no está instalada: se ofrece descargarla
        mEsperarFila(oDetalle, "App de pedidos").findViewById(R.id.lblParte4).performClick();
        // The download offer is another confirmation dialog; accepting it opens the app's download
        // page.
        mPulsar(mDialogo(oDetalle, oLenguaje.getsDescargarAplicacion()), AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://www.sitioapps.example/app/pedidos", mSiguiente(oDetalle).getDataString());

        mEsperarFila(oDetalle, "Café americano Oferta").findViewById(R.id.lblParte1).performClick();
        // Part 1 of a related-content row opens a dialog inside the app instead of starting an
        // intent, and its description field holds the related content's text.
        DialogFragment dRelacionado = mDialogo(oDetalle, oLenguaje.getsVer());
        assertEquals("Taza de 350 ml", ((TextView) dRelacionado.getDialog().findViewById(R.id.lblDescripcion)).getText().toString());
        mPulsar(dRelacionado, AlertDialog.BUTTON_POSITIVE);

        View vWeb = mEsperarFila(oDetalle, "Cómo llegar");
        // The web row places a WebView as the first child of llExtra; the Robolectric shadow keeps
        // the last data passed to it, so the HTML can be checked without rendering it.
        WebView wvWeb = (WebView) ((ViewGroup) vWeb.findViewById(R.id.llExtra)).getChildAt(0);
        assertTrue(shadowOf(wvWeb).getLastLoadData().data.contains("<b>Av. Central 100</b>"));
    }

    /** Un contenido que no se compra ni se envía deja ver el pie con tienda, redes y teléfono. */
    @Test
    public void sinComprarNiEnviarElPieMuestraTiendaRedesYTelefono() {
        Detalle oDetalle = mAbrirDetalle(mMainSinTutorial(), "Información", "Bienvenidos");
        for (int iId : new int[]{R.id.txtTienda, R.id.txtRedSocial, R.id.txtTelefono})
            assertTrue(oDetalle.findViewById(iId).isShown());
    }

    @Test
    public void preguntasYListasDeVerificacionSeDesplieganYSeMarcan() {
        Detalle oDetalle = mAbrirDetalle(mMainSinTutorial(), "Información", "Preguntas frecuentes");

        View vPregunta = mEsperarFila(oDetalle, "¿Hacen envíos?");
        View lblRespuesta = vPregunta.findViewById(R.id.lblParte2);
        // The answer starts hidden and each click on the question toggles it, so two clicks bring
        // it back to GONE.
        assertEquals(View.GONE, lblRespuesta.getVisibility());
        vPregunta.findViewById(R.id.lblParte1).performClick();
        assertEquals(View.VISIBLE, lblRespuesta.getVisibility());
        vPregunta.findViewById(R.id.lblParte1).performClick();
        assertEquals(View.GONE, lblRespuesta.getVisibility());

        // La lista de verificación enlaza al contenido 1-3: su casilla se marca y se desmarca
        ImageView imaMarca = mEsperarFila(oDetalle, "Café americano").findViewById(R.id.imaObjeto);
        // The check image alternates between formulario_on and formulario_off; getCreatedFromResId
        // tells which of the two drawable resources is set.
        imaMarca.performClick();
        assertEquals(R.drawable.formulario_on, shadowOf(imaMarca.getDrawable()).getCreatedFromResId());
        imaMarca.performClick();
        assertEquals(R.drawable.formulario_off, shadowOf(imaMarca.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void conLaPrimeraParteVaciaCadaRelacionadoAbreElSuyo() {
        Detalle oDetalle = mAbrirDetalle(mMainSinTutorial(), "Información", "Preguntas frecuentes");
        // In the "Café" row part 1 is empty, yet part 3 still opens the dialog of its own related
        // content.
        mEsperarFila(oDetalle, "Café").findViewById(R.id.lblParte3).performClick();
        DialogFragment dRelacionado = mDialogo(oDetalle, ObjLenguaje.getInstance(oDetalle).getsVer());
        assertEquals("Taza de 350 ml", ((TextView) dRelacionado.getDialog().findViewById(R.id.lblDescripcion)).getText().toString());
    }

    @Test
    public void lasCasillasMarcadasSiguenMarcadasAlVolverAlFormulario() {
        Detalle oDetalle = mAbrirDetalle(mMainSinTutorial(), "Servicios", "Solicitud de presupuesto");
        View vExtras = mEsperarFila(oDetalle, "¿Extras?");
        // Clicking lblVer expands the question and places its CheckBox as the first child of
        // llExtra.
        vExtras.findViewById(R.id.lblVer).performClick();
        CheckBox chkMusica = (CheckBox) ((ViewGroup) vExtras.findViewById(R.id.llExtra)).getChildAt(0);
        chkMusica.performClick();
        // Al volver a la pantalla el detalle se recarga y sus filas se dibujan de nuevo
        mVolver(oDetalle);
        // A one-element array carries the redrawn checkbox out of the lambda, which can only
        // capture effectively final locals.
        CheckBox[] aCasilla = new CheckBox[1];
        mEsperar("el formulario se dibuja de nuevo", () -> {
            View vFila = mFila(oDetalle.getWindow().getDecorView(), "¿Extras?");
            // The condition holds only once the row exists and its checkbox is a different
            // instance from the one clicked, so the check below reads the redrawn view's state and
            // not the old one.
            return vFila != null && (aCasilla[0] = (CheckBox) ((ViewGroup) vFila.findViewById(R.id.llExtra)).getChildAt(0)) != chkMusica;
        });
        assertTrue(aCasilla[0].isChecked());
    }

    @Test
    public void elFormularioPideLasRespuestasObligatoriasYLuegoLlegaAlServidor() throws Exception {
        Main oMain = mMainSinTutorial();
        // The nanoTime suffix makes the name unique, so rows left on the server by earlier runs do
        // not match.
        String sNombre = "Cliente " + System.nanoTime();
        // Dos formularios en la misma sesión: los dos llegan al servidor
        mEnviarFormulario(mAbrirDetalle(oMain, "Servicios", "Solicitud de presupuesto"), sNombre + " A");
        mEnviarFormulario(mAbrirDetalle(mVolver(oMain), "Servicios", "Solicitud de presupuesto"), sNombre);
        // El servidor guarda el formulario (pedido FPa 9 del cliente anónimo 0), su renglón y la notificación
        String sPedidos = mServidor("http://www.servidor.example/php/empresa/ws_perfil_pedidos.php?IdPer=1&IdCli=0");
        // Answers are joined with '#', and unanswered questions leave empty fields: the name "X
        // A", the service "Eventos" and three empty answers give "X A#Eventos###", five fields in
        // all.
        assertTrue(sPedidos, sPedidos.contains("\"sComentarios\":\"" + sNombre + " A#Eventos###\""));
        assertTrue(sPedidos, sPedidos.contains("\"sComentarios\":\"" + sNombre + "#Eventos###\""));
        // Cada formulario es un pedido con su propio número
        Set<Integer> setPedidos = new HashSet<>();
        // Each detail line whose JSON contains the unique name adds its iIdPeP. The set removes
        // repeats, so a size of 2 means two distinct orders. Both forms match, because sNombre is
        // also a prefix of sNombre + " A".
        for (JsonElement oLinea : JsonParser.parseString(sPedidos).getAsJsonObject().getAsJsonArray("lstPerfilPedidoDetalles"))
            if (oLinea.toString().contains(sNombre))
                setPedidos.add(oLinea.getAsJsonObject().get("iIdPeP").getAsInt());
        assertEquals(sPedidos, 2, setPedidos.size());
        assertTrue(sPedidos.contains("\"sDescripcion\":\"Nombre#Servicio#Extras#Personas#Qu\\u00e9 tan urgente\""));
        assertTrue(sPedidos.contains("\"sComentarios\":\"Formulario\",\"iEstatus\":0"));
        String sAvisos = mServidor("http://www.app-host.example/php/empresa/ws_perfil_notificaciones.php?IdPer=1&IdCli=0");
        // The notice for the anonymous client 0 has type 8 and names the form in its description.
        assertTrue(sAvisos, sAvisos.contains("\"iIdPeC\":0,\"iIdTiN\":8,\"sNombre\":\"Formulario\",\"sDescripcion\":\" lleno formulario: Solicitud de presupuesto\""));
    }

    /** Envía el formulario del detalle: primero sin respuestas (las pide), luego con el nombre y el servicio. */
    private void mEnviarFormulario(Detalle oDetalle, String sNombre) {
        ObjLenguaje oLenguaje = ObjLenguaje.getInstance(oDetalle);
        View txtEnviar = oDetalle.findViewById(R.id.txtEnviar);

        // Submitting with nothing answered must show the required-fields notice and leave the
        // activity open.
        mEsperarAviso(oDetalle, oLenguaje.getsCamposRequeridos(), txtEnviar::performClick);
        assertFalse(oDetalle.isFinishing());

        // Required questions show their titles through getsFormatoAsterisco, so the row lookup
        // must use the same formatting.
        View vNombre = mEsperarFila(oDetalle, oLenguaje.getsFormatoAsterisco("¿Nombre?"));
        vNombre.findViewById(R.id.lblVer).performClick();
        EditText txtNombre = (EditText) ((ViewGroup) vNombre.findViewById(R.id.llExtra)).getChildAt(0);
        // The field gains focus, receives the text and then loses focus, as it would after a user
        // typed into it.
        txtNombre.requestFocus();
        txtNombre.setText(sNombre);
        txtNombre.clearFocus();
        View vServicio = mEsperarFila(oDetalle, oLenguaje.getsFormatoAsterisco("¿Servicio?"));
        vServicio.findViewById(R.id.lblParte1).performClick();
        ((Spinner) ((ViewGroup) vServicio.findViewById(R.id.llExtra)).getChildAt(0)).setSelection(1);
        mIdle();

        // The second submit must show the information-sent notice, and the activity then finishes.
        mEsperarAviso(oDetalle, oLenguaje.getsInformacionEnviada(), txtEnviar::performClick);
        mEsperar("se envía y se cierra", oDetalle::isFinishing);
    }
}
