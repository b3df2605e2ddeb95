/*
 * Shopping-cart screen that lists the session's cart lines in FLPedidoCarrito and shows totals
 * below them. mCargarTotal recomputes everything from oSesion.getoPedidoCarrito(). If any line has
 * an empty cost, only the item count and an order button are shown. Otherwise it shows subtotal,
 * discount, service fee, total and a pay button, or the order button when the client is not
 * active. Both buttons first check the user's profile. The order path confirms and starts
 * HiloGuardar, and mGuardar saves the order, its lines and a notification, then clears the cart.
 * The dialogs are told apart in onDialogPositiveClick by identity or by tag.
 */
package top.selvizo.apps.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import top.selvizo.apps.activity.configuracion.IDialogListener;
import top.selvizo.apps.activity.fragmento.dialogo.FDConfirmar;
import top.selvizo.apps.activity.fragmento.dialogo.FDFormaPago;
import top.selvizo.apps.activity.fragmento.dialogo.FMensaje;
import top.selvizo.apps.activity.fragmento.lista.FLPedidoCarrito;
import top.selvizo.apps.modelo.ModContenido;
import top.selvizo.apps.modelo.ModPerfilNotificacion;
import top.selvizo.apps.modelo.ModPerfilPedido;
import top.selvizo.apps.modelo.ModPerfilPedidoDetalle;
import top.selvizo.apps.modelo.hilo.HiloGuardar;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjPerfilNotificacion;
import top.selvizo.apps.objeto.ObjPerfilPedidoDetalle;

public class PedidoCarrito extends App implements View.OnClickListener, IDialogListener {

    private TextView etiSubTotal, etiDescuento, etiServicio, etiTotal, etiCantidad;
    private TextView lblSubTotal, lblDescuento, lblServicio, lblTotal, lblCantidad;
    private Button btnPagar, btnPedir;

    private LinearLayout llContenido;

    private FLPedidoCarrito flPedidoCarrito;

    /**
     * fTotal is assigned only in the priced branch of mCargarTotal. In mOcutar it therefore still
     * holds the last priced total, or 0 if there was none.
     */
    private float fTotal, fCantidad = 0;

