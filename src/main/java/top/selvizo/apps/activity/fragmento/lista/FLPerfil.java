package top.selvizo.apps.activity.fragmento.lista;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.lista.adapter.CAPerfil;

/**
 * Profile grid built from the TAG argument; it uses its own column rule.
 */
public class FLPerfil extends FLista {

    private CAPerfil adapter;

    public FLPerfil() {
        // Requires empty public constructor
    }
    public static final String TAG = "FLPerfil";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Recuperando componente RecyclerView
        rvLista = (RecyclerView) inflater.inflate(R.layout.lista_item, container, false);
        //Obtener datos al recuperar el fragmento
        if(getArguments() != null) {
            //Recuperando argumentos
            adapter = new CAPerfil(getArguments().getInt(TAG));
            //Genera un RecyclerView de tamaño fijo
            rvLista.setHasFixedSize(true);
            //Se asigna el adaptado al RecyclerView
            rvLista.setAdapter(adapter);
        }
        //Se asigna el layout manager de tipo cuadrícula
        rvLista.setLayoutManager(new GridLayoutManager(getActivity(), mColumas()));
        return rvLista;
    }
    /**
     * The column count follows rotation, not screen size: ROTATION_0 or 180 gives 1 column and 90
     * or 270 gives 2. On a device whose natural orientation is landscape this is reversed.
     */
    @Override
    protected int mColumas() {
        // Una columna en vertical, dos en horizontal
        if(getActivity() != null){
            WindowManager wmManager = (WindowManager) getActivity().
                    getSystemService(Context.WINDOW_SERVICE);
            /* Chequeando rotación */
            int rotation = wmManager.getDefaultDisplay().getRotation();
            if(rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180){
                return 1;
            }
            return 2;
        }
        // With no activity one column is used, so the grid can still be built.
        return  1;
    }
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
