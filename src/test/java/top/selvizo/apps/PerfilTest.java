/*
 * Exercises the profile directory screen (Perfil) end to end under Robolectric. The main test
 * reaches Main, writes a second profile with a social link and a colour configuration straight
 * into the model singletons, then opens Perfil and checks the two tabs, the share chooser, accent-
 * and case-insensitive search with its footer count, and picking a profile, which relaunches Main
 * under that profile. The private helpers open the search dialog from the navigation menu, wait
 * until the progress bar is gone and the footer shows a given count, select a tab and fetch its
 * page fragment, and read the names of every bound row. A second test checks that a volume key is
 * not consumed.
 */
package top.selvizo.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.Perfil;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.modelo.ModPerfil;
import top.selvizo.apps.modelo.ModPerfilConfiguracion;
import top.selvizo.apps.modelo.ModPerfilRedSocial;
import top.selvizo.apps.objeto.ObjPerfil;
import top.selvizo.apps.objeto.ObjPerfilConfiguracion;
import top.selvizo.apps.objeto.ObjPerfilRedSocial;
import top.selvizo.apps.objeto.ObjRedSocial;

/**
 * Trabajo 5: directorio de perfiles. La app se construye con un solo perfil (id_contenido 1), así
 * que tras su sincronización se guarda un segundo perfil local, de la categoría 4 (Fundación, que
 * se agrupa con la 3), con su configuración y enlace de tienda (red 11), sin teléfono ni
 * publicaciones, como lo mandaría el servidor.
 */
public class PerfilTest extends PruebaApp {

