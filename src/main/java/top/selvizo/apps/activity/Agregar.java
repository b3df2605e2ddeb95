/*
 * A screen for adding the session's current content item to the cart order with a chosen quantity.
 * mDatosIniciales reads the item, applies the theme and layout and fixes the unit price.
 * addComponentes then binds the views and shows the first totals, and onCreate finally starts a
 * HiloBuscar task. Plus, minus and add clicks re-read the quantity field, and mActualizarCampos
 * recomputes price, discount and promotion from it. Add checks the item's form answers, builds an
 * order detail from the session's profile, client user and content, appends it to the cart's
 * detail list and closes the screen.
 */
package top.selvizo.apps.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.lista.FLAgregar;
import top.selvizo.apps.modelo.hilo.HiloBuscar;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjContenidoDetalle;
import top.selvizo.apps.objeto.ObjPerfilPedidoDetalle;

public class Agregar extends App {

    private FLAgregar flAgregar;
    private ObjContenido oObjeto;
    private Button btnAgregar;
    private ImageView imaMas;
    private ImageView imaMenos;
    private TextView lblPromocion;
    private AutoCompleteTextView txtPrecio;
    private AutoCompleteTextView txtDescuento;
    private AutoCompleteTextView txtCantidad;
    /**
     * Starts at 1, but every click re-reads txtCantidad, so the text in the field is what counts.
     */
    private float fCantidad = 1;
    private float fPrecio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatosIniciales(this.getClass().getSimpleName());
        addComponentes();
        new HiloBuscar().execute();
    }

    @Override
    void mDatosIniciales(String sTag) {
        super.mDatosIniciales(sTag);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(modelo.mResTema());
        setContentView(R.layout.a_agregar);
        setiResImagenMenu(R.drawable.atras);
        oObjeto = oSesion.getoContenido();
        // An empty cost counts as price 0; any other text that is not a number throws.
        fPrecio = Float.parseFloat(oObjeto.getsCosto().equals("") ? "0" : oObjeto.getsCosto());
        // The search text is cleared before the HiloBuscar task is started in onCreate.
        oSesion.setsBuscar("");
        mLog("Salio");
    }

    @Override
    void addComponentes() {
        super.addComponentes();
        // Inicializa la pagina contenedora
        flAgregar = new FLAgregar();
        adaptaPagina.addFragment(flAgregar, oLenguaje.getsProductos());
        vpPaginaContenedor.setAdapter(adaptaPagina);
        tlPestanas.setVisibility(View.GONE);
        tbHerramientas.setTitle(oLenguaje.getsAgregar() + ": " + oObjeto.getsNombre());
        setSupportActionBar(tbHerramientas);
        btnAgregar = findViewById(R.id.btnAgregar);
        imaMas = findViewById(R.id.imaMas);
        imaMenos = findViewById(R.id.imaMenos);
        lblPromocion = findViewById(R.id.lblPromocion);
        txtPrecio = findViewById(R.id.txtPrecio);
        txtDescuento = findViewById(R.id.txtDescuento);
        txtCantidad = findViewById(R.id.txtCantidad);
        TextInputLayout tilPrecio = findViewById(R.id.tilPrecio);
        TextInputLayout tilDescuento = findViewById(R.id.tilDescuento);
        // The price and discount inputs are hidden when the item has an empty cost or discount
        // string.
        tilPrecio.setVisibility(oObjeto.getsCosto().equals("") ? View.GONE : View.VISIBLE);
        tilDescuento.setVisibility(oObjeto.getsDescuento().equals("") ? View.GONE : View.VISIBLE);
        lblPromocion.setTextSize(oSesion.getoConfiguracion().getiLetraD());
        txtPrecio.setTextSize(oSesion.getoConfiguracion().getiLetraD());
        txtDescuento.setTextSize(oSesion.getoConfiguracion().getiLetraD());
        txtCantidad.setTextSize(oSesion.getoConfiguracion().getiLetraT());
        lblPromocion.setVisibility(oObjeto.getsDescuento().equals("") ? View.GONE : View.VISIBLE);
        txtPrecio.setText(oObjeto.getsCosto());
        imaMas.setOnClickListener(this);
        imaMenos.setOnClickListener(this);
        btnAgregar.setOnClickListener(this);
        // setBackgroundTintList needs API 21, so older devices keep the default button background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnAgregar.setBackgroundTintList(cslColorAcento);
        }
        // Fills the fields for the starting quantity of 1.
        mActualizarCampos();
        mLog("Salio");
    }

    @Override
    public void onClick(View view) {
        if (view == imaMas) {
            float fCantidadUsada = 0f;
            // Adds up the quantities already in the cart for this same content id, so stock is not
            // counted twice.
            for (ObjPerfilPedidoDetalle oDetalle : oSesion.getoPedidoCarrito().getLstDetalles()) {
                if (oDetalle.getiIdCon() == oSesion.getoContenido().getiId()) {
                    fCantidadUsada += oDetalle.getfCantidad();
                }
            }
            // An empty stock is treated as 9999. For example, stock 5 with 3 already in the cart
            // leaves 2, so 1 goes to 2 and then stops there.
            float fExistencia = Float.parseFloat(oObjeto.getsExistencia().equals("") ? "9999" : oObjeto.getsExistencia()) - fCantidadUsada;
            // Reads whatever is typed, so text that is not a number throws here.
            fCantidad = Float.parseFloat(txtCantidad.getText().toString());
            fCantidad = (fCantidad < fExistencia) ? fCantidad + 1 : fCantidad;
            mActualizarCampos();
        } else if (view == imaMenos) {
            fCantidad = Float.parseFloat(txtCantidad.getText().toString());
            // The step takes 1 only while the result stays at 1 or more, so a fractional or zero
            // quantity never goes down to 0 or below.
            fCantidad = (fCantidad >= 2) ? fCantidad - 1 : fCantidad;
            mActualizarCampos();
        } else if (view == btnAgregar) {
            if (mValidarObligatorios()) {
                // The quantity is read back from the field, as typed; 0 or less leaves the screen
                // open without adding anything.
                fCantidad = Float.parseFloat(txtCantidad.getText().toString());
                if (fCantidad > 0) {
                    ArrayList<ObjPerfilPedidoDetalle> lstLista = oSesion.getoPedidoCarrito().getLstDetalles();
                    lstLista.add(getoPerfilPedidoDetalle());
                    oSesion.getoPedidoCarrito().setLstDetalles(lstLista);
                    finish();
                }
            } else {
                mMensaje(ObjConstante.LOG_MENSAJE, oLenguaje.getsCamposRequeridos());
            }
        }
    }

    /**
     * Returns false at the first form-type detail whose getsParte4 is non-empty but whose answer
     * is empty. An item with no details passes.
     */
    private boolean mValidarObligatorios() {
        boolean bRes = true;
        for (ObjContenidoDetalle oDetalle : oObjeto.getLstDetalle()) {
            if (oDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_FORMULARIO) {
                if (!oDetalle.getsParte4().equals("") && oDetalle.getsRespuesta().equals("")) {
                    bRes = false;
                    break;
                }
            }
        }
        return bRes;
    }

    public ObjPerfilPedidoDetalle getoPerfilPedidoDetalle() {
        ObjPerfilPedidoDetalle objeto = new ObjPerfilPedidoDetalle();
        objeto.setiIdPer(oSesion.getoPerfil().getiId());
        objeto.setiIdPeC(oSesion.getoUsuarioCliente().getiId());
        objeto.setiIdCon(oSesion.getoContenido().getiId());
        // Quantity and price are read again from the field and the session content, not from
        // fCantidad and fPrecio.
        objeto.setfCantidad(Float.parseFloat(txtCantidad.getText().toString()));
        objeto.setfPrecio(Float.parseFloat(oSesion.getoContenido().getsCosto().equals("") ? "0" : oSesion.getoContenido().getsCosto()));
        // The discount is computed for this line's own quantity.
        objeto.setfDescuento(oSesion.getModelo().mMejorDescuento(oSesion.getoContenido(), objeto.getfCantidad()));
        StringBuilder sDescripcion = new StringBuilder();
        StringBuilder sComentarios = new StringBuilder();
        for (int i = 0; i < oObjeto.getLstDetalle().size(); i++) {
            ObjContenidoDetalle oDetalle = oObjeto.getLstDetalle().get(i);
            if (oDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_FORMULARIO) {
                // Questions with '?' and '¿' removed, and their answers, are joined by '#' in the
                // same order. For example, "¿Color?" and "Talla" answered "rojo" and "M" give
                // "Color#Talla" and "rojo#M". The '#' is added only once the builder is non-empty,
                // so an empty first answer shifts the positions.
                sDescripcion.append(sDescripcion.toString().equals("") ? oDetalle.getsParte1().replace("?", "").replace("¿", "") : "#" + oDetalle.getsParte1().replace("?", "").replace("¿", ""));
                sComentarios.append(sComentarios.toString().equals("") ? oDetalle.getsRespuesta() : "#" + oDetalle.getsRespuesta());
            }
        }
        objeto.setsDescripcion(sDescripcion.toString());
        objeto.setsComentarios(sComentarios.toString());
        objeto.setsActualizado(oConfiguracion.mFechaActual());
        objeto.setoContenido(oSesion.getoContenido());
        return objeto;
    }

    private void mActualizarCampos() {
        // String.valueOf gives text such as "2.0", which the click handlers parse back.
        txtCantidad.setText(String.valueOf(fCantidad));
        // The total shown is the unit price times the quantity; 12.5 × 2 shows as the formatted
        // 25.
        txtPrecio.setText(oSesion.getModelo().mFormatoMoneda(fPrecio * fCantidad));
        txtDescuento.setText(oSesion.getModelo().mFormatoMoneda(oSesion.getModelo().mMejorDescuento(oObjeto, fCantidad)));
        // The promotion text is read just after mMejorDescuento has run for the current quantity.
        lblPromocion.setText(oSesion.getModelo().getsMejorPromocion());
    }

    @Override
    public void mAjustes() {
        super.mAjustes();
        flAgregar.mActualizar();
        btnFlotante.setVisibility(View.GONE);
        llAyuda.setVisibility(View.GONE);
        mLog("Salio");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is refreshed only when the session flag is set, and clearing the flag keeps it
        // to one refresh.
        if (oSesion.isbActualizar()) {
            flAgregar.mActualizar();
            oSesion.setbActualizar(false);
        }
        mLog("Salio");
    }

    @Override
    public void mRefrescar() {
        super.mRefrescar();
        // Refreshing leaves for Detalle and then calls the model's advertising display.
        modelo.mIrActivity(Detalle.class);
        modelo.mMuestraPublicidad();
        mLog("Salio");
    }
}
