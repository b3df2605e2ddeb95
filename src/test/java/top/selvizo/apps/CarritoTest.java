/*
 * Drives the customer's cart through real activities: adding a product through the quick dialog or
 * the options screen, changing quantities in the cart, removing items and paying, checking the
 * prices, discounts, service charge and totals shown at each step. Stock limits and the login and
 * profile prompts are covered too. The payment test then reads the customer's orders back from the
 * server and checks that the newest order adds up to the total the cart showed and that its
 * notification exists. mCarritoConPastel builds on mAgregar to reach a filled cart.
 */
package top.selvizo.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import top.selvizo.apps.activity.Agregar;
import top.selvizo.apps.activity.Detalle;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.PedidoCarrito;
import top.selvizo.apps.activity.PerfilCliente;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjLenguaje;

/** Trabajos 20 a 22: agregar al carrito, revisarlo y hacer el pedido. */
public class CarritoTest extends PruebaTienda {

    @Test
    public void seAgregaRapidoYConOpcionesYElCarritoSumaSusPromociones() {
        Main oMain = mIniciarSesion(mMainSinTutorial());
        ObjLenguaje oLenguaje = ObjLenguaje.getInstance(oMain);

        // Rápido: el 10 % de descuento empieza en 3 tazas
        Detalle oDetalle = mAbrirDetalle(oMain, "Café", "Café americano");
        // Coffee has no questions, so Comprar opens the quick dialog instead of the Agregar
        // screen.
        oDetalle.findViewById(R.id.txtComprar).performClick();
        DialogFragment dAgregar = mDialogo(oDetalle, oLenguaje.getsAgregar());
        View vAgregar = dAgregar.getDialog().findViewById(R.id.imaMas).getRootView();
        vAgregar.findViewById(R.id.imaMas).performClick();
        // The dialog starts at 1, so one tap gives 2, which is below the 3 cups the promotion
        // needs; the discount is still zero.
        assertEquals("$0.00", mTexto(vAgregar, R.id.txtDescuento));
        vAgregar.findViewById(R.id.imaMas).performClick();
        // A second tap gives 3 cups: 3 × $25 = $75, and 10 % of that is $7.50.
        assertEquals("$75.00", mTexto(vAgregar, R.id.txtPrecio));
        assertEquals("$7.50", mTexto(vAgregar, R.id.txtDescuento));
        assertEquals("10% de descuento desde 3 tazas", mTexto(vAgregar, R.id.lblPromocion));
        mPulsar(dAgregar, AlertDialog.BUTTON_POSITIVE);
        // The negative button on the go-to-cart question keeps the user on the detail screen.
        mPulsar(mDialogo(oDetalle, oLenguaje.getsCarrito()), AlertDialog.BUTTON_NEGATIVE);
        oDetalle.finish();

        // Con opciones: la pregunta obligatoria se responde antes de agregar
        oDetalle = mAbrirDetalle(mVolver(oMain), "Café", "Capuchino");
        oDetalle.findViewById(R.id.txtComprar).performClick();
        Agregar oAgregar = mAbrir(Agregar.class, mSiguiente(oDetalle));
        // The required size question has no answer yet, so tapping Agregar is expected to bring up
        // the required-fields notice instead of adding.
        mEsperarAviso(oAgregar, oLenguaje.getsCamposRequeridos(), () -> oAgregar.findViewById(R.id.btnAgregar).performClick());
        View vTamanio = mEsperarFila(oAgregar, oLenguaje.getsFormatoAsterisco("¿Tamaño?"));
        vTamanio.findViewById(R.id.lblVer).performClick();
        ((ViewGroup) ((ViewGroup) vTamanio.findViewById(R.id.llExtra)).getChildAt(0)).getChildAt(1).performClick();
        // One tap takes the capuccino to 2, which is the 2 × $35 used in the cart totals.
        oAgregar.findViewById(R.id.imaMas).performClick();
        oAgregar.findViewById(R.id.btnAgregar).performClick();
        assertEquals(true, oAgregar.isFinishing());
        oDetalle.finish();

        mVolver(oMain);
        // The badge counts cart lines, not units: one coffee line and one capuccino line give 2,
        // even though there are 5 units.
        assertEquals("2", mTexto(oMain, R.id.lblCantidaPedido));
        oMain.findViewById(R.id.btnPedido).performClick();
        PedidoCarrito oCarrito = mAbrir(PedidoCarrito.class, mSiguiente(oMain));
        View vCapuchino = mEsperarFila(oCarrito, "Capuchino");
        assertEquals("Grande - ", mTexto(vCapuchino, R.id.lblDescripcion));
        // 3 × 25 − 10 % y 2 × 35 − $5 por pieza, más el servicio de $10
        assertEquals("$145.00", mTexto(oCarrito, R.id.lblSubTotal));
        // Discount: $7.50 on the coffee plus 2 × $5 on the capuccino = $17.50. Total: $145 −
        // $17.50 + $10 = $137.50.
        assertEquals("- $17.50", mTexto(oCarrito, R.id.lblDescuento));
        assertEquals("+ $10.00", mTexto(oCarrito, R.id.lblServicio));
        assertEquals("$137.50", mTexto(oCarrito, R.id.lblTotal));
        assertEquals("Pagar $137.50", mTexto(oCarrito, R.id.btnPagar));
    }

