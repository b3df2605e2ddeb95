/*
 * Tests cover the signed-in client's order list, the detail and cancellation of an order, and the
 * notifications, and they confirm each change by reading server JSON rows through mFilaServidor.
 * Two mMenuLateral overloads open a side-menu option: one logs in on a new Main, and the other
 * reuses a given Main. mCancelar opens a listed order, requires it to be pending, cancels it from
 * the toolbar and confirms. The status codes asserted are 9 for a cancelled order and 12 for a
 * delivered one, and for notifications 1 read, 2 accepted, 7 rejected and 8 deleted.
 */
package top.selvizo.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.PerfilNotificacion;
import top.selvizo.apps.activity.PerfilPedido;
import top.selvizo.apps.activity.PerfilPedidoDetalle;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjLenguaje;

/** Trabajos 23 a 25: mis pedidos, el detalle de un pedido y las notificaciones del cliente. */
public class PedidosTest extends PruebaTienda {
    private static final String PEDIDOS = "http://www.servidor.example/php/empresa/ws_perfil_pedidos.php?IdPer=1&IdCli=7";
    private static final String AVISOS = "http://www.app-host.example/php/empresa/ws_perfil_notificaciones.php?IdPer=1&IdCli=7";

    /** Con sesión iniciada (cuenta de demostración), abre la opción del menú lateral de Main. */
    private android.content.Intent mMenuLateral(int iOpcion) {
        // Each call builds a new Main and logs in before delegating to the static overload.
        return mMenuLateral(mIniciarSesion(mMainSinTutorial()), iOpcion);
    }

    /** Abre la opción del menú lateral de Main. */
    private static android.content.Intent mMenuLateral(Main oMain, int iOpcion) {
        MenuItem oOpcion = ((NavigationView) oMain.findViewById(R.id.nvMenu)).getMenu().findItem(iOpcion);
        // Asserting visibility first makes a hidden menu entry fail here instead of at a later
        // step.
        assertTrue(oOpcion.isVisible());
        // Main's handler is called directly instead of tapping the drawer, and the intent Main
        // then started is returned.
        oMain.onNavigationItemSelected(oOpcion);
        return mSiguiente(oMain);
    }

    @Test
    public void misPedidosSeListanSinFormulariosYSeBuscan() {
        PerfilPedido oPedidos = mAbrir(PerfilPedido.class, mMenuLateral(R.id.nav_perfil_pedidos));
        mEsperarFila(oPedidos, "Pedido: 1");
        mEsperarFila(oPedidos, "Pedido: 2");
        // Form entries such as "Formulario: 3" must not appear among the orders.
        assertNull(mFila(oPedidos.getWindow().getDecorView(), "Formulario: 3"));

        // Only order 1 has a comment containing "mañana", so the search must leave only that
        // order.
        mBuscar(oPedidos, "mañana");
        View vRaiz = oPedidos.getWindow().getDecorView();
        mEsperar("solo queda el pedido 1", () -> mFila(vRaiz, "Pedido: 2") == null && mFila(vRaiz, "Entregar por la mañana") != null);
    }

    @Test
    public void soloElPedidoPendienteSePuedeCancelar() throws Exception {
        PerfilPedido oPedidos = mAbrirVolver(PerfilPedido.class, mMenuLateral(R.id.nav_perfil_pedidos));
        ObjLenguaje oLenguaje = ObjLenguaje.getInstance(oPedidos);

        // Pedido 1, entregado: 2 × 25 + 45 más envío de 20, sin opción de cancelar
        mEsperarFila(oPedidos, "Pedido: 1").performClick();
        PerfilPedidoDetalle oDetalle = mAbrir(PerfilPedidoDetalle.class, mSiguiente(oPedidos));
        assertEquals(oLenguaje.getsEntregado(), mTexto(oDetalle, R.id.lblPiePagina));
        // Amounts use a dollar sign and two decimals, and the service charge carries a leading "+
        // ".
        assertEquals("$95.00", mTexto(oDetalle, R.id.lblSubTotal));
        assertEquals("+ $20.00", mTexto(oDetalle, R.id.lblServicio));
        assertEquals("$115.00", mTexto(oDetalle, R.id.lblTotal));
        // A delivered order has no cancel entry in its toolbar menu, so findItem returns null.
        assertNull(((Toolbar) oDetalle.findViewById(R.id.tbHerramientas)).getMenu().findItem(R.id.itmCancelar));
        oDetalle.finish();

        // Order 2 is pending; after it is cancelled the server shows 9 for it, while order 1 keeps
        // the delivered status 12.
        mCancelar(mVolver(oPedidos), "Pedido: 2");
        assertEquals(9, mFilaServidor(PEDIDOS, "lstPerfilPedidos", 2).get("iEstatus").getAsInt());
        assertEquals(12, mFilaServidor(PEDIDOS, "lstPerfilPedidos", 1).get("iEstatus").getAsInt());
    }

