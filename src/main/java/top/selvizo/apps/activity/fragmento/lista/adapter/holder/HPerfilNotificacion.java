/*
 * Shows one profile notification, with its icon and actions chosen by its numeric status. Tapping
 * the row opens or closes its content, and an unread notification (status 0) is marked read
 * (status 1). Accept, reject and delete set status 2, 7 or 8. Every change puts the notification
 * on the session and starts HiloGuardar with no arguments, so the session is the only channel for
 * the object to save. Notifications without a sending profile id (0) hide all actions, and tapping
 * them only opens or closes the content.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.modelo.ModPerfilNotificacion;
import top.selvizo.apps.modelo.hilo.HiloGuardar;
import top.selvizo.apps.objeto.ObjPerfilNotificacion;

public class HPerfilNotificacion extends HItem {

    private ModPerfilNotificacion modPerfilNotificacion;

    private ObjPerfilNotificacion oObjeto;

    private ImageView imaImagen;
    private TextView lblFecha;

    private LinearLayout llContenido;

    private TextView lblAceptar;
    private TextView lblRechazar;
    private TextView lblBorrar;

    public HPerfilNotificacion(LayoutInflater oLayoutInflater, ViewGroup oViewGroup) {
        super(oLayoutInflater, oViewGroup, R.layout.i_perfil_notificacion);
        setsTag(getClass().getSimpleName());

        addComponentes();

        // The row and the three action labels share onClick, which compares the clicked view.
        itemView.setOnClickListener(this);

        lblAceptar.setOnClickListener(this);
        lblRechazar.setOnClickListener(this);
        lblBorrar.setOnClickListener(this);
    }

    private void addComponentes() {
        try {
            imaImagen = itemView.findViewById(R.id.imaObjeto);
            lblNombre = itemView.findViewById(R.id.lblNombre);
            lblDescripcion = itemView.findViewById(R.id.lblDescripcion);
            lblFecha = itemView.findViewById(R.id.lblFecha);

            lblAceptar = itemView.findViewById(R.id.lblAceptar);
            lblRechazar = itemView.findViewById(R.id.lblRechazar);
            lblBorrar = itemView.findViewById(R.id.lblBorrar);

            llContenido = itemView.findViewById(R.id.llContenido);

            modPerfilNotificacion = ModPerfilNotificacion.getInstance();
        } catch (Exception e) {
            mMensajeExcepcion(e.getMessage());
        }
    }

    public void bindTitular(ObjPerfilNotificacion oObjeto) {
        try {
            this.oObjeto = oObjeto;

            this.lblNombre.setText(oObjeto.getsNombre());
            this.lblDescripcion.setText(oObjeto.getsDescripcion());
            this.lblFecha.setText(oObjeto.getsActualizado());

            // Content starts collapsed on each bind, since a recycled holder may have left it
            // open.
            llContenido.setVisibility(View.GONE);

            // Actions are shown by default. Statuses 2 and 7 then hide accept and reject with
            // INVISIBLE, so they keep their space, while delete stays.
            mMostrat(View.VISIBLE);

            switch (oObjeto.getiEstatus()) {
                case 0:
                    imaImagen.setImageResource(R.drawable.notificacion_cerrado);
                    break;
                case 1:
                    imaImagen.setImageResource(R.drawable.notificacion_leido);
                    break;
                case 2:
                    imaImagen.setImageResource(R.drawable.notificacion_aceptada);

                    mMostrat(View.INVISIBLE);
                    break;
                case 7:
                    imaImagen.setImageResource(R.drawable.notificacion_rechazada);

                    mMostrat(View.INVISIBLE);
                    break;
            }

            // The icon is shown again first, since holders are recycled; without a sending
            // profile id it is hidden, keeping its space.
            imaImagen.setVisibility(View.VISIBLE);
            if (oObjeto.getiIdPeC() == 0) {
                imaImagen.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Errors here are shown with a "GN: " prefix through the activity rather than the
            // holder's exception message.
            oSesion.getoActivity().mMensaje("GN: " + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Every click stamps the current date and time on the object, even a plain expand, but the
        // date label is not refreshed until the next bind.
        oObjeto.setsActualizado(oSesion.getoConfiguracion().mFechaConHora());

        // A notification without a sending profile only opens or closes its content and returns
        // before any status change or save.
        if (v == itemView && oObjeto.getiIdPeC() == 0) {
            llContenido.setVisibility((llContenido.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
            return;
        } else if (v == itemView) {
            llContenido.setVisibility((llContenido.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);

            // Only status 0 changes on a row tap, so reading an accepted or rejected notification
            // again saves nothing.
            if (oObjeto.getiEstatus() == 0) {
                imaImagen.setImageResource(R.drawable.notificacion_leido);

                oObjeto.setiEstatus(1);
                oSesion.setoPerfilNotificacion(oObjeto);
                new HiloGuardar().execute();
            }
        } else if (v == lblAceptar) {
            // Accept, reject and delete change only the object and save it; the icon and actions
            // here are not updated until the row is bound again.
            oObjeto.setiEstatus(2);

            oSesion.setoPerfilNotificacion(oObjeto);
            new HiloGuardar().execute();
        } else if (v == lblRechazar) {
            oObjeto.setiEstatus(7);

            oSesion.setoPerfilNotificacion(oObjeto);
            new HiloGuardar().execute();
        } else if (v == lblBorrar) {
            oObjeto.setiEstatus(8);

            oSesion.setoPerfilNotificacion(oObjeto);
            new HiloGuardar().execute();
        }
    }

    /**
     * Applies the visibility to accept and reject and shows delete, but notifications without a
     * sending profile always hide all three actions.
     */
    private void mMostrat(int iEstatus) {
        lblAceptar.setVisibility(iEstatus);
        lblRechazar.setVisibility(iEstatus);
        lblBorrar.setVisibility(View.VISIBLE);

        // This check runs after the three assignments above, so it overrides whatever visibility
        // was passed in.
        if (oObjeto.getiIdPeC() == 0) {
            lblBorrar.setVisibility(View.GONE);
            lblAceptar.setVisibility(View.GONE);
            lblRechazar.setVisibility(View.GONE);
        }
    }
}