    /** Agregar toma la cantidad escrita: con 0 no agrega nada y la pantalla sigue abierta. */
    @Test
    public void conCantidadEscritaEnCeroAgregarNoAgrega() {
        Main oMain = mIniciarSesion(mMainSinTutorial());
        Detalle oDetalle = mAbrirDetalle(oMain, "Café", "Capuchino");
        oDetalle.findViewById(R.id.txtComprar).performClick();
        Agregar oAgregar = mAbrir(Agregar.class, mSiguiente(oDetalle));
        View vTamanio = mEsperarFila(oAgregar, ObjLenguaje.getInstance(oMain).getsFormatoAsterisco("¿Tamaño?"));
        vTamanio.findViewById(R.id.lblVer).performClick();
        ((ViewGroup) ((ViewGroup) vTamanio.findViewById(R.id.llExtra)).getChildAt(0)).getChildAt(1).performClick();
        ((TextView) oAgregar.findViewById(R.id.txtCantidad)).setText("0");
        oAgregar.findViewById(R.id.btnAgregar).performClick();
        // With 0 typed, the Agregar screen stays open, so nothing was added to the cart.
        assertFalse(oAgregar.isFinishing());
    }

    @Test
    public void elCarritoCambiaCantidadesYQuitaConLaMejorPromocionParaClientes() {
        Main oMain = mMainSinTutorial();
        ObjLenguaje oLenguaje = ObjLenguaje.getInstance(oMain);
        // Sin sesión la promoción para clientes no se ve, y "Comprar" pide iniciar sesión
        Detalle oDetalle = mAbrirDetalle(oMain, "Postres", "Pastel de chocolate");
        mEsperarFila(oDetalle, "A $40 desde 4 rebanadas");
        // Without a session, the customers-only promotion row must be absent, while the quantity
        // promotion above it is shown.
        assertNull(mFila(oDetalle.getWindow().getDecorView(), "15% para clientes registrados"));
        oDetalle.findViewById(R.id.txtComprar).performClick();
        // Accepting the wrong-user dialog leads to login. The next line signs in from that screen
        // and reopens the same detail.
        mPulsar(mDialogo(oDetalle, oLenguaje.getsUsuarioIncorrecto()), AlertDialog.BUTTON_POSITIVE);

        oDetalle = mAbrirDetalle(mEntrar(mSiguiente(oDetalle)), "Postres", "Pastel de chocolate");
        mEsperarFila(oDetalle, "15% para clientes registrados");
        oDetalle.findViewById(R.id.txtComprar).performClick();
        mPulsar(mDialogo(oDetalle, oLenguaje.getsAgregar()), AlertDialog.BUTTON_POSITIVE);
        mPulsar(mDialogo(oDetalle, oLenguaje.getsCarrito()), AlertDialog.BUTTON_POSITIVE);
        PedidoCarrito oCarrito = mAbrir(PedidoCarrito.class, mSiguiente(oDetalle));
        // One slice at $45: 15 % is $6.75, and $45 − $6.75 + $10 service = $48.25.
        assertEquals("- $6.75", mTexto(oCarrito, R.id.lblDescuento));
        assertEquals("$48.25", mTexto(oCarrito, R.id.lblTotal));

        // 4 rebanadas: $40 c/u daría $20 menos; el 15 % para clientes da $27 y gana
        View vPastel = mEsperarFila(oCarrito, "Pastel de chocolate");
        for (int i = 0; i < 3; i++)
            vPastel.findViewById(R.id.imaMas).performClick();
        // Three taps from 1 give 4, the first quantity at which both promotions apply, so the cart
        // must pick between them.
        assertEquals("4", mTexto(oCarrito, R.id.lblCantidad));
        assertEquals("- $27.00", mTexto(oCarrito, R.id.lblDescuento));
        assertEquals("$163.00", mTexto(oCarrito, R.id.lblTotal));
        vPastel.findViewById(R.id.imaMenos).performClick();
        // Back at 3 slices, only the 15 % applies: $135 − $20.25 + $10 = $124.75.
        assertEquals("$124.75", mTexto(oCarrito, R.id.lblTotal));

        vPastel.findViewById(R.id.imaEliminar).performClick();
        mEsperarAviso(oCarrito, oLenguaje.getsProductoEliminado(), () -> mPulsar(mDialogo(oCarrito, oLenguaje.getsEliminar()), AlertDialog.BUTTON_POSITIVE));
        // After the last product is removed, the title reads zero products and the pay button is
        // hidden.
        assertEquals("Carrito: 0 Productos", String.valueOf(((Toolbar) oCarrito.findViewById(R.id.tbHerramientas)).getTitle()));
        assertEquals(View.GONE, oCarrito.findViewById(R.id.btnPagar).getVisibility());
    }

