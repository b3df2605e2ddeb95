package top.selvizo.apps.activity.fragmento.lista;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.lista.adapter.CAContenidoDetalle;
import top.selvizo.apps.objeto.ObjContenidoDetalle;

/**
 * Detail list whose items the host can read back through getLstObjetos.
 */
public class FLContenidoDetalle extends FLista {

    public FLContenidoDetalle() {
        // Requires empty public constructor
    }

    private CAContenidoDetalle adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Recuperando componente RecyclerView
        rvLista = (RecyclerView) inflater.inflate(R.layout.lista_item_detalle, container, false);
        //Inicializando adaptador
        adapter = new CAContenidoDetalle();
        //Genera un RecyclerView de tamaño fijo
        rvLista.setHasFixedSize(true);
        //Se asigna el adaptado al RecyclerView
        rvLista.setAdapter(adapter);
        //Se asigna el layout manager de tipo lineal
        rvLista.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rvLista;
    }
    /**
     * The adapter is notified again so changes made while away show up, and iTamanio is updated.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Refrescando la lista y su tamaño
        if(adapter != null){
            adapter.notifyDataSetChanged();
            iTamanio = adapter.getItemCount();
        }
    }
    /**
     * Actualizar recycler view
     */
    public void mActualizar() {
        if(adapter != null){
            adapter.mActualizar();
            adapter.notifyDataSetChanged();
            iTamanio = adapter.getItemCount();
        }
    }
    /**
     * Obteniendo Datos
     * @return Lista de recycler view
     */
    public ArrayList<ObjContenidoDetalle> getLstObjetos(){
        return adapter.getLstObjetos();
    }

}
