package top.selvizo.apps.activity.fragmento.lista;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import top.selvizo.apps.objeto.ObjSesion;

/**
 * Base de las páginas de lista: la lista, su número de elementos y las columnas configuradas.
 */
public abstract class FLista extends Fragment {
    RecyclerView rvLista;
    int iTamanio;

    /**
     * Columnas de la cuadrícula según la configuración del perfil; al menos una.
     */
    protected int mColumas() {
        // GridLayoutManager rejects a span count below 1, so zero or negative settings become one
        // column.
        return Math.max(1, ObjSesion.getInstance().getoConfiguracion().getiColumnas());
    }
}