    /**
     * These dialog references are kept so onDialogPositiveClick can recognise which dialog was
     * confirmed.
     */
    private FDConfirmar dPerfilCliente;
    private FDConfirmar dPedir;
    private FMensaje dPedidoEnviado;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setiResImagenMenu(R.drawable.atras);
        setiResImagenBoton(R.drawable.buscar);
        mDatosIniciales(getClass().getSimpleName());
        addComponentes();
    }

    @Override
    void addComponentes() {
        // The theme and layout are set here, before the base components and any findViewById
        // below.
        setTheme(modelo.mResTema());
        setContentView(R.layout.a_carrito);
        super.addComponentes();

        flPedidoCarrito = new FLPedidoCarrito();
        adaptaPagina.addFragment(flPedidoCarrito, oLenguaje.getsPedido());
        vpPaginaContenedor.setAdapter(adaptaPagina);
        tlPestanas.setVisibility(View.GONE);

        btnFlotante.setImageResource(R.drawable.buscar);
        btnFlotante.setOnClickListener(this);

        etiSubTotal = findViewById(R.id.etiSubTotal);
        etiDescuento = findViewById(R.id.etiDescuento);
        etiServicio = findViewById(R.id.etiServicio);
        etiTotal = findViewById(R.id.etiTotal);
        etiCantidad = findViewById(R.id.etiCantidad);

        lblSubTotal = findViewById(R.id.lblSubTotal);
        lblDescuento = findViewById(R.id.lblDescuento);
        lblServicio = findViewById(R.id.lblServicio);
        lblTotal = findViewById(R.id.lblTotal);
        lblCantidad = findViewById(R.id.lblCantidad);

        llContenido = findViewById(R.id.llContenido);

        etiSubTotal.setTextSize(oConfiguracion.getiLetraD());
        etiDescuento.setTextSize(oConfiguracion.getiLetraD());
        etiServicio.setTextSize(oConfiguracion.getiLetraD());
        etiTotal.setTextSize(oConfiguracion.getiLetraT());
        etiCantidad.setTextSize(oConfiguracion.getiLetraT());

        lblSubTotal.setTextSize(oConfiguracion.getiLetraD());
        lblDescuento.setTextSize(oConfiguracion.getiLetraD());
        lblServicio.setTextSize(oConfiguracion.getiLetraD());
        lblTotal.setTextSize(oConfiguracion.getiLetraT());

        btnPagar = findViewById(R.id.btnPagar);
        btnPagar.setTextSize(oConfiguracion.getiLetraT());
        btnPagar.setOnClickListener(this);
        // setBackgroundTintList exists only from API 21, hence the version check on both buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            btnPagar.setBackgroundTintList(cslColorAcento);

        btnPedir = findViewById(R.id.btnPedir);
        btnPedir.setTextSize(oConfiguracion.getiLetraT());
        btnPedir.setOnClickListener(this);
        // This is only the initial state: mCargarTotal, called just below, sets the final
        // visibility through mOcutar or mMostrar.
        btnPedir.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            btnPedir.setBackgroundTintList(cslColorPrimario);

        mCargarTotal();

        mLog("Salio");
    }

    /**
     * The toolbar title counts cart lines, not units. For example, lines with quantities 3 and 1
     * give a title of 2 while fCantidad becomes 4. fCantidad is reset on every call so that
     * repeated refreshes do not accumulate.
     */
    private void mCargarTotal() {
        float fSubTotal = 0;
        float fDescuento;
        float fServicio;
        fCantidad = 0;
        tbHerramientas.setTitle(oLenguaje.getsCarrito() + ": " + oSesion.getoPedidoCarrito().getLstDetalles().size() + " " + oLenguaje.getsProductos());
        setSupportActionBar(tbHerramientas);
        //Si solo hay pedidos o servicios sin precio
        boolean bSinPrecio = false;
        // Obteniendo si hay algún pedido sin precio
        for (ObjPerfilPedidoDetalle oDetalle : oSesion.getoPedidoCarrito().getLstDetalles()) {
            // A single line with an empty cost switches the whole cart to count-only mode.
            if (oDetalle.getoContenido().getsCosto().equals("")) {
                bSinPrecio = true;
                break;
            }
        }
        if (bSinPrecio) {
            //Sumar los items
            for (ObjPerfilPedidoDetalle oDetalle : oSesion.getoPedidoCarrito().getLstDetalles()) {
                fCantidad += oDetalle.getfCantidad();
            }
            // Here the count is printed with String.valueOf, so 4 units show as "4.0". The priced
            // branch formats it through mFormatoNumero instead.
            lblCantidad.setText(String.valueOf(fCantidad));
            mOcutar();
        } else {
            //Sumar los precios
            try {
                // An empty cart also takes this branch, because the loop above finds no line
                // without a cost. Its total then equals the service fee.
                fServicio = oSesion.getoPerfil().getfCostoServicio();
                fDescuento = 0;
                for (ObjPerfilPedidoDetalle oDetalle : oSesion.getoPedidoCarrito().getLstDetalles()) {
                    // Worked example: costs "10"×2 and "5"×1 give a subtotal of 25. With line
                    // discounts totalling 1 and a fee of 3, the total is 25 − 1 + 3 = 27. A cost
                    // that is not a number makes parseFloat throw, so the catch shows the message
                    // and leaves the labels and buttons as they were.
                    fSubTotal += Float.parseFloat(oDetalle.getoContenido().getsCosto()) * oDetalle.getfCantidad();
                    fDescuento += modelo.mMejorDescuento(oDetalle.getoContenido(), oDetalle.getfCantidad());
                    fCantidad += oDetalle.getfCantidad();
                }
                fTotal = (fSubTotal - fDescuento + fServicio);
                lblSubTotal.setText(modelo.mFormatoMoneda(fSubTotal));
                lblDescuento.setText(oLenguaje.getsFormatoMenos(modelo.mFormatoMoneda(fDescuento)));
                lblServicio.setText(oLenguaje.getsFormatoMas(modelo.mFormatoMoneda(fServicio)));
                lblTotal.setText(modelo.mFormatoMoneda(fTotal));
                lblCantidad.setText(modelo.mFormatoNumero(fCantidad));
                btnPagar.setText(oLenguaje.getsFormatoPagar(modelo.mFormatoMoneda(fTotal)));
                mMostrar();
            } catch (Exception e) {
                mMensaje(e.getMessage());
            }
        }
    }

    /**
     * Count-only view: the money rows and the pay button are hidden. The order button appears when
     * there is a positive count or a leftover positive fTotal.
     */
    private void mOcutar() {
        etiSubTotal.setVisibility(View.GONE);
        etiDescuento.setVisibility(View.GONE);
        etiServicio.setVisibility(View.GONE);
        etiTotal.setVisibility(View.GONE);
        etiCantidad.setVisibility(View.VISIBLE);

        lblSubTotal.setVisibility(View.GONE);
        lblDescuento.setVisibility(View.GONE);
        lblServicio.setVisibility(View.GONE);
        lblTotal.setVisibility(View.GONE);
        lblCantidad.setVisibility(View.VISIBLE);

        btnPagar.setVisibility(View.GONE);
        btnPedir.setVisibility(fCantidad > 0 || fTotal > 0 ? View.VISIBLE : View.GONE);
    }

    private void mMostrar() {
        etiSubTotal.setVisibility(View.VISIBLE);
        etiDescuento.setVisibility(View.VISIBLE);
        etiServicio.setVisibility(View.VISIBLE);
        etiTotal.setVisibility(View.VISIBLE);
        etiCantidad.setVisibility(View.VISIBLE);

        lblSubTotal.setVisibility(View.VISIBLE);
        lblDescuento.setVisibility(View.VISIBLE);
        lblServicio.setVisibility(View.VISIBLE);
        lblTotal.setVisibility(View.VISIBLE);
        lblCantidad.setVisibility(View.VISIBLE);

        //Si el cliente está activo
        if (oSesion.getoUsuarioCliente().getiActivo() == ObjConstante.USU_ACTIVO) {
            // An empty cart hides the pay button; its total still holds the service fee.
            btnPagar.setVisibility(fCantidad > 0 ? View.VISIBLE : View.GONE);
            btnPedir.setVisibility(View.GONE);
        } else {
            // A client who is not active cannot pay here and can only place an order.
            btnPagar.setVisibility(View.GONE);
            btnPedir.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnPagar) {
            // Both buttons require complete user data. Otherwise a confirmation is shown whose
            // positive answer opens PerfilCliente.
            if (modelo.mValidarDatosUsuario()) {
                FDFormaPago fPago = new FDFormaPago();
                fPago.show(getSupportFragmentManager(), oLenguaje.getsPagar());
            } else {
                dPerfilCliente = new FDConfirmar();
                dPerfilCliente.setsTitulo(oLenguaje.getsDatosIncompletos());
                dPerfilCliente.setsMensaje(oLenguaje.getsDatosIncompletosPregunta());
                dPerfilCliente.show(getSupportFragmentManager(),oLenguaje.getsMiPerfil());
            }
        } else if (v == btnPedir) {
            if (modelo.mValidarDatosUsuario()) {
                dPedir = new FDConfirmar();
                dPedir.setsMensaje(oLenguaje.getsPedidoPregunta());
                // The dialog cannot be cancelled, so the user must answer it explicitly before the
                // order is sent.
                dPedir.setCancelable(false);
                dPedir.show(getSupportFragmentManager(),oLenguaje.getsPedidoPregunta());
            } else {
                dPerfilCliente = new FDConfirmar();
                dPerfilCliente.setsTitulo(oLenguaje.getsDatosIncompletos());
                dPerfilCliente.setsMensaje(oLenguaje.getsDatosIncompletosPregunta());
                dPerfilCliente.show(getSupportFragmentManager(),oLenguaje.getsMiPerfil());
            }
        }
        mLog("Salio");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {
        super.onDialogPositiveClick(dialogFragment);
        // The delete dialog is matched by its fragment tag rather than by a field.
        if (dialogFragment == getSupportFragmentManager().findFragmentByTag(oLenguaje.getsEliminar())) {
            // oSesion.getiPosicion() must be a valid index, since List.remove(int) throws
            // otherwise. The position is reset to -1 after use. The list is refreshed before the
            // totals are recomputed from the shortened cart.
            oSesion.getoPedidoCarrito().getLstDetalles().remove(oSesion.getiPosicion());
            oSesion.setiPosicion(-1);
            flPedidoCarrito.mActualizar();
            mCargarTotal();
            mMensaje(oLenguaje.getsProductoEliminado());
        } else if (dialogFragment == dPedidoEnviado) {
            // This dialog is shown only after a successful save, so acknowledging it closes the
            // screen.
            finish();
        } else if (dialogFragment == dPedir) {
            // Confirming the order starts HiloGuardar.
            new HiloGuardar().execute();
        } else if (dialogFragment == dPerfilCliente) {
            modelo.mIrActivity(PerfilCliente.class);
        }
        mLog("Salio");
    }

    @Override
    public void mAjustes() {
        super.mAjustes();
        flPedidoCarrito.mActualizar();
        mLog("Salio");
    }

    @Override
    public void mGuardar() {
        super.mGuardar();
        try {
            ModPerfilPedido modPerfilPedido = ModPerfilPedido.getInstance();
            modPerfilPedido.mWSBuscarPedidos(oUsuario.getiId());
            oSesion.setLstPerfilPedidos(modPerfilPedido.mConsultar(oSesion.getoPerfil().getiId(), oSesion.getsBuscar()));
            //Guardando el pedido del carrito, con el costo del servicio que suma su total
            oSesion.getoPedidoCarrito().setfCostoEnvio(oSesion.getoPerfil().getfCostoServicio());
            ModPerfilPedido.getInstance().mGuardar(oSesion.getoPedidoCarrito());
            //Guardando los detalles
            for (int i = 0; i < oSesion.getoPedidoCarrito().getLstDetalles().size(); i++) {
                ObjPerfilPedidoDetalle oDetalle = oSesion.getoPedidoCarrito().getLstDetalles().get(i);
                oDetalle.setiIdPeP(oSesion.getoPedidoCarrito().getiId());
                ObjContenido oContenido = ModContenido.getInstance().mConsultar(oDetalle.getiIdPer(), oDetalle.getiIdCon());
                oDetalle.setsNombre(oContenido.getsNombre());
                oDetalle.setsDescripcion(oContenido.getsDescripcion());
                ModPerfilPedidoDetalle.getInstance().mGuardar(oDetalle);
            }
            //Guardando la notificación
            ObjPerfilNotificacion oPerfilNotificacion = new ObjPerfilNotificacion();
            oPerfilNotificacion.setiIdPer(oSesion.getoPedidoCarrito().getiIdPer());
            oPerfilNotificacion.setiIdPeC(oSesion.getoPedidoCarrito().getiIdPeC());
            oPerfilNotificacion.setiIdTiN(ObjConstante.TIPO_NOTIFICACION_PEDIDO);
            oPerfilNotificacion.setsNombre(oLenguaje.getsPedido());
            oPerfilNotificacion.setsDescripcion(oSesion.getoUsuarioCliente().getsNombre() + " pedido: " + oSesion.getoPedidoCarrito().getiId());
            ModPerfilNotificacion.getInstance().mGuardar(oPerfilNotificacion);
            // The cart is cleared only after every save has succeeded. If a step throws, the rest
            // are skipped, the saves already made stay, and the cart is kept.
            oSesion.setoPedidoCarrito(null);
            //Notificando
            dPedidoEnviado = new FMensaje();
            dPedidoEnviado.setsMensaje(oLenguaje.getsPedidoEnviado());
            dPedidoEnviado.setCancelable(false);
            dPedidoEnviado.show(getSupportFragmentManager(), oLenguaje.getsPedidoEnviado());
            mLog("Salio");
        } catch (Exception e) {
            oSesion.getoActivity().mMensaje(e.getMessage());
        }
    }

    @Override
    public void mMostrarBarraProgreso(boolean bMostrar) {
        pbProgreso.setVisibility(bMostrar ? View.VISIBLE : View.GONE);
        vpPaginaContenedor.setVisibility(bMostrar ? View.GONE : View.VISIBLE);
        btnFlotante.setVisibility(bMostrar ? View.GONE : View.VISIBLE);
        llContenido.setVisibility(bMostrar ? View.GONE : View.VISIBLE);
    }

    @Override
    public void mActualizar() {
        super.mActualizar();
        mCargarTotal();
        mLog("Salio");
    }
}
