/*
 * Shows an information dialog for one content item: its description, its image and, for active
 * items, a list of detail entries. The caller sets the item with setoObjeto before the dialog is
 * created. addComponentes then fills the view, loading the image through Glide and the details
 * through ModContenidoDetalle. The main image is dropped when it is empty or when an image, dialog
 * or carousel detail already references it.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.lista.adapter.CADialogoDetalle;
import top.selvizo.apps.modelo.ModContenidoDetalle;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjContenidoDetalle;

public class FDDetalle extends FDialogo {
    /**
     * Starts as an empty item so the field is not null before setoObjeto supplies the one to
     * display.
     */
    private ObjContenido oObjeto = new ObjContenido();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        addComponentes(R.layout.d_detalle);
        builder.setView(v);
        builder.setTitle(oLenguaje.getsInformacion());
        builder.setPositiveButton(oLenguaje.getsAceptar(), null);
        return builder.create();
    }

    @Override
    void addComponentes(int iLayout) {
        super.addComponentes(iLayout);
        ImageView imgObjeto = v.findViewById(R.id.imaObjeto);
        TextView lblDescripcion = v.findViewById(R.id.lblDescripcion);
        RecyclerView rvDetalle = v.findViewById(R.id.rvDetalle);

        lblDescripcion.setText(oObjeto.getsDescripcion());
        lblDescripcion.setTextSize(oSesion.getoConfiguracion().getiLetraD());

        if (!oObjeto.getsImagen().equals("")) {
            Glide.with(oSesion.getoActivity()).load(oObjeto.getsImagen()).into(imgObjeto);
        } else {
            imgObjeto.setVisibility(View.GONE);
        }
        if (oObjeto.isbActivo()) {
            // The queried details are written back onto the item itself, which CADialogoDetalle
            // then receives, so the object passed to setoObjeto is changed as well.
            oObjeto.setLstDetalle(ModContenidoDetalle.getInstance().mConsultarContenidoDetalles(oObjeto.getiIdPer(), oObjeto.getiId()));
            CADialogoDetalle caDialogoDetalle = new CADialogoDetalle(oObjeto);
            rvDetalle.setHasFixedSize(true);
            rvDetalle.setAdapter(caDialogoDetalle);
            rvDetalle.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Hide the main image when a detail entry already shows it
            for (ObjContenidoDetalle oCDetalle : oObjeto.getLstDetalle()) {
                // Matching is by substring, so a detail whose sParte4 includes the image URL among
                // other text still counts. An empty image string matches every detail of these
                // types, but the image is already hidden in that case.
                if ((oCDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_IMAGEN || oCDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_DIALOGO || oCDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_CARRUSEL) && oCDetalle.getsParte4().contains(oObjeto.getsImagen())) {
                    imgObjeto.setVisibility(View.GONE);
                    break;
                }
            }
        } else {
            // Inactive items show no detail list and skip the detail query entirely.
            rvDetalle.setVisibility(View.GONE);
        }
    }

    public void setoObjeto(ObjContenido oObjeto) {
        this.oObjeto = oObjeto;
    }
}
