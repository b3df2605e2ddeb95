/*
 * Adapter that shows the session's web contents, binding each one into an HContenido row. The
 * constructor loads a copy of the session list through mActualizar. The adapter keeps that copy
 * until mActualizar is called again, and the caller must then notify it.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.lista.adapter.holder.HContenido;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjSesion;

/**
 * Lista las entradas del canal RSS que guardó la sesión.
 */
public class CAContenidoWeb extends RecyclerView.Adapter<HContenido> {
    private static final String TAG = "CAContenidoWeb";
    private final ObjSesion oSesion = ObjSesion.getInstance();
    private ArrayList<ObjContenido> lstObjetos;

    public CAContenidoWeb() {
        // Loading here means getItemCount never finds lstObjetos null.
        mActualizar();
    }

    @Override
    public HContenido onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new HContenido(layoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HContenido vista, int position) {
        try {
            // Any binding error, such as an index outside the list, is logged through the session
            // activity instead of being thrown.
            vista.bindTitular(lstObjetos.get(position));
        } catch (Exception e) {
            oSesion.getoActivity().mLog(TAG, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return lstObjetos.size();
    }

    public void mActualizar() {
        // A new ArrayList is built from the session list, so later changes to that list do not
        // show until the next refresh.
        lstObjetos = new ArrayList<>(oSesion.getLstContenidosWeb());
    }
}
