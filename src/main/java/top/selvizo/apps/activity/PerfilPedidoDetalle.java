/*
 * Shows one order taken from the session's current order. The screen has a single-page pager
 * holding the order's detail list, a toolbar titled with the order id, a footer whose text and
 * background follow the order status, and totals computed from the order lines. Everything reads
 * the order held in oSesion, so it has to be set before this screen opens. Only pending orders get
 * the options menu; its cancel item asks for confirmation, and a confirmed cancel starts a
 * HiloEliminar task. Separately, mEliminar marks the order as cancelled by the user, saves it and
 * stores a cancellation notification.
 */
package top.selvizo.apps.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import top.selvizo.apps.activity.configuracion.IDialogListener;
import top.selvizo.apps.activity.fragmento.dialogo.FDConfirmar;
import top.selvizo.apps.activity.fragmento.lista.FLPerfilPedidoDetalle;
import top.selvizo.apps.modelo.ModPerfilNotificacion;
import top.selvizo.apps.modelo.ModPerfilPedido;
import top.selvizo.apps.modelo.hilo.HiloEliminar;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjPerfilNotificacion;
import top.selvizo.apps.objeto.ObjPerfilPedido;
import top.selvizo.apps.objeto.ObjPerfilPedidoDetalle;

/**
 * Dialog results arrive through onDialogPositiveClick, and the floating button is registered with
 * this activity as its click listener.
 */
public class PerfilPedidoDetalle extends App implements View.OnClickListener, IDialogListener {
    
    private FLPerfilPedidoDetalle flPerfilPedidoDetalle;
    
    private TextView lblSubTotal;
    private TextView lblDescuento;
    private TextView lblServicio;
    private TextView lblTotal;
    private TextView lblCantidad;
    
    /**
     * Kept so onDialogPositiveClick can tell, by identity, whether the confirmed dialog is the
     * cancel prompt; it stays null until the cancel menu item is chosen.
     */
    private FDConfirmar dEliminar;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The menu and button icons are set before addComponentes builds the screen.
        setiResImagenMenu(R.drawable.atras);
        setiResImagenBoton(R.drawable.buscar);
        
