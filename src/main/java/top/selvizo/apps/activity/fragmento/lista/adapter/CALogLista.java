/*
 * Shows the session log's entries in a RecyclerView, one HLogLista holder per ObjLog. mConfigurar
 * takes the list returned by the session log and caches its size in iSize, which getItemCount
 * returns until mActualizar runs again.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.lista.adapter.holder.HLogLista;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjLog;
import top.selvizo.apps.objeto.ObjSesion;

public class CALogLista extends RecyclerView.Adapter<HLogLista> {
    private static final String TAG = "CALogLista";
    private final ObjSesion oSesion = ObjSesion.getInstance();
    private ArrayList<ObjLog> lstObjetos;
    private int iSize;

    public CALogLista() {
        mConfigurar();
    }

    private void mConfigurar() {
        try {
            // The list is used as returned, without being copied into a new list here.
            lstObjetos = oSesion.getoLog().getLstDetalle();
            // Snapshot of the count; if this setup fails, iSize keeps its previous value, which is
            // 0 on the first build.
            iSize = lstObjetos.size();
        } catch (Exception e) {
            // The failure here is logged with the exception type instead of the TAG.
            oSesion.getoActivity().mLog(ObjConstante.LOG_EXCEPCION, e.getMessage());
        }
    }

    @Override
    public HLogLista onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new HLogLista(layoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HLogLista vista, int position) {
        // Binding errors are logged under TAG and swallowed.
        try {
            ObjLog oObjeto = lstObjetos.get(position);
            vista.bindTitular(oObjeto);
        } catch (Exception e) {
            oSesion.getoActivity().mLog(TAG, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return iSize;
    }

    /**
     * Reads the session log's list and count again; no change notification is sent here.
     */
    public void mActualizar() {
        mConfigurar();
    }
}