    @Test
    public void pagarConEfectivoEnviaElPedidoAlServidor() throws Exception {
        Main oMain = mIniciarSesion(mMainSinTutorial());
        ObjLenguaje oLenguaje = ObjLenguaje.getInstance(oMain);
        // 3 rebanadas y luego una menos: el descuento del pedido sigue a la cantidad
        PedidoCarrito oCarrito = mCarritoConPastel(oMain, 3);
        mEsperarFila(oCarrito, "Pastel de chocolate").findViewById(R.id.imaMenos).performClick();
        // The displayed total is kept as text so it can be compared later with the sum rebuilt
        // from the server's data.
        String sTotal = mTexto(oCarrito, R.id.lblTotal);
        oCarrito.findViewById(R.id.btnPagar).performClick();
        DialogFragment dPago = mDialogo(oCarrito, oLenguaje.getsPagar());
        // Formas de pago del perfil: para llevar, efectivo y tarjeta
        assertEquals(View.VISIBLE, dPago.getDialog().findViewById(R.id.txtTarjeta).getVisibility());
        assertEquals(View.GONE, dPago.getDialog().findViewById(R.id.txtDeposito).getVisibility());
        dPago.getDialog().findViewById(R.id.txtEfectivo).performClick();
        DialogFragment dEnviado = mEsperarDialogo(oCarrito, oLenguaje.getsPedidoEnviado());
        mPulsar(dEnviado, AlertDialog.BUTTON_POSITIVE);
        assertTrue(oCarrito.isFinishing());

        // Reads back all orders of profile 1 for customer 7 straight from the server rather than
        // from the app's state.
        JsonObject oRespuesta = JsonParser.parseString(mServidor(
                "http://www.servidor.example/php/empresa/ws_perfil_pedidos.php?IdPer=1&IdCli=7")).getAsJsonObject();
        // The order just sent is taken to be the one with the highest iId.
        int iUltimo = 0;
        for (JsonElement oPedido : oRespuesta.getAsJsonArray("lstPerfilPedidos"))
            iUltimo = Math.max(iUltimo, oPedido.getAsJsonObject().get("iId").getAsInt());
        String sPedido = "", sLineas = "";
        float fTotal = 0;
        for (JsonElement oPedido : oRespuesta.getAsJsonArray("lstPerfilPedidos"))
            if (oPedido.getAsJsonObject().get("iId").getAsInt() == iUltimo) {
                sPedido = oPedido.toString();
                fTotal += oPedido.getAsJsonObject().get("fCostoEnvio").getAsFloat();
            }
        for (JsonElement oLinea : oRespuesta.getAsJsonArray("lstPerfilPedidoDetalles"))
            if (oLinea.getAsJsonObject().get("iIdPeP").getAsInt() == iUltimo) {
                sLineas += oLinea.toString();
                JsonObject oFila = oLinea.getAsJsonObject();
                // fDescuento is subtracted once per line, so it holds the whole line's discount.
                // For this order: 45 × 2 − 13.50 + 10 service = $86.50.
                fTotal += oFila.get("fPrecio").getAsFloat() * oFila.get("fCantidad").getAsFloat() - oFila.get("fDescuento").getAsFloat();
            }
        // A new order has status 0, and choosing cash stores payment form 1. Content 5 is the
        // cake, at 2 units of $45.
        assertTrue(sPedido, sPedido.contains("\"iEstatus\":0") && sPedido.contains("\"iIdFPa\":1"));
        assertTrue(sLineas, sLineas.contains("\"iIdCon\":5") && sLineas.contains("\"fCantidad\":2.0") && sLineas.contains("\"fPrecio\":45.0"));
        // El pedido del servidor (líneas y servicio) suma lo que mostró el carrito, y su notificación llega
        assertEquals(sTotal, String.format(java.util.Locale.US, "$%.2f", fTotal));
        String sAvisos = mServidor("http://www.app-host.example/php/empresa/ws_perfil_notificaciones.php?IdPer=1&IdCli=7");
        // The notification text carries the new order's id, which ties the notice to this exact
        // order.
        assertTrue(sAvisos, sAvisos.contains("\"sDescripcion\":\"Demo pedido: " + iUltimo + "\""));
    }

