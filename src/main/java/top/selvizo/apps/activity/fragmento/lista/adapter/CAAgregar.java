/*
 * Builds the row list for a RecyclerView from the detail rows of the session's current content. It
 * keeps only text, image, video and form rows, in their original order. mConfigurar fills
 * lstObjetos and caches its size in iSize at construction and on each mActualizar, and
 * getItemCount, getItemViewType and onBindViewHolder all read those fields. Each row's
 * mLayoutDetalle value serves as its view type and is handed to HContenidoDetalle, so the holder
 * inflates one layout per type.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.lista.adapter.holder.HContenidoDetalle;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjContenidoDetalle;
import top.selvizo.apps.objeto.ObjSesion;

public class CAAgregar extends RecyclerView.Adapter<HContenidoDetalle> {
    private final ObjSesion oSesion = ObjSesion.getInstance();
    private ArrayList<ObjContenidoDetalle> lstObjetos;
    private ArrayList<String> lstTitulos;
    /**
     * Row count taken when the list is built; getItemCount returns this value instead of reading
     * the list.
     */
    private int iSize;

    public CAAgregar() {
        mConfigurar();
    }

    private void mConfigurar() {
        try {
            lstObjetos = new ArrayList<ObjContenidoDetalle>();
            lstTitulos = new ArrayList<String>();

            for(ObjContenidoDetalle oObjeto: oSesion.getoContenido().getLstDetalle()) {
                // Types with no case here are left out of the list.
                switch (oObjeto.getiIdTiA()) {
                    case ObjConstante.TIPO_ARCHIVO_TEXTO:
                    case ObjConstante.TIPO_ARCHIVO_IMAGEN:
                    case ObjConstante.TIPO_ARCHIVO_VIDEO:
                        lstObjetos.add(oObjeto);
                        break;
                    case ObjConstante.TIPO_ARCHIVO_FORMULARIO: //Respuestas
                        // Form rows go into the list with their answer reset to an empty string.
                        oObjeto.setsRespuesta("");
                        lstObjetos.add(oObjeto);
                        break;
                }
            }
            iSize = lstObjetos.size();
        } catch (Exception e) {
            oSesion.getoActivity().mLog(getClass().getSimpleName(), e.getMessage());
        }
    }

    private void mAgregarTitulo(String sValor) {
        boolean bIng = true;
        for(String sTitulo: lstTitulos) {
            if (sValor.equals(sTitulo)) {
                bIng = false;
                break;
            }
        }

        if (bIng) {
            lstTitulos.add(sValor);

            if (lstObjetos.size() == 0 || lstObjetos.get(lstObjetos.size() - 1).getiIdTiA() != ObjConstante.TIPO_ARCHIVO_TITULO) {
                ObjContenidoDetalle oTitulo = new ObjContenidoDetalle();
                oTitulo.setiIdTiA(ObjConstante.TIPO_ARCHIVO_TITULO);
                oTitulo.setsParte1(sValor);

                lstObjetos.add(oTitulo);
            }
        }
    }

    @Override
    public HContenidoDetalle onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new HContenidoDetalle(layoutInflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull HContenidoDetalle vista, int position) {
        try {
            // Binding errors are logged and swallowed, leaving that holder as it was.
            ObjContenidoDetalle oObjeto = lstObjetos.get(position);
            vista.bindTitular(oObjeto);
        } catch (Exception e) {
            oSesion.getoActivity().mLog(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here comes back as viewType in onCreateViewHolder.
        return lstObjetos.get(position).mLayoutDetalle();
    }

    @Override
    public int getItemCount() {
        return iSize;
    }

    /**
     * Rebuilds the rows and the count from the session's current content; no change notification
     * is sent from here.
     */
    public void mActualizar() {
        mConfigurar();
    }
}