        this.mDatosIniciales(getClass().getSimpleName());
        this.addComponentes();
    }
    
    @Override
    void addComponentes() {
        // The theme is applied before setContentView so the inflated views take its styles.
        setTheme(modelo.mResTema());
        setContentView(R.layout.a_carrito);
        // The inherited setup runs after the layout is set; the adapter, pager, tabs, floating
        // button, toolbar and footer label used below are not declared in this class.
        super.addComponentes();
        
        flPerfilPedidoDetalle = new FLPerfilPedidoDetalle();
        adaptaPagina.addFragment(flPerfilPedidoDetalle, oLenguaje.getsPedido());
        vpPaginaContenedor.setAdapter(adaptaPagina);
        
        // There is only one page, so the tab strip is hidden.
        tlPestanas.setVisibility(View.GONE);
        
        btnFlotante.setImageResource(R.drawable.buscar);
        btnFlotante.setOnClickListener(this);
        // The title is the localized order word plus the order id, so an order with id 42 shows
        // the label followed by ": 42".
        tbHerramientas.setTitle(oLenguaje.getsPedido() + ": " + oSesion.getoPerfilPedido().getiId());
        setSupportActionBar(tbHerramientas);
        
        lblSubTotal = findViewById(R.id.lblSubTotal);
        lblDescuento = findViewById(R.id.lblDescuento);
        lblServicio = findViewById(R.id.lblServicio);
        lblTotal = findViewById(R.id.lblTotal);
        lblCantidad = findViewById(R.id.lblCantidad);
    
        // Texto y fondo del pie segun el estatus del pedido
        String sEstatus = "";
        // Red is the starting background, and rejected and cancelled orders keep it because their
        // cases set only the text.
        int iImagenFondo = R.drawable.fondo_marco_rojo;
        switch (oSesion.getoPerfilPedido().getiEstatus()) {
            case ObjConstante.ESTATUS_PENDIENTE:
                // A pending order paid by form shows the form label on the footer background
                // instead of the grey pending frame.
                if (oSesion.getoPerfilPedido().getiIdFPa() == ObjConstante.FORMA_FORMULARIO) {
                    sEstatus = oLenguaje.getsFormulario();
                    iImagenFondo = R.drawable.fondo_pie;
                } else {
                    sEstatus = oLenguaje.getsPendiente();
                    iImagenFondo = R.drawable.fondo_marco_gris;
                }
                break;
            case ObjConstante.ESTATUS_VISTO:
                sEstatus = oLenguaje.getsVisto();
                iImagenFondo = R.drawable.fondo_marco_gris;
                break;
            case ObjConstante.ESTATUS_APROBADO:
                sEstatus = oLenguaje.getsAprobado();
                iImagenFondo = R.drawable.fondo_marco_amarillo;
                break;
            case ObjConstante.ESTATUS_EN_PROCESO:
                sEstatus = oLenguaje.getsEnProceso();
                iImagenFondo = R.drawable.fondo_marco_amarillo;
                break;
            case ObjConstante.ESTATUS_SURTIDO:
                sEstatus = oLenguaje.getsSurtido();
                iImagenFondo = R.drawable.fondo_marco_verde;
                break;
            case ObjConstante.ESTATUS_NO_SURTIDO:
                sEstatus = oLenguaje.getsNoSurtido();
                iImagenFondo = R.drawable.fondo_marco_verde_amarillo;
                break;
            case ObjConstante.ESTATUS_INCOMPLETO:
                sEstatus = oLenguaje.getsIncompleto();
                iImagenFondo = R.drawable.fondo_marco_verde_amarillo;
                break;
            case ObjConstante.ESTATUS_RECHAZADO:
                sEstatus = oLenguaje.getsRechazado();
                break;
            case ObjConstante.ESTATUS_CANCELADO:
            case ObjConstante.ESTATUS_CANCELADO_USUARIO:
                sEstatus = oLenguaje.getsCancelado();
                break;
            case ObjConstante.ESTATUS_DEVOLUCION_TOTAL:
            case ObjConstante.ESTATUS_DEVOLUCION_PARCIAL:
                sEstatus = oLenguaje.getsConDevolucion();
                iImagenFondo = R.drawable.fondo_marco_naranja;
                break;
            case ObjConstante.ESTATUS_ENTREGADO:
                sEstatus = oLenguaje.getsEntregado();
                iImagenFondo = R.drawable.fondo_marco_verde;
                break;
            // Unknown status codes show no text on the accent frame.
            default:
                sEstatus = "";
                iImagenFondo = R.drawable.fondo_marco_acentuado;
                break;
        }
        lblPiePagina.setText(sEstatus);
        lblPiePagina.setBackgroundResource(iImagenFondo);
        lblPiePagina.setTextSize(oConfiguracion.getiLetraT());
        lblPiePagina.setVisibility(View.VISIBLE);
        // Runs after the total labels are looked up above, since it writes to them.
        mCargarTotal();
        mLog("Salio");
    }
    
    /**
     * Sums the session order's lines into the footer labels, or falls back to a plain quantity
     * when any line has no price.
     */
    private void mCargarTotal() {
        boolean bSinPrecio = false;
        // A single line with price 0 switches to quantity-only mode, and the loop stops at the
        // first such line.
        for (ObjPerfilPedidoDetalle oDetalle : oSesion.getoPerfilPedido().getLstDetalles()) {
            if (oDetalle.getfPrecio() == 0) {
                bSinPrecio = true;
                break;
            }
        }
        
        if (bSinPrecio) {
            // Con algun detalle sin precio solo se muestra la cantidad
            float fCantidad = 0.0f;
            for (ObjPerfilPedidoDetalle oDetalle : oSesion.getoPerfilPedido().getLstDetalles()) {
                fCantidad += oDetalle.getfCantidad();
            }
            
            // String.valueOf gives raw float text, so quantities 2 and 1.5 show 3.5 without the
            // number formatting used in the priced branch, and the money labels are left
            // untouched.
            lblCantidad.setText(String.valueOf(fCantidad));
            
        } else {
            try {
                float fEnvio = oSesion.getoPerfilPedido().getfCostoEnvio();
                float fSubTotal = 0.0f;
                float fDescuento = 0.0f;
                float fCantidad = 0.0f;
                
                for (ObjPerfilPedidoDetalle oDetalle : oSesion.getoPerfilPedido().getLstDetalles()) {
                    // The discount is added per line as stored and is not multiplied by the
                    // quantity.
                    fSubTotal += oDetalle.getfPrecio() * oDetalle.getfCantidad();
                    fDescuento += oDetalle.getfDescuento();
                    fCantidad += oDetalle.getfCantidad();
                }
        
                float fTotal = fSubTotal - fDescuento + fEnvio;
        
                lblSubTotal.setText(modelo.mFormatoMoneda(fSubTotal));
                lblDescuento.setText(oLenguaje.getsFormatoMenos(modelo.mFormatoMoneda(fDescuento)));
                lblServicio.setText(oLenguaje.getsFormatoMas(modelo.mFormatoMoneda(fEnvio)));
                lblTotal.setText(modelo.mFormatoMoneda(fTotal));
                lblCantidad.setText(modelo.mFormatoNumero(fCantidad));
            } catch (Exception e) {
                mMensaje(e.getMessage());
            }
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only pending orders inflate the menu, so the cancel item cannot be chosen once the order
        // moves on; returning true still shows the possibly empty menu.
        if (oSesion.getoPerfilPedido().getiEstatus() == ObjConstante.ESTATUS_PENDIENTE) {
            getMenuInflater().inflate(R.menu.m_detalle_pedido, menu);
        }
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem oItem) {
        
        // Cancel only opens a confirmation dialog, and nothing changes until its positive button
        // is pressed.
        if (oItem.getItemId() == R.id.itmCancelar) {
            dEliminar = new FDConfirmar();
            dEliminar.setsTitulo(oLenguaje.getsEliminar());
            dEliminar.setsMensaje(oLenguaje.getsCancelarPedidoPregunta());
            dEliminar.show(getSupportFragmentManager(), oLenguaje.getsEliminar());
        } else {
            // Any other item closes the screen.
            finish();
        }
        return true;
    }
    
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        super.onDialogPositiveClick(dialog);
        
        // The identity check keeps other dialogs from starting a delete.
        if (dialog == dEliminar) {
            new HiloEliminar().execute();
        }
    }
    
    @Override
    public void mEliminar() {
        super.mEliminar();
        
        // The status is changed on the session object before saving, so both the saved order and
        // later reads from the session show the user cancellation.
        oSesion.getoPerfilPedido().setiEstatus(ObjConstante.ESTATUS_CANCELADO_USUARIO);
        ModPerfilPedido.getInstance().mGuardar(oSesion.getoPerfilPedido());
        ObjPerfilPedido oPedido = oSesion.getoPerfilPedido();
    
        // The notification carries the order's iIdPer and iIdPeC values and the cancellation type,
        // plus a description naming the client and the order id.
        ObjPerfilNotificacion oNotificacion = new ObjPerfilNotificacion();
        oNotificacion.setiIdPer(oPedido.getiIdPer());
        oNotificacion.setiIdPeC(oPedido.getiIdPeC());
        oNotificacion.setiIdTiN(ObjConstante.TIPO_NOTIFICACION_CANCELACION);
        oNotificacion.setsNombre(oLenguaje.getsCancelado());
        oNotificacion.setsDescripcion(oSesion.getoUsuarioCliente().getsNombre() + " cancelo el pedido: " + oPedido.getiId());
    
        ModPerfilNotificacion.getInstance().mGuardar(oNotificacion);
        mMensaje(oLenguaje.getsNotificacionEnviada());
        mLog("Salio");
    }
    
}
