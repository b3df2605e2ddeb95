/*
 * Lists the session's profiles whose category, as computed by mCategoria, equals the id given to
 * the constructor, using HPerfil holders in a RecyclerView. mConfigurar runs the filter at
 * construction and on mActualizar, keeping the session's order. It caches the count for
 * getItemCount.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.lista.adapter.holder.HPerfil;
import top.selvizo.apps.objeto.ObjPerfil;
import top.selvizo.apps.objeto.ObjSesion;

public class CAPerfil extends RecyclerView.Adapter<HPerfil> {
    private static final String TAG = "CAPerfil";
    private final ObjSesion oSesion = ObjSesion.getInstance();
    private ArrayList<ObjPerfil> lstObjetos;
    private int iSize;
    /**
     * Category filter; fixed for the adapter's lifetime, since nothing here changes it after the
     * constructor.
     */
    private int iIdCat;

    public CAPerfil(int iIdCat) {
        this.iIdCat = iIdCat;
        mConfigurar();
    }

    private void mConfigurar() {
        try {
            lstObjetos = new ArrayList<ObjPerfil>();
            for(ObjPerfil oObjeto: oSesion.getLstPerfiles()) {
                // Exact integer match; profiles in other categories are skipped, so an id that no
                // profile has gives an empty list.
                if (oObjeto.mCategoria() == iIdCat) {
                    lstObjetos.add(oObjeto);
                }
            }
            iSize = lstObjetos.size();
        } catch (Exception e) {
            oSesion.getoActivity().mLog(TAG, e.getMessage());
        }
    }

    @Override
    public HPerfil onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new HPerfil(layoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HPerfil vista, int position) {
        try {
            ObjPerfil oObjeto = lstObjetos.get(position);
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
     * Applies the same category filter again to the current session profiles; no change
     * notification is sent here.
     */
    public void mActualizar() {
        mConfigurar();
    }
}