    /** Cada cliente numera sus pedidos: ana cancela su pedido 1 y el pedido 1 del cliente demo no cambia. */
    @Test
    public void otroClienteCancelaSuPedidoUnoSinTocarElDelDemo() throws Exception {
        // The "ana" account is client 8, as the URL change on the lines below shows.
        Main oMain = mIniciarSesion(mMainSinTutorial(), "ana", "ana123");
        mCancelar(mAbrirVolver(PerfilPedido.class, mMenuLateral(oMain, R.id.nav_perfil_pedidos)), "Pedido: 1");
        // Order numbers are per client: client 8's order 1 becomes 9 while the demo client's order
        // 1 keeps status 12 and its comment.
        assertEquals(9, mFilaServidor(PEDIDOS.replace("IdCli=7", "IdCli=8"), "lstPerfilPedidos", 1).get("iEstatus").getAsInt());
        JsonObject oDemo = mFilaServidor(PEDIDOS, "lstPerfilPedidos", 1);
        assertEquals(12, oDemo.get("iEstatus").getAsInt());
        assertEquals("Entregar por la mañana", oDemo.get("sComentarios").getAsString());
    }

    /** El comentario del pedido (escrito por el negocio en el servidor) lleva "?": el pedido se cancela igual. */
    @Test
    public void unPedidoConInterrogacionEnSuComentarioSeCancela() throws Exception {
        // This inserts order 40 for client 7 directly through the SQL service.
        String sAlta = "INSERT INTO PerfilPedido VALUES (1, 7, 40, '¿Con cubiertos?', 0, '20240115', 1, 0.0)";
        // The statement is Base64-encoded and then URL-encoded, because Base64 output can contain
        // '+', '/' and '=', which are not safe in a query string.
        mServidor("http://www.sitioapps.example/php/empresa/ws_sql.php?sql=" + URLEncoder.encode(
                Base64.getEncoder().encodeToString(sAlta.getBytes(StandardCharsets.UTF_8)), "UTF-8"));
        mCancelar(mAbrirVolver(PerfilPedido.class, mMenuLateral(R.id.nav_perfil_pedidos)), "Pedido: 40");
        JsonObject oPedido = mFilaServidor(PEDIDOS, "lstPerfilPedidos", 40);
        assertEquals(9, oPedido.get("iEstatus").getAsInt());
        // The comment containing "¿" and "?" must survive the cancellation unchanged.
        assertEquals("¿Con cubiertos?", oPedido.get("sComentarios").getAsString());
    }

    /** Abre el pedido pendiente de la lista y lo cancela: se cierra su detalle. */
    private static void mCancelar(PerfilPedido oPedidos, String sPedido) {
        ObjLenguaje oLenguaje = ObjLenguaje.getInstance(oPedidos);
        mEsperarFila(oPedidos, sPedido).performClick();
        PerfilPedidoDetalle oPendiente = mAbrir(PerfilPedidoDetalle.class, mSiguiente(oPedidos));
        // Only a pending order may be cancelled, so the detail's footer must show the pending text
        // first.
        assertEquals(oLenguaje.getsPendiente(), mTexto(oPendiente, R.id.lblPiePagina));
        oPendiente.onOptionsItemSelected(((Toolbar) oPendiente.findViewById(R.id.tbHerramientas)).getMenu().findItem(R.id.itmCancelar));
        // Cancelling asks for confirmation in a dialog titled with the delete text.
        mPulsar(mDialogo(oPendiente, oLenguaje.getsEliminar()), AlertDialog.BUTTON_POSITIVE);
        mEsperar("se cancela y se cierra", oPendiente::isFinishing);
    }

