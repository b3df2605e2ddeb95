/*
 * Feeds a ViewPager2 from two parallel lists, one of fragments and one of titles, where index i of
 * each describes the same page. createFragment returns the stored fragment instance, and
 * getItemCount is the fragment count. getTitulo returns an empty string outside the title range,
 * so with one page both getTitulo(1) and getTitulo(-1) give an empty string.
 */
package top.selvizo.apps.activity.fragmento;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class FAdaptaPagina extends FragmentStateAdapter {

    private final ArrayList<Fragment> lstFragmentos = new ArrayList<>();
    private final ArrayList<String> lstTitulos = new ArrayList<>();

    public FAdaptaPagina(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int posicion) {
        return this.lstFragmentos.get(posicion);
    }

    @Override
    public int getItemCount() {
        return this.lstFragmentos.size();
    }

    private ArrayList<String> getLstTitulos() {
        return this.lstTitulos == null ? new ArrayList<>() : this.lstTitulos;
    }

    public String getTitulo(int iPosicion) {
        return iPosicion >= 0 && this.getLstTitulos().size() > iPosicion ? this.lstTitulos.get(iPosicion) : "";
    }

    /**
     * Titles match pages by index only, so lists of different lengths leave later titles paired
     * with the wrong fragments.
     */
    public void addFragment(ArrayList<Fragment> lstFragmento, ArrayList<String> lstTitulo) {
        this.lstFragmentos.addAll(lstFragmento);
        this.lstTitulos.addAll(lstTitulo);
    }

    public void addFragment(Fragment oFragmento, String sTitulo) {
        this.lstFragmentos.add(oFragmento);
        this.lstTitulos.add(sTitulo);
    }
}
