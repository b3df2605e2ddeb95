/*
 * Binds one detail line of an order: its number, the content's name and description, the comments,
 * and the formatted quantity, price and discount, plus an image. Any empty text or zero amount has
 * its view hidden. When the detail's own description holds '#'-separated parts, the single
 * description and comment views are hidden. The parts are then listed in llComentarios as
 * alternating description and comment rows. The image comes from the content, else from the
 * session profile, else a built-in drawable.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter.holder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.StringTokenizer;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjPerfilPedidoDetalle;

public class HPerfilPedidoDetalle extends HItem {
    private TextView lblNumero;
    private TextView lblComentario;
    private TextView lblCantidad;
    private TextView lblPrecio;
    private TextView lblDescuento;
    private ImageView imaImagen;
    private LinearLayout llComentarios;

    private ObjPerfilPedidoDetalle oObjeto;

    /**
     * Inflates i_perfil_pedido_detalle, finds the views and sizes them, and registers the holder
     * as click listener; this class defines no onClick of its own.
     */
    public HPerfilPedidoDetalle(LayoutInflater oInflater, ViewGroup oViewGroup) {
        super(oInflater, oViewGroup, R.layout.i_perfil_pedido_detalle);

        setsTag(getClass().getSimpleName());

        addComponentes();

        itemView.setOnClickListener(this);
    }

    private void addComponentes() {
        try {
            imaImagen = itemView.findViewById(R.id.imaObjeto);
            lblNombre = itemView.findViewById(R.id.lblNombre);
            lblDescripcion = itemView.findViewById(R.id.lblDescripcion);
            lblComentario = itemView.findViewById(R.id.lblComentario);
            lblNumero = itemView.findViewById(R.id.lblNumero);
            lblCantidad = itemView.findViewById(R.id.lblCantidad);
            lblPrecio = itemView.findViewById(R.id.lblPrecio);
            lblDescuento = itemView.findViewById(R.id.lblDescuento);
            llComentarios = itemView.findViewById(R.id.llComentarios);

            // Text sizes come from the inherited iLetraD, iLetraC and iLetraM values: the name
            // uses one size, the number another, and the remaining labels share iLetraC.
            lblNombre.setTextSize(iLetraD);
            lblDescripcion.setTextSize(iLetraC);
            lblComentario.setTextSize(iLetraC);
            lblNumero.setTextSize(iLetraM);
            lblCantidad.setTextSize(iLetraC);
            lblPrecio.setTextSize(iLetraC);
            lblDescuento.setTextSize(iLetraC);
        } catch (Exception e) {
            mMensajeExcepcion(e.getMessage());
        }
    }

    public void bindTitular(ObjPerfilPedidoDetalle oObjPerfilPedidoDetalle) {
        try {
            oObjeto = oObjPerfilPedidoDetalle;

            lblNumero.setText(String.valueOf(oObjeto.getiId()));
            lblNombre.setText(oObjeto.getoContenido().getsNombre());
            lblDescripcion.setText(oObjeto.getoContenido().getsDescripcion());

            // Clears the rows added by a previous bind; a recycled holder would otherwise keep the
            // old parts and append new ones after them.
            llComentarios.removeAllViews();
            // The single comment view replaces each '#' with " - ", so "a#b" shows as "a - b".
            lblComentario.setText(oObjeto.getsComentarios().replace("#", " - "));
            // Each amount is formatted by the session model and joined to its label through
            // getsFormatoDosPuntos.
            lblCantidad.setText(
                    oLenguaje.getsFormatoDosPuntos(
                            oLenguaje.getsCantidad(),
                            oSesion.getModelo().mFormatoNumero(oObjeto.getfCantidad())));
            lblPrecio.setText(
                    oLenguaje.getsFormatoDosPuntos(
                            oLenguaje.getsPrecio(),
                            oSesion.getModelo().mFormatoNumero(oObjeto.getfPrecio())));
            lblDescuento.setText(
                    oLenguaje.getsFormatoDosPuntos(
                            oLenguaje.getsDescuento(),
                            oSesion.getModelo().mFormatoNumero(oObjeto.getfDescuento())));

            // These views use GONE rather than INVISIBLE, so an empty description or a zero
            // quantity, price or discount leaves no gap in the row.
            lblDescripcion.setVisibility(oObjeto.getoContenido().getsDescripcion().equals("") ? View.GONE : View.VISIBLE);
            lblComentario.setVisibility(oObjeto.getsComentarios().equals("") ? View.GONE : View.VISIBLE);
            lblCantidad.setVisibility(oObjeto.getfCantidad() == 0 ? View.GONE : View.VISIBLE);
            lblPrecio.setVisibility(oObjeto.getfPrecio() == 0 ? View.GONE : View.VISIBLE);
            lblDescuento.setVisibility(oObjeto.getfDescuento() == 0 ? View.GONE : View.VISIBLE);

            // The split is driven by the detail's own getsDescripcion, not by the content
            // description shown above. When that text contains '#', both single views are hidden,
            // even if the lines just before made them visible.
            if(oObjPerfilPedidoDetalle.getsDescripcion().contains("#")) {
                lblDescripcion.setVisibility(View.GONE);
                lblComentario.setVisibility(View.GONE);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // StringTokenizer skips empty tokens, so "a##b" gives two parts. Each description
                // part is paired with the next comment part: descriptions "a#b" and comments "x#y"
                // list as a, x, b, y. If the comments have fewer parts, nextToken throws, and the
                // catch reports it with the rows already added left in place.
                StringTokenizer oDescripciones = new StringTokenizer(oObjPerfilPedidoDetalle.getsDescripcion(), "#");
                StringTokenizer oComentarios = new StringTokenizer(oObjPerfilPedidoDetalle.getsComentarios(), "#");

                while (oDescripciones.hasMoreTokens()) {
                    TextView lblDescripcionParte = new TextView(itemView.getContext());
                    lblDescripcionParte.setText(oDescripciones.nextToken());
                    lblDescripcionParte.setGravity(2);
                    lblDescripcionParte.setLayoutParams(params);
                    // setPadding takes pixels, so each description part gets 8 pixels above it to
                    // separate the pairs.
                    lblDescripcionParte.setPadding(0, 8, 0, 0);
                    lblDescripcionParte.setTextColor(Color.BLACK);
                    llComentarios.addView(lblDescripcionParte);

                    TextView lblComentarioParte = new TextView(itemView.getContext());
                    lblComentarioParte.setText(oComentarios.nextToken());
                    lblComentarioParte.setGravity(Gravity.LEFT);
                    llComentarios.addView(lblComentarioParte);
                }
            }

            // The content's image path is tried first, then the session profile's image, and the
            // pedido_detalle drawable only when both are empty. Glide loads the paths against the
            // session activity.
            if(oObjeto.getoContenido().getsImagen().equals("")) {
                if(oSesion.getoPerfil().getsImagen().equals("")) {
                    imaImagen.setImageResource(R.drawable.pedido_detalle);
                } else {
                    Glide.with(oSesion.getoActivity()).
                            load(oSesion.getoPerfil().getsImagen()).
                            into(imaImagen);
                }
            } else {
                Glide.with(oSesion.getoActivity()).
                        load(oObjeto.getoContenido().getsImagen()).
                        into(imaImagen);
            }
        } catch (Exception e) {
            mMensajeExcepcion(e.getMessage());
        }
    }
}
