package top.selvizo.apps.activity.fragmento.lista;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.lista.adapter.CAAgregar;

/**
 * Item list built from CAAgregar, shown in a single vertical column.
 */
public class FLAgregar extends FLista {

    private CAAgregar adapter;

    public FLAgregar() {
        // Requires empty public constructor
    }

    /**
     * The inflated root must itself be a RecyclerView, or the cast fails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Recuperando componente RecyclerView
        rvLista = (RecyclerView) inflater.inflate(R.layout.lista_item_detalle, container, false);
        //Inicializando adaptador
        adapter = new CAAgregar();
        //Genera un RecyclerView de tamaño fijo
        rvLista.setHasFixedSize(true);
        //Se asigna el adaptado al RecyclerView
        rvLista.setAdapter(adapter);
        //Se asigna el layout manager de tipo lineal
        rvLista.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rvLista;
    }
    /**
     * The adapter is notified on every resume so edits made while away show up, and iTamanio
     * tracks the new count.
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
}
