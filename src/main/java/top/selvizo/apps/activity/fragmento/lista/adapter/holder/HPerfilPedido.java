/*
 * Binds one order row in a list and opens that order's detail screen when the row is tapped. The
 * row shows a title built from the order id, the comments, the update time and an image. The
 * constructor inflates the row layout, finds its views and registers the holder as its own click
 * listener. bindTitular must run before any click, because onClick reads the order it stored.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import top.selvizo.apps.activity.PerfilPedidoDetalle;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.modelo.ModPerfilPedidoDetalle;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjPerfilPedido;

public class HPerfilPedido extends HItem {
    private TextView lblFecha;
    private ImageView imaImagen;

    private ObjPerfilPedido oObjeto;

    public HPerfilPedido(LayoutInflater oInflater, ViewGroup oViewGroup) {
        super(oInflater, oViewGroup, R.layout.i_perfil_pedido);

        setsTag(getClass().getSimpleName());

        addComponentes();

        itemView.setOnClickListener(this);
    }

    private void addComponentes() {
        try {
            imaImagen = itemView.findViewById(R.id.imaObjeto);
            lblNombre = itemView.findViewById(R.id.lblNombre);
            lblDescripcion = itemView.findViewById(R.id.lblDescripcion);
            lblFecha = itemView.findViewById(R.id.lblFecha);
        } catch (Exception e) {
            mMensajeExcepcion(e.getMessage());
        }
    }

    public void bindTitular(ObjPerfilPedido oObjPerfilPedido) {
        try {
            oObjeto = oObjPerfilPedido;

            // The title uses the getsFormulario() text only when the payment-form id equals
            // ObjConstante.FORMA_FORMULARIO; otherwise it uses the getsPedido() text. For order 12
            // it reads either "<getsFormulario text>: 12" or "<getsPedido text>: 12".
            String  sDetalle        = oLenguaje.getsPedido() + ": " + oObjeto.getiId(),
                    sItem = oObjeto.getiIdFPa() == ObjConstante.FORMA_FORMULARIO
                    ? oLenguaje.getsFormulario() + ": " + oObjeto.getiId()
                    : sDetalle;

            lblNombre.setText(sItem);
            lblDescripcion.setText(oObjeto.getsComentarios());
            lblFecha.setText(oObjeto.getsActualizado());
            imaImagen.setImageResource(oObjeto.getResImagen());

            // An empty comment hides the description view with GONE, so the row takes no space for
            // it.
            lblDescripcion.setVisibility(oObjeto.getsComentarios().equals("") ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            // Binding errors are shown as a message through the session's activity with a "GN: "
            // prefix instead of being thrown.
            oSesion.getoActivity().mMensaje("GN: " + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        if (view == itemView) {
            // The detail lines are queried by profile id and order id, with an empty third
            // argument. They are attached to the order before it goes into the session, so the
            // activity opened next can read the order and its lines from there.
            oObjeto.setLstDetalles(
                    ModPerfilPedidoDetalle.getInstance().mConsultar(oObjeto.getiIdPer(), oObjeto.getiId(), ""));

            oSesion.setoPerfilPedido(oObjeto);
            oSesion.getModelo().mIrActivity(PerfilPedidoDetalle.class);
        }
    }
}