    @Test
    public void conDatosIncompletosPagarLlevaAlPerfil() {
        Main oMain = mMainSinTutorial();
        oMain.findViewById(R.id.btnPedido).performClick();
        mPulsar(mDialogo(oMain, ObjLenguaje.getInstance(oMain).getsUsuarioIncorrecto()), AlertDialog.BUTTON_POSITIVE);
        // The nanoTime suffix gives a user name that has not been used before, so the profile
        // starts with its data incomplete.
        oMain = mEntrar(mSiguiente(oMain), "nuevo" + System.nanoTime());
        PedidoCarrito oCarrito = mCarritoConPastel(oMain, 1);
        oCarrito.findViewById(R.id.btnPagar).performClick();
        // With incomplete data, paying asks about the profile instead of showing payment forms,
        // and accepting leads to PerfilCliente.
        mPulsar(mDialogo(oCarrito, ObjLenguaje.getInstance(oMain).getsMiPerfil()), AlertDialog.BUTTON_POSITIVE);
        assertEquals(PerfilCliente.class.getName(), mSiguiente(oCarrito).getComponent().getClassName());
    }

    @Test
    public void unaFilaDelCarritoSubeHastaLaExistenciaAunqueElDetalleAbiertoSeaOtro() {
        Main oMain = mIniciarSesion(mMainSinTutorial());
        ObjLenguaje oLenguaje = ObjLenguaje.getInstance(oMain);
        // 1 café (50 tazas en existencia) y luego el pastel, que queda como contenido abierto
        Detalle oDetalle = mAgregar(oMain, "Café", "Café americano", 1);
        mPulsar(mDialogo(oDetalle, oLenguaje.getsCarrito()), AlertDialog.BUTTON_NEGATIVE);
        oDetalle.finish();
        PedidoCarrito oCarrito = mCarritoConPastel(mVolver(oMain), 1);
        View vCafe = mEsperarFila(oCarrito, "Café americano");
        // 55 taps starting from 1 cup would reach 56, but the row stops at the 50 in stock. This
        // holds even though the cake, not the coffee, was the last detail opened.
        for (int i = 0; i < 55; i++)
            vCafe.findViewById(R.id.imaMas).performClick();
        assertEquals("50.0", mTexto(vCafe, R.id.txtCantidad));
    }

