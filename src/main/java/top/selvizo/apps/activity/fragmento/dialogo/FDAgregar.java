/*
 * A dialog that adds the session's current content item to the cart with a chosen quantity. It
 * shows the item's image, name, description, total price and best discount. The plus and minus
 * buttons change fCantidad, capped by stock minus what the cart already holds for that item, and
 * mActualizarCampos recomputes the fields after each change. Accept hands this dialog to the
 * listener, which can call getoPerfilPedidoDetalle to build the cart line; the neutral button
 * opens the cart activity.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

import top.selvizo.apps.activity.PedidoCarrito;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjPerfilPedidoDetalle;

public class FDAgregar extends FDialogo implements View.OnClickListener {

    /**
     * Taken from the session during setup; getoPerfilPedidoDetalle reads the session content again
     * instead of this field.
     */
    private ObjContenido oObjeto;

    private ImageView imaObjeto;
    private TextView lblNombre, lblDescripcion, lblPromocion;
    private AutoCompleteTextView txtPrecio, txtDescuento, txtCantidad;
    private ImageView imaMas, imaMenos;
    /**
     * Starts at 1. As a float it is shown as text like "1.0", which onClick parses back.
     */
    private float fCantidad = 1;
    /**
     * Unit price; an empty cost counts as 0.
     */
    private float fPrecio;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        addComponentes(R.layout.d_agregar);

        builder.setView(v);
        builder.setTitle(oLenguaje.getsAgregar().toUpperCase());
        builder.setPositiveButton(oLenguaje.getsAceptar(), (dialogInterface, i) -> mListenerBoton.onDialogPositiveClick(FDAgregar.this));
        builder.setNegativeButton(oLenguaje.getsCancelar(), null);
        builder.setNeutralButton(oLenguaje.getsCarrito(), (dialogInterface, i) -> oSesion.getModelo().mIrActivity(PedidoCarrito.class));

        return builder.create();
    }

    @Override
    void addComponentes(int idLayout) {
        super.addComponentes(idLayout);

        // An empty cost becomes "0". Any other non-numeric cost makes parseFloat throw
        // NumberFormatException.
        String sPrecio = (oSesion.getoContenido().getsCosto().equals("") ? "0" : oSesion.getoContenido().getsCosto());
        fPrecio = Float.parseFloat(sPrecio);
        oObjeto = oSesion.getoContenido(); //Para facilitar la programacion

        imaObjeto = v.findViewById(R.id.imaObjeto);
        imaMas = v.findViewById(R.id.imaMas);
        imaMenos = v.findViewById(R.id.imaMenos);
        lblNombre = v.findViewById(R.id.lblNombre);
        lblDescripcion = v.findViewById(R.id.lblDescripcion);
        lblPromocion = v.findViewById(R.id.lblPromocion);
        txtPrecio = v.findViewById(R.id.txtPrecio);
        txtDescuento = v.findViewById(R.id.txtDescuento);
        txtCantidad = v.findViewById(R.id.txtCantidad);

        TextInputLayout tilPrecio = v.findViewById(R.id.tilPrecio);
        TextInputLayout tilDescuento = v.findViewById(R.id.tilDescuento);
        // The price and discount inputs are hidden when their strings are empty.
        tilPrecio.setVisibility(oObjeto.getsCosto().equals("") ? View.GONE : View.VISIBLE);
        tilDescuento.setVisibility(oObjeto.getsDescuento().equals("") ? View.GONE : View.VISIBLE);

        //LETRA
        lblNombre.setTextSize(oSesion.getoConfiguracion().getiLetraD());
        lblDescripcion.setTextSize(oSesion.getoConfiguracion().getiLetraC());
        lblPromocion.setTextSize(oSesion.getoConfiguracion().getiLetraC());
        txtPrecio.setTextSize(oSesion.getoConfiguracion().getiLetraD());
        txtDescuento.setTextSize(oSesion.getoConfiguracion().getiLetraD());
        txtCantidad.setTextSize(oSesion.getoConfiguracion().getiLetraT());
        //CARGAR
        lblPromocion.setVisibility(oObjeto.getsDescuento().equals("") ? View.GONE : View.VISIBLE);
        //IMAGEN
        if (oObjeto.getsImagen().equals("")) {
            if (oSesion.getoPerfil().getsImagen().equals("")) {
                imaObjeto.setImageResource(R.drawable.ic_launcher_foreground);
            } else {
                Glide.with(oSesion.getoActivity()).load(oSesion.getoPerfil().getsImagen()).into(imaObjeto);
            }
        } else {
            Glide.with(oSesion.getoActivity()).load(oObjeto.getsImagen()).into(imaObjeto);
        }

        lblNombre.setText(oObjeto.getsNombre());
        lblDescripcion.setText(oObjeto.getsDescripcion());
        // Replaced at the end of setup by mActualizarCampos with the formatted total.
        txtPrecio.setText(oObjeto.getsCosto());

        imaMas.setOnClickListener(this);
        imaMenos.setOnClickListener(this);

        // First paint, with quantity 1.
        mActualizarCampos();
    }

    @Override
    public void onClick(View view) {
        if (view == imaMas) {

            float fTotalProductoCarrito = 0;

            // Adds up every cart line for the same content id, so units already in the cart count
            // against stock.
            for (ObjPerfilPedidoDetalle oPPD : oSesion.getoPedidoCarrito().getLstDetalles()) {
                if (oPPD.getiIdCon() == oSesion.getoContenido().getiId()) {
                    fTotalProductoCarrito += oPPD.getfCantidad();
                }
            }

            String sExistencia = oObjeto.getsExistencia().equals("") ? "9999" : oObjeto.getsExistencia(); //Significa que no tiene limite de existencia
            // Example: stock "5" with 3 already in the cart leaves 2. Starting from 1, plus gives
            // 2; a second press stays at 2.
            float fExistencia = Float.parseFloat(sExistencia) - fTotalProductoCarrito;
            // Reads the field's text rather than fCantidad; the field holds String.valueOf output,
            // so "1.0" parses.
            float fCantidadActual = Float.parseFloat(txtCantidad.getText().toString());
            // One more is added only while it fits in the remaining stock, so a quantity already at
            // or above it does not rise.
            fCantidad = (fCantidadActual + 1 <= fExistencia) ? fCantidadActual + 1 : fCantidadActual;
            mActualizarCampos();
        } else if (view == imaMenos) {
            float fCantidadActual = Float.parseFloat(txtCantidad.getText().toString());
            // The step takes 1 only while the result stays at 1 or more, as on the Agregar screen.
            fCantidad = (fCantidadActual >= 2) ? fCantidadActual - 1 : fCantidadActual;
            mActualizarCampos();
        }
    }

    private void mActualizarCampos() {
        txtCantidad.setText(String.valueOf(fCantidad));
        // The total is unit price times quantity; for example, 12.5 × 2 = 25 is passed to
        // mFormatoMoneda.
        txtPrecio.setText(oSesion.getModelo().mFormatoMoneda(fPrecio * fCantidad));
        // The best discount is recomputed for the new quantity on every change.
        txtDescuento.setText(oSesion.getModelo().mFormatoMoneda(oSesion.getModelo().mMejorDescuento(oObjeto, fCantidad).floatValue()));
        lblPromocion.setText(oSesion.getModelo().getsMejorPromocion());
    }

    public float getfCantidad() {
        return fCantidad;
    }

    /**
     * Builds a new cart line without adding it anywhere. It takes the profile, client user and
     * content ids from the session, the quantity parsed from the field (written by
     * mActualizarCampos), the unit price with empty meaning 0, the best discount for that
     * quantity, and the current time.
     */
    public ObjPerfilPedidoDetalle getoPerfilPedidoDetalle() {

        ObjPerfilPedidoDetalle oCarrito = new ObjPerfilPedidoDetalle();
        oCarrito.setiIdPer(oSesion.getoPerfil().getiId());
        oCarrito.setiIdPeC(oSesion.getoUsuarioCliente().getiId());
        oCarrito.setiIdCon(oSesion.getoContenido().getiId());
        oCarrito.setfCantidad(Float.parseFloat(txtCantidad.getText().toString()));
        String sPrecio = (oSesion.getoContenido().getsCosto().equals("") ? "0" : oSesion.getoContenido().getsCosto());
        oCarrito.setfPrecio(Float.parseFloat(sPrecio));
        oCarrito.setfDescuento(oSesion.getModelo().mMejorDescuento(oSesion.getoContenido(), oCarrito.getfCantidad()));
        oCarrito.setoContenido(oSesion.getoContenido());
        oCarrito.setsActualizado(oConfiguracion.mFechaActual());

        return oCarrito;
    }
}