    @Test
    public void perfilesPorCategoriaBuscarCompartirYElegir() {
        mAbrirMain();
        // Profile 2 is saved only after Main has been reached; the link and configuration below
        // point to it through setiIdPer(2), so all three ids must agree.
        ObjPerfil oFundacion = new ObjPerfil();
        oFundacion.setiId(2);
        oFundacion.setiIdCat(4);
        oFundacion.setsNombre("Fundación Ayuda");
        oFundacion.setsDescripcion("Apoyo a familias");
        ModPerfil.getInstance().mGuardar(new ArrayList<>(Arrays.asList(oFundacion)));
        // The share check further down expects exactly this URL as the text the chooser sends.
        ObjRedSocial oTienda = new ObjRedSocial();
        oTienda.setiId(11);
        ObjPerfilRedSocial oRed = new ObjPerfilRedSocial();
        oRed.setiIdPer(2);
        oRed.setsURL("http://play.example/fundacion");
        oRed.setoRedSocial(oTienda);
        ModPerfilRedSocial.getInstance().mGuardar(new ArrayList<>(Arrays.asList(oRed)));
        ObjPerfilConfiguracion oConfiguracion = new ObjPerfilConfiguracion();
        oConfiguracion.setiIdPer(2);
        oConfiguracion.setiId(1);
        oConfiguracion.setsColorPrimario("#1565C0");
        oConfiguracion.setsColorAcento("#FF6F00");
        oConfiguracion.setsColorIcono("#FFFFFF");
        oConfiguracion.setiColumnas(1);
        ModPerfilConfiguracion.getInstance().mGuardar(new ArrayList<>(Arrays.asList(oConfiguracion)));

        // Footer "2" is the one built-in profile plus the profile saved above; waiting for the
        // progress bar to go first keeps a count from an earlier state from passing.
        Perfil oPerfil = mAbrir(Perfil.class, new Intent());
        mEsperarPie(oPerfil, "2");
        TabLayout tlPestanas = oPerfil.findViewById(R.id.tlPestanas);
        assertEquals(View.VISIBLE, tlPestanas.getVisibility());
        assertEquals("Propios", String.valueOf(tlPestanas.getTabAt(0).getText()));
        assertEquals("Autor", String.valueOf(tlPestanas.getTabAt(1).getText()));
        // The first tab lists only the built-in profile and the second only the category 4
        // profile, which is how the grouping is checked.
        assertEquals(Arrays.asList("Tienda Demo"), mNombres(mLista(oPerfil, 0)));
        RecyclerView rvAutor = mLista(oPerfil, 1);
        assertEquals(Arrays.asList("Fundación Ayuda"), mNombres(rvAutor));
        // The row on the first tab has its share icon hidden, while the Autor row's icon is the
        // one clicked next.
        assertEquals(View.GONE, mLista(oPerfil, 0).getChildAt(0).findViewById(R.id.imaCompartir).getVisibility());

        // Compartir: hoja de compartir con el enlace de la tienda
        rvAutor.getChildAt(0).findViewById(R.id.imaCompartir).performClick();
        Intent oCompartir = mSiguiente(oPerfil);
        assertEquals(Intent.ACTION_CHOOSER, oCompartir.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the shared text is read from
        // that inner intent.
        Intent oTexto = oCompartir.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.example/fundacion", oTexto.getStringExtra(Intent.EXTRA_TEXT));

        // Buscar sin acentos ni mayúsculas; sin coincidencias el pie queda en 0
        mBuscar(oPerfil, "FUNDACION");
        // "FUNDACION" has neither the accent nor the lower case of "Fundación Ayuda" yet still
        // matches, so the footer drops from 2 to 1 and the first tab is left empty.
        mEsperarPie(oPerfil, "1");
        assertEquals(new ArrayList<>(), mNombres(mLista(oPerfil, 0)));
        assertEquals(Arrays.asList("Fundación Ayuda"), mNombres(mLista(oPerfil, 1)));
        mBuscar(oPerfil, "xyz");
        mEsperarPie(oPerfil, "0");

        // An empty search restores the full list, shown by the footer returning to 2.
        mBuscar(oPerfil, "");
        mEsperarPie(oPerfil, "2");
        // Clicking the row itself, not its share icon, chooses the profile: Perfil asks for Main
        // and finishes.
        mLista(oPerfil, 1).getChildAt(0).performClick();
        Intent oMain = mSiguiente(oPerfil);
        assertEquals(Main.class.getName(), oMain.getComponent().getClassName());
        assertEquals(true, oPerfil.isFinishing());
        Main oPantalla = mAbrir(Main.class, oMain);
        assertEquals("Fundación Ayuda", String.valueOf(((Toolbar) oPantalla.findViewById(R.id.tbHerramientas)).getTitle()));
        // Sin publicaciones: una sola página vacía, pie 0; sin teléfono el tutorial omite su última página
        TextView lblMensaje = oPantalla.findViewById(R.id.lblMensaje);
        // With no publications, the footer settles at 0 once the tutorial message is shown.
        mEsperar("el tutorial", () -> lblMensaje.isShown() && "0".equals(((TextView) oPantalla.findViewById(R.id.lblPiePagina)).getText().toString()));
        assertEquals(1, ((ViewPager2) oPantalla.findViewById(R.id.vpPaginaContenedor)).getAdapter().getItemCount());
        String[] lstPaginas = oPantalla.getResources().getStringArray(R.array.a_tutorial_main);
        TextView btnAceptar = oPantalla.findViewById(R.id.btnAceptar);
        // Each Accept press moves one page, so length minus 2 presses end on index length minus 2;
        // with 5 entries, 3 presses show entry 3 and entry 4 is never reached, and the button then
        // reads the final "aceptar" text.
        for (int i = 0; i < lstPaginas.length - 2; i++)
            btnAceptar.performClick();
        assertEquals(lstPaginas[lstPaginas.length - 2], lblMensaje.getText().toString());
        assertEquals(oPantalla.getString(R.string.aceptar), btnAceptar.getText().toString());
    }

    /** El directorio solo toma la tecla atrás; el volumen y las demás teclas siguen al sistema. */
    @Test
    public void perfilNoConsumeLaTeclaDeVolumen() {
        mAbrirMain();
        Perfil oPerfil = mAbrir(Perfil.class, new Intent());
        KeyEvent oTecla = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // A false return hands the key back to the system.
        assertFalse(oPerfil.onKeyDown(oTecla.getKeyCode(), oTecla));
    }

    private static void mBuscar(Perfil oPerfil, String sTexto) {
        // The dialog is found by the fragment tag equal to the "buscar" string, then filled and
        // confirmed with the positive button.
        oPerfil.onNavigationItemSelected(((NavigationView) oPerfil.findViewById(R.id.nvMenu)).getMenu().findItem(R.id.itmBuscar));
        DialogFragment dBuscar = mDialogo(oPerfil, oPerfil.getString(R.string.buscar));
        ((TextView) dBuscar.getDialog().findViewById(R.id.txtBuscar)).setText(sTexto);
        mPulsar(dBuscar, AlertDialog.BUTTON_POSITIVE);
    }

    private static void mEsperarPie(Perfil oPerfil, String sPie) {
        mEsperar("pie " + sPie, () -> oPerfil.findViewById(R.id.pbProgreso).getVisibility() == View.GONE
                && sPie.equals(((TextView) oPerfil.findViewById(R.id.lblPiePagina)).getText().toString()));
    }

    /** La lista de la pestaña, ya elegida. */
    private static RecyclerView mLista(Perfil oPerfil, int iPestana) {
        ((TabLayout) oPerfil.findViewById(R.id.tlPestanas)).getTabAt(iPestana).select();
        // Idling lets the tab selection reach the pager, so the page fragment exists before it is
        // looked up.
        mIdle();
        // FragmentStateAdapter etiqueta cada página con "f" y su posición
        return (RecyclerView) oPerfil.getSupportFragmentManager().findFragmentByTag("f" + iPestana).getView();
    }

    private static List<String> mNombres(RecyclerView rvLista) {
        List<String> lstNombres = new ArrayList<>();
        for (int i = 0; i < rvLista.getChildCount(); i++)
            lstNombres.add(((TextView) rvLista.getChildAt(i).findViewById(R.id.lblNombre)).getText().toString());
        // Only laid-out children are read, so this assertion fails the test when some adapter
        // items are not on screen rather than returning a short list.
        assertEquals(rvLista.getAdapter().getItemCount(), lstNombres.size());
        return lstNombres;
    }
}