    @Test
    public void conTodaLaExistenciaEnElCarritoMasYaNoSube() {
        Main oMain = mIniciarSesion(mMainSinTutorial());
        ObjLenguaje oLenguaje = ObjLenguaje.getInstance(oMain);
        // 50 cups is the whole stock, so nothing more may be added.
        Detalle oDetalle = mAgregar(oMain, "Café", "Café americano", 50);
        mPulsar(mDialogo(oDetalle, oLenguaje.getsCarrito()), AlertDialog.BUTTON_NEGATIVE);

        // Las 50 tazas ya están en el carrito: ni el diálogo ni la fila pasan de ahí
        oDetalle.findViewById(R.id.txtComprar).performClick();
        View vAgregar = ((DialogFragment) mDialogo(oDetalle, oLenguaje.getsAgregar())).getDialog().findViewById(R.id.imaMas).getRootView();
        vAgregar.findViewById(R.id.imaMas).performClick();
        // With all 50 cups already in the cart, the dialog's plus tap does not go past 1.
        assertEquals("1.0", mTexto(vAgregar, R.id.txtCantidad));
        mPulsar(mDialogo(oDetalle, oLenguaje.getsAgregar()), AlertDialog.BUTTON_POSITIVE);
        mPulsar(mDialogo(oDetalle, oLenguaje.getsCarrito()), AlertDialog.BUTTON_POSITIVE);
        PedidoCarrito oCarrito = mAbrir(PedidoCarrito.class, mSiguiente(oDetalle));
        View vCafe = mEsperarFila(oCarrito, "Café americano");
        vCafe.findViewById(R.id.imaMas).performClick();
        // The cart row still reads 50.0 after a plus tap.
        assertEquals("50.0", mTexto(vCafe, R.id.txtCantidad));
    }

    /** Agrega rebanadas de pastel desde su detalle y va al carrito. */
    private PedidoCarrito mCarritoConPastel(Main oMain, int iCantidad) {
        // Leaves the go-to-cart question open, and accepting it leads to the cart screen that this
        // helper returns.
        Detalle oDetalle = mAgregar(oMain, "Postres", "Pastel de chocolate", iCantidad);
        mPulsar(mDialogo(oDetalle, ObjLenguaje.getInstance(oMain).getsCarrito()), AlertDialog.BUTTON_POSITIVE);
        return mAbrir(PedidoCarrito.class, mSiguiente(oDetalle));
    }

    /** Agrega la cantidad del contenido con el diálogo rápido de su detalle; queda la pregunta de ir al carrito. */
    private Detalle mAgregar(Main oMain, String sCategoria, String sNombre, int iCantidad) {
        Detalle oDetalle = mAbrirDetalle(oMain, sCategoria, sNombre);
        oDetalle.findViewById(R.id.txtComprar).performClick();
        DialogFragment dAgregar = mDialogo(oDetalle, ObjLenguaje.getInstance(oMain).getsAgregar());
        // The dialog starts at 1, so only iCantidad − 1 taps are needed. A count of 1 or less taps
        // nothing and adds a single unit.
        for (int i = 1; i < iCantidad; i++)
            dAgregar.getDialog().findViewById(R.id.imaMas).performClick();
        mPulsar(dAgregar, AlertDialog.BUTTON_POSITIVE);
        return oDetalle;
    }
}
