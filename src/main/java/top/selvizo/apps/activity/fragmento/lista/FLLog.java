/*
 * Fragment that shows the saved log entries in a vertical list. onCreateView inflates the
 * RecyclerView, attaches a new CALog adapter and a linear layout. mActualizar reloads that
 * adapter, notifies it and stores its item count in iTamanio, inherited from FLista.
 */
package top.selvizo.apps.activity.fragmento.lista;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.lista.adapter.CALog;

/**
 * Lista de las entradas del log guardado.
 */
public class FLLog extends FLista {

    private CALog adapter;

    public FLLog() {
        // Requires empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rvLista = (RecyclerView) inflater.inflate(R.layout.lista_item, container, false);
        adapter = new CALog();
        rvLista.setAdapter(adapter);
        rvLista.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rvLista;
    }

    /**
     * Vuelve a leer el log guardado y refresca la lista.
     */
    public void mActualizar() {
        // The adapter is null until onCreateView runs, so an earlier refresh does nothing and
        // iTamanio keeps its old value.
        if(adapter != null){
            adapter.mActualizar();
            adapter.notifyDataSetChanged();
            iTamanio = adapter.getItemCount();
        }
    }
}
