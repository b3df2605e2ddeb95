/*
 * Shows one line of the shopping cart: a one-based number, the content's name, description and
 * image, the quantity, the price and the best promotion. The minus and plus buttons edit the
 * quantity in place. Plus caps it at the content's stock minus what the cart's other lines already
 * hold of the same content. Each change updates the line object, refreshes the row's fields
 * through mActualizarCampos and asks the activity to update. Delete stores the row position on the
 * session and opens a confirmation dialog.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.dialogo.FDConfirmar;
import top.selvizo.apps.modelo.ModContenido;
import top.selvizo.apps.modelo.ModContenidoDetalle;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjPerfilPedidoDetalle;

public class HPedidoCarrito extends HItem {
    private ImageView imaImagen;
    private ImageView imaMenos;
    private ImageView imaMas;
    private ImageView imaEliminar;
    private TextView lblNumero;
    private LinearLayout llComentario;
    private AutoCompleteTextView txtCantidad;
    private AutoCompleteTextView txtPrecio;
    private TextView lblPromocion;
    private ObjPerfilPedidoDetalle oObjeto;

    /**
     * Working quantity shared by onClick and mActualizarCampos; each button press reads it again
     * from the quantity field, so its starting value of 1 is not used by the buttons.
     */
    private float fCantidad = 1;

    public HPedidoCarrito(LayoutInflater oLayoutInflater, ViewGroup oViewGroup) {
        super(oLayoutInflater, oViewGroup, R.layout.i_pedido_carrito);

        setsTag(getClass().getSimpleName());

        addComponentes();

        itemView.setOnClickListener(this);
        imaMenos.setOnClickListener(this);
        imaMas.setOnClickListener(this);
        imaEliminar.setOnClickListener(this);
    }

    private void addComponentes() {
        try {
            imaImagen = itemView.findViewById(R.id.imaObjeto);
            imaMenos = itemView.findViewById(R.id.imaMenos);
            imaMas = itemView.findViewById(R.id.imaMas);
            imaEliminar = itemView.findViewById(R.id.imaEliminar);
            lblNombre = itemView.findViewById(R.id.lblNombre);
            lblDescripcion = itemView.findViewById(R.id.lblDescripcion);
            lblNumero = itemView.findViewById(R.id.lblNumero);
            llComentario = itemView.findViewById(R.id.llComentario);
            txtCantidad = itemView.findViewById(R.id.txtCantidad);
            txtPrecio = itemView.findViewById(R.id.txtPrecio);
            lblPromocion = itemView.findViewById(R.id.lblPromocion);

            lblNombre.setTextSize(iLetraD);
            lblDescripcion.setTextSize(iLetraC);
            lblNumero.setTextSize(iLetraM);

            txtCantidad.setTextSize(iLetraC);
            txtPrecio.setTextSize(iLetraC);

            lblPromocion.setTextSize(iLetraC);
        } catch (Exception e) {
            mMensajeExcepcion(e.getMessage());
        }
    }

    public void bindTitular(ObjPerfilPedidoDetalle oObjeto) {
        try {
            this.oObjeto = oObjeto;

            // The adapter position is zero-based, so the first row shows 1.
            this.lblNumero.setText(String.valueOf(getAbsoluteAdapterPosition()+1));
            this.lblNombre.setText(this.oObjeto.getoContenido().getsNombre());
            this.lblDescripcion.setText(this.oObjeto.getoContenido().getsDescripcion());

            txtCantidad.setText(String.valueOf(this.oObjeto.getfCantidad()));

            // The price field shows the content's cost through the model's number format, while
            // its visibility below depends on the line's own price.
            txtPrecio.setText(oSesion.getModelo().mFormatoNumero(this.oObjeto.getoContenido().getsCosto()));
            this.lblPromocion.setText(oSesion.getModelo().mMejorPromocion(this.oObjeto.getoContenido(), this.oObjeto.getfCantidad()));

            this.lblDescripcion.setVisibility(this.oObjeto.getoContenido().getsDescripcion().equals("") ? View.GONE : View.VISIBLE);
            this.llComentario.setVisibility(this.oObjeto.getsComentarios().equals("") ? View.GONE : View.VISIBLE);
            // A zero quantity, price or discount hides its field.
            this.txtCantidad.setVisibility(this.oObjeto.getfCantidad() == 0 ? View.GONE : View.VISIBLE);
            this.txtPrecio.setVisibility(this.oObjeto.getfPrecio() == 0 ? View.GONE : View.VISIBLE);
            this.lblPromocion.setVisibility(this.oObjeto.getfDescuento() == 0 ? View.GONE : View.VISIBLE);

            if (oObjeto.getsDescripcion().contains("#")) {
                this.lblDescripcion.setText(oObjeto.getsComentarios().replace("#", " - "));
            }

            // Image fallback order: the content's image, then the current profile's image, then
            // the built-in drawable.
            if (this.oObjeto.getoContenido().getsImagen().equals("")) {
                if (oSesion.getoPerfil().getsImagen().equals("")) {
                    imaImagen.setImageResource(R.drawable.pedido_detalle);
                } else {
                    Glide.with(oSesion.getoActivity()).load(oSesion.getoPerfil().getsImagen()).into(imaImagen);
                }
            } else {
                Glide.with(oSesion.getoActivity()).load(this.oObjeto.getoContenido().getsImagen()).into(imaImagen);
            }
        } catch (Exception e) {
            mMensajeExcepcion(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == imaMenos) {
                // Quantity is parsed from the displayed text, so a non-numeric value throws and
                // ends in the exception message.
                fCantidad = Float.parseFloat(txtCantidad.getText().toString());

                // The quantity floor is 1: 3 becomes 2, and 1 stays 1.
                fCantidad = (fCantidad == 1) ? 1 : fCantidad - 1;
                // The new quantity is written to the line object before the fields and activity
                // refresh, so both see it.
                oObjeto.setfCantidad(fCantidad);

                mActualizarCampos();

                // The activity is asked to update after the row's own fields have changed.
                oSesion.getoActivity().mActualizar();
            } else if (v == imaMas) {
                float fCarrito = 0;
                // Sums the quantity that the cart's other lines hold of this row's content, to
                // subtract it from stock.
                for (ObjPerfilPedidoDetalle objPedidoDetalle : oSesion.getoPedidoCarrito().getLstDetalles()) {
                    // Reference comparison skips this line itself, so only other lines with the
                    // same content id count.
                    if (objPedidoDetalle != oObjeto && objPedidoDetalle.getiIdCon() == oObjeto.getiIdCon()) {
                        fCarrito += objPedidoDetalle.getfCantidad();
                    }
                }
                // Content is read again on every press, so the cap follows the latest stored stock
                // rather than the bound object.
                ObjContenido oContenido = ModContenido.getInstance().mConsultar(oObjeto.getiIdPer(), oObjeto.getiIdCon());
                // The stock is one of the content's details, which this query does not bring.
                oContenido.setLstDetalle(ModContenidoDetalle.getInstance().mConsultarContenidoDetalles(oContenido.getiIdPer(), oContenido.getiId()));
                // Sin existencia registrada se toma 9999 como tope
                float fExistencia = Float.parseFloat(oContenido.getsExistencia().equals("") ? "9999" : oContenido.getsExistencia()) - fCarrito;

                fCantidad = Float.parseFloat(txtCantidad.getText().toString());
                // One more is added only while it fits in the remaining stock, so a quantity
                // already at or above it does not rise.
                fCantidad = (fCantidad + 1 <= fExistencia) ? fCantidad + 1 : fCantidad;
                oObjeto.setfCantidad(fCantidad);

                mActualizarCampos();

                oSesion.getoActivity().mActualizar();
            } else if (v == imaEliminar) {
                // Only the message is passed to the dialog. The row's position is left on the
                // session beforehand.
                oSesion.setiPosicion(getAbsoluteAdapterPosition());

                FDConfirmar dlgConfirmar = new FDConfirmar();
                dlgConfirmar.setsMensaje(oLenguaje.getsEliminarPregunta());
                dlgConfirmar.show(oSesion.getoActivity().getSupportFragmentManager(), oLenguaje.getsEliminar());
            }
        } catch (Exception e) {
            mMensajeExcepcion(e.getMessage());
        }
    }

    /**
     * Refreshes the quantity, the line's discount and the best promotion for the new quantity
     * without rebinding the row.
     */
    private void mActualizarCampos(){
        // fCantidad must already hold the new value, since it sets the field text, the stored
        // discount and the promotion label.
        txtCantidad.setText(String.valueOf(fCantidad));
        // The discount is stored on the line object but the promotion label's visibility is not
        // recomputed here, so that change appears only on the next bind.
        oObjeto.setfDescuento(oSesion.getModelo().mMejorDescuento(oObjeto.getoContenido(), fCantidad));
        lblPromocion.setText(oSesion.getModelo().mMejorPromocion(oObjeto.getoContenido(), fCantidad));
    }
}
