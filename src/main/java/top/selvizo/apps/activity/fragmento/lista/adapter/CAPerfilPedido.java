/*
 * Shows the session's profile orders in a RecyclerView, one HPerfilPedido row per order, with no
 * filtering. It holds the session's own list, not a copy. The row count, however, is cached, and
 * it is refreshed only when mActualizar runs.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.lista.adapter.holder.HPerfilPedido;
import top.selvizo.apps.objeto.ObjPerfilPedido;
import top.selvizo.apps.objeto.ObjSesion;

public class CAPerfilPedido extends RecyclerView.Adapter<HPerfilPedido> {

    private final ObjSesion oSesion;
    private int iSize;
    private ArrayList<ObjPerfilPedido> lstObjetos;

    public CAPerfilPedido() {
        oSesion = ObjSesion.getInstance();
        mConfigurar();
    }

    private void mConfigurar(){
        try {
            // Keeps a reference to the session list. Added orders can be bound at once, but they
            // are not counted until mActualizar refreshes iSize.
            lstObjetos = oSesion.getLstPerfilPedidos();
            iSize= lstObjetos.size();
        }catch (Exception e){
            // If the session list is null, size() throws and lands here. iSize then keeps its
            // previous value, which is 0 on first construction, so an empty list is shown.
            oSesion.getoActivity().mLog(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public HPerfilPedido onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HPerfilPedido(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(HPerfilPedido pedido, int position) {
        try {
            pedido.bindTitular(lstObjetos.get(position));
        } catch (Exception e) {
            oSesion.getoActivity().mLog(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return iSize;
    }

    /**
     * Re-reads the list and its size; telling the RecyclerView about the change is left to the
     * caller.
     */
    public void mActualizar(){
        mConfigurar();
    }
}