    @Test
    public void lasNotificacionesSeAbrenAceptanRechazanBorranYBuscan() throws Exception {
        PerfilNotificacion oAvisos = mAbrir(PerfilNotificacion.class, mMenuLateral(R.id.nav_perfil_notificacion));

        // La 2 sin leer: abrirla la marca leída, y se acepta
        View vAviso = mEsperarFila(oAvisos, "Demo pedido: 2");
        vAviso.performClick();
        assertEquals(View.VISIBLE, vAviso.findViewById(R.id.llContenido).getVisibility());
        // Opening notification 2 marks it as read (status 1), and accepting it sets status 2.
        mEsperar("leída en el servidor", () -> mEstatus(2) == 1);
        vAviso.findViewById(R.id.lblAceptar).performClick();
        mEsperar("aceptada en el servidor", () -> mEstatus(2) == 2);

        // La 3 se rechaza y luego se borra: sale de la lista
        vAviso = mEsperarFila(oAvisos, "Demo lleno formulario: Solicitud de presupuesto");
        vAviso.performClick();
        vAviso.findViewById(R.id.lblRechazar).performClick();
        // Rejecting sets 7 and deleting sets 8 on the server.
        mEsperar("rechazada en el servidor", () -> mEstatus(3) == 7);
        mEsperarFila(oAvisos, "Demo lleno formulario: Solicitud de presupuesto").findViewById(R.id.lblBorrar).performClick();
        mEsperar("borrada en el servidor", () -> mEstatus(3) == 8);
        // Waiting for notification 2 to still be listed confirms that the list refreshed, not that
        // it emptied.
        mEsperar("fuera de la lista", () -> mFila(oAvisos.getWindow().getDecorView(), "Demo lleno formulario: Solicitud de presupuesto") == null
                && mFila(oAvisos.getWindow().getDecorView(), "Demo pedido: 2") != null);

        mBuscar(oAvisos, "pedido: 1");
        View vRaiz = oAvisos.getWindow().getDecorView();
        mEsperar("solo queda la 1", () -> mFila(vRaiz, "Demo pedido: 2") == null && mFila(vRaiz, "Demo pedido: 1") != null);
    }

    /** Abierta a las 15 h (en una zona horaria elegida), la notificación leída guarda "aaaa-mm-dd 15:mm:ss". */
    @Test
    public void laNotificacionLeidaGuardaLaHoraEn24HorasConDosCifras() throws Exception {
        TimeZone oZona = TimeZone.getDefault();
        // Current UTC hour, used to pick a zone whose local hour is 15.
        int iHoraUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is (51 - h) % 24 - 12, in the range -12..+11. With h = 10 this gives 41 % 24
        // = 17, and 17 - 12 = +5, so 10 + 5 = 15. With h = 0 it gives 3 - 12 = -9, which is 15 on
        // the previous day.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", (51 - iHoraUtc) % 24 - 12)));
        try {
            PerfilNotificacion oAvisos = mAbrir(PerfilNotificacion.class, mMenuLateral(R.id.nav_perfil_notificacion));
            mEsperarFila(oAvisos, "Demo pedido: 2").performClick();
            mEsperar("leída en el servidor", () -> mEstatus(2) == 1);
            String sFecha = mFilaServidor(AVISOS, "lstPerfilNotificaciones", 2).get("sActualizado").getAsString();
            // The hour may move past 15 while the test runs, so 15 to 19 is accepted; two-digit
            // fields rule out single-digit or 12-hour values.
            assertTrue(sFecha, sFecha.matches("\\d{4}-\\d{2}-\\d{2} 1[5-9]:\\d{2}:\\d{2}"));
        } finally {
            // Restoring the default zone keeps this change from leaking into other tests.
            TimeZone.setDefault(oZona);
        }
    }

    /**
     * Checked exceptions from mFilaServidor are wrapped in AssertionError so this can be called
     * inside the wait lambdas.
     */
    private static int mEstatus(int iAviso) {
        try {
            return mFilaServidor(AVISOS, "lstPerfilNotificaciones", iAviso).get("iEstatus").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
