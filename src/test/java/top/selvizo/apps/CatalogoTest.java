/*
 * Drives Main and Detalle under Robolectric through the catalog, opening a content, search,
 * sorting, settings and tutorial flows, and asserts on what the views show and on the values kept
 * in ObjConfiguracion. Most tests start from a synchronized Main that is relaunched with its
 * tutorial skipped. Each publication's list is reached by selecting a tab in Main and then finding
 * the FLContenido fragment whose arguments carry that publication id. Asynchronous loads are
 * awaited by polling the progress bar and the footer counter. When a screen restarts, the test
 * takes the intent that the finishing activity started and opens it as a new activity.
 */
package top.selvizo.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.selvizo.apps.activity.Detalle;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.lista.FLContenido;
import top.selvizo.apps.modelo.ModContenido;
import top.selvizo.apps.objeto.ObjConfiguracion;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjPerfilPublicacion;

/**
 * Trabajos 6, 7, 8, 9, 13 y 14: catálogo de Main, abrir un contenido, buscar, ordenar, ajustes y
 * tutorial. Pantalla alta para que cada lista muestre todas sus tarjetas.
 */
@Config(qualifiers = "h2000dp")
public class CatalogoTest extends PruebaApp {

    /**
     * Publication 4 sits behind tab 0 and publication 3 behind tab 2. The second tab layout,
     * holding "Café" and "Postres", is looked up inside the first fragment's view, not in the
     * activity.
     */
    @Test
    public void mainMuestraPestanasApartadosTarjetasPieYCabecera() {
        Main oMain = mMainSinTutorial();
        assertEquals("Tienda Demo", String.valueOf(((Toolbar) oMain.findViewById(R.id.tbHerramientas)).getTitle()));
        assertEquals(Arrays.asList("Tienda", "Servicios", "Información"), mPestanas(oMain.findViewById(R.id.tlPestanas)));
        assertEquals(Arrays.asList("Café", "Postres"), mPestanas(oMain.getSupportFragmentManager()
                .getFragments().get(0).getView().findViewById(R.id.tlPestanas)));
        assertEquals(Arrays.asList("Café americano", "Capuchino"), mTarjetas(oMain, 4, 0));
        // El taller ya concluyó: no se muestra sin "ver antiguos", pero sí cuenta en el pie
        assertEquals(Arrays.asList("Bienvenidos", "Preguntas frecuentes"), mTarjetas(oMain, 3, 2));
        // The footer holds a count of contents, 8 here, not the number of cards in one list.
        assertEquals("8", ((TextView) oMain.findViewById(R.id.lblPiePagina)).getText().toString());
        assertEquals(View.VISIBLE, oMain.findViewById(R.id.btnPedido).getVisibility());
        // The drawer header is child 0 of the NavigationView and shows the shop name and the
        // version string from resources.
        View vCabeza = ((NavigationView) oMain.findViewById(R.id.nvMenu)).getHeaderView(0);
        assertEquals("Tienda Demo", ((TextView) vCabeza.findViewById(R.id.lblLogo)).getText().toString());
        assertEquals(oMain.getString(R.string.app_version), ((TextView) vCabeza.findViewById(R.id.lblVersion)).getText().toString());
    }

    /**
     * Whether a card opens Detalle directly or first asks for an option depends on that content
     * having options. The choice dialog is looked up by the elegir_opcion string used as its
     * fragment tag.
     */
    @Test
    public void abrirContenidoConOpcionesPreguntaLaOpcionYElDetalleMuestraSoloEsa() {
        Main oMain = mMainSinTutorial();
        String sElegir = oMain.getString(R.string.elegir_opcion);
        // Sin opciones se abre el detalle directo
        mTarjeta(oMain, 2, 1, "Solicitud de presupuesto").performClick();
        assertEquals(Detalle.class.getName(), mSiguiente(oMain).getComponent().getClassName());
        assertNull(oMain.getSupportFragmentManager().findFragmentByTag(sElegir));

        mTarjeta(oMain, 2, 1, "Sucursales").performClick();
        ListView lvOpciones = ((AlertDialog) ((DialogFragment) mDialogo(oMain, sElegir)).getDialog()).getListView();
        assertEquals("Centro", lvOpciones.getAdapter().getItem(0));
        // Position 1 picks the second option, so the detail must show "Sucursal Norte" and must
        // not show "Sucursal Centro".
        lvOpciones.performItemClick(null, 1, 1);
        Intent oDetalle = mSiguiente(oMain);
        assertEquals(Detalle.class.getName(), oDetalle.getComponent().getClassName());
        // El detalle se llena con la búsqueda que lanza al reanudarse
        View vContenido = mAbrir(Detalle.class, oDetalle).findViewById(android.R.id.content);
        mEsperar("el detalle de la opción", () -> mTextos(vContenido).contains("Sucursal Norte"));
        // mTextos gathers only shown text, so a hidden "Sucursal Centro" view would not break this
        // check.
        assertFalse(mTextos(vContenido).contains("Sucursal Centro"));
    }

    /**
     * Upper case with a trailing space still matches "Taller de barismo", and the history stores
     * the term trimmed as "TALLER". With "ver antiguos" checked, the concluded workshop becomes
     * the single result, so the footer reads 1.
     */
    @Test
    public void buscarFiltraGuardaHistorialYVerAntiguosMuestraConcluidos() {
        Main oMain = mMainSinTutorial();
        String sBuscar = oMain.getString(R.string.buscar);
        oMain.findViewById(R.id.btnFlotante).performClick();
        DialogFragment dBuscar = mDialogo(oMain, sBuscar);
        CheckBox chxAntiguo = dBuscar.getDialog().findViewById(R.id.chxAntiguo);
        assertEquals(View.VISIBLE, chxAntiguo.getVisibility());
        ((TextView) dBuscar.getDialog().findViewById(R.id.txtBuscar)).setText("TALLER ");
        chxAntiguo.setChecked(true);
        mPulsar(dBuscar, AlertDialog.BUTTON_POSITIVE);
        mEsperarPie(oMain, "1");
        assertEquals(Arrays.asList("Taller de barismo"), mTarjetas(oMain, 3, 2));
        assertEquals(Arrays.asList("TALLER"), ObjConfiguracion.getInstance(oMain).mLstBusquedas());

        // El botón vuelve a la lista completa y el historial llena el texto
        oMain.findViewById(R.id.btnFlotante).performClick();
        // The second press of the floating button during an active search restores all 8 contents;
        // the search dialog is then found by its tag.
        mEsperarPie(oMain, "8");
        dBuscar = mDialogo(oMain, sBuscar);
        Spinner cbxHistorico = dBuscar.getDialog().findViewById(R.id.cbxHistorico);
        // The spinner has 2 entries while one search is stored; selecting position 1 copies
        // "TALLER" into the text field, and mIdle lets that selection listener run before the text
        // is read.
        assertEquals(2, cbxHistorico.getCount());
        cbxHistorico.setSelection(1);
        mIdle();
        assertEquals("TALLER", ((TextView) dBuscar.getDialog().findViewById(R.id.txtBuscar)).getText().toString());
        ((CheckBox) dBuscar.getDialog().findViewById(R.id.chxAntiguo)).setChecked(false);
        mPulsar(dBuscar, AlertDialog.BUTTON_POSITIVE);
        // Without "ver antiguos" the footer still counts the 1 match, but the list for publication
        // 3 stays empty because the concluded workshop is not shown.
        mEsperarPie(oMain, "1");
        assertEquals(new ArrayList<>(), mTarjetas(oMain, 3, 2));
    }

    /**
     * Content 9 is saved with profile 1 and publication 2 before Main is relaunched, so the
     * reloaded list for publication 2 shows it last and the footer rises from 8 to 9.
     */
    @Test
    public void ordenarPorNombreCambiaElOrdenDeLasTarjetas() {
        Main oMain = mAbrirMain();
        ObjContenido oNuevo = new ObjContenido(9, "Agenda de eventos", "");
        oNuevo.setiIdPer(1);
        ObjPerfilPublicacion oPublicacion = new ObjPerfilPublicacion();
        oPublicacion.setiId(2);
        oNuevo.setoPublicacion(oPublicacion);
        ModContenido.getInstance().mGuardar(new ArrayList<>(Arrays.asList(oNuevo)));
        oMain = mSinTutorial(oMain);
        assertEquals(Arrays.asList("Solicitud de presupuesto", "Sucursales", "Agenda de eventos"), mTarjetas(oMain, 2, 1));

        oMain.onOptionsItemSelected(((Toolbar) oMain.findViewById(R.id.tbHerramientas)).getMenu().findItem(R.id.itmFiltro));
        DialogFragment dFiltro = mDialogo(oMain, oMain.getString(R.string.filtro));
        ((Spinner) dFiltro.getDialog().findViewById(R.id.cbxOrdenar)).setSelection(0);
        mPulsar(dFiltro, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Agenda de eventos", "Solicitud de presupuesto", "Sucursales"), mTarjetas(oMain, 2, 1));
        assertEquals("9", ((TextView) oMain.findViewById(R.id.lblPiePagina)).getText().toString());

        // Una búsqueda después conserva el orden elegido
        mBuscar(oMain, "s");
        // A search for "s" leaves 8 contents, and publication 2 keeps the name order chosen before
        // the search.
        mEsperarPie(oMain, "8");
        assertEquals(Arrays.asList("Agenda de eventos", "Solicitud de presupuesto", "Sucursales"), mTarjetas(oMain, 2, 1));
    }

    /**
     * The defaults are letter 14 and theme position 1. Letter position 4 stores 18, and theme
     * position 0 stores 0 and sets MODE_NIGHT_FOLLOW_SYSTEM. Accepting finishes Main, so the next
     * Main is opened from the intent it started.
     */
    @Test
    public void ajustesCambianLetraYTemaYLaAyudaReiniciaLosTutoriales() {
        Main oMain = mMainSinTutorial();
        String sAjustes = oMain.getString(R.string.ajustes);
        oMain.onOptionsItemSelected(((Toolbar) oMain.findViewById(R.id.tbHerramientas)).getMenu().findItem(R.id.itmAjustes));
        DialogFragment dAjustes = mDialogo(oMain, sAjustes);
        Spinner cbxLetra = dAjustes.getDialog().findViewById(R.id.cbxLetra);
        Spinner cbxTema = dAjustes.getDialog().findViewById(R.id.cbxTema);
        assertEquals("14", cbxLetra.getSelectedItem().toString());
        assertEquals(1, cbxTema.getSelectedItemPosition());
        cbxLetra.setSelection(4);
        // Automático: el modo noche no cambia en Robolectric, así no se recrean pantallas abiertas
        cbxTema.setSelection(0);
        mPulsar(dAjustes, AlertDialog.BUTTON_POSITIVE);
        ObjConfiguracion oConfiguracion = ObjConfiguracion.getInstance(oMain);
        assertEquals(18, oConfiguracion.getiLetra());
        assertEquals(0, oConfiguracion.getiTema());
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertTrue(oMain.isFinishing());

        Main oMain2 = mCargada(mAbrir(Main.class, mSiguiente(oMain)));
        TextView lblNombre = mTarjeta(oMain2, 4, 0, "Café americano").findViewById(R.id.lblNombre);
        // The size is given in sp and read in pixels, so the expected value is 18 × scaledDensity;
        // at a scaledDensity of 2 that is 36 px, within 0.01.
        assertEquals(18 * oMain2.getResources().getDisplayMetrics().scaledDensity, lblNombre.getTextSize(), 0.01);

        oMain2.onOptionsItemSelected(((Toolbar) oMain2.findViewById(R.id.tbHerramientas)).getMenu().findItem(R.id.itmAjustes));
        // The neutral button resets both tutorial counters to 0, and the current Main shows its
        // help panel right away.
        mPulsar(mDialogo(oMain2, sAjustes), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, oConfiguracion.getiTutorialMain());
        assertEquals(0, oConfiguracion.getiTutorialDetalle());
        assertEquals(View.VISIBLE, oMain2.findViewById(R.id.llAyuda).getVisibility());
    }

    /**
     * Until the help panel has finished, the floating button opens no search dialog.
     */
    @Test
    public void tutorialDeMainBloqueaHastaTerminarYElDeDetalleSeOmite() {
        Main oMain = mAbrirMain();
        View llAyuda = oMain.findViewById(R.id.llAyuda);
        mEsperar("el tutorial", () -> llAyuda.getVisibility() == View.VISIBLE);
        // Mientras el tutorial está pendiente se ignoran los toques
        oMain.findViewById(R.id.btnFlotante).performClick();
        assertNull(oMain.getSupportFragmentManager().findFragmentByTag(oMain.getString(R.string.buscar)));

        String[] lstPaginas = oMain.getResources().getStringArray(R.array.a_tutorial_main);
        TextView lblMensaje = oMain.findViewById(R.id.lblMensaje);
        TextView btnAceptar = oMain.findViewById(R.id.btnAceptar);
        // Each page's text must be on screen with the button reading "siguiente", except the last
        // page, where it reads "aceptar"; with 3 pages the labels are siguiente, siguiente,
        // aceptar.
        for (int i = 0; i < lstPaginas.length; i++) {
            assertEquals(lstPaginas[i], lblMensaje.getText().toString());
            assertEquals(oMain.getString(i == lstPaginas.length - 1 ? R.string.aceptar : R.string.siguiente), btnAceptar.getText().toString());
            btnAceptar.performClick();
        }
        // Finishing the last page stores 1 and closes Main; the relaunched Main keeps its help
        // panel gone.
        assertEquals(1, ObjConfiguracion.getInstance(oMain).getiTutorialMain());
        assertTrue(oMain.isFinishing());
        Main oMain2 = mCargada(mAbrir(Main.class, mSiguiente(oMain)));
        assertEquals(View.GONE, oMain2.findViewById(R.id.llAyuda).getVisibility());

        mTarjeta(oMain2, 2, 1, "Solicitud de presupuesto").performClick();
        Detalle oDetalle = mAbrir(Detalle.class, mSiguiente(oMain2));
        View llAyudaDetalle = oDetalle.findViewById(R.id.llAyuda);
        assertEquals(View.VISIBLE, llAyudaDetalle.getVisibility());
        assertEquals(oDetalle.getResources().getStringArray(R.array.a_tutorial_detalle)[0],
                ((TextView) oDetalle.findViewById(R.id.lblMensaje)).getText().toString());
        // Skipping Detalle's help hides the panel and stores 1 but leaves Detalle open, unlike the
        // end of Main's tutorial.
        oDetalle.findViewById(R.id.btnOmitir).performClick();
        assertEquals(View.GONE, llAyudaDetalle.getVisibility());
        assertEquals(1, ObjConfiguracion.getInstance(oDetalle).getiTutorialDetalle());
        assertFalse(oDetalle.isFinishing());
    }

    /** Main tras la sincronización, con el tutorial omitido como lo hace el usuario. */
    private Main mMainSinTutorial() {
        return mSinTutorial(mAbrirMain());
    }

    private static Main mSinTutorial(Main oMain) {
        // The Main passed in is used only to skip its tutorial; the result is a new Main opened
        // from the intent that follows, once its contents have loaded.
        return mCargada(mAbrir(Main.class, mOmitirTutorial(oMain)));
    }

    /** Espera a que la búsqueda inicial de Main termine. */
    static Main mCargada(Main oMain) {
        // The footer must also be non-empty, so a progress bar that is gone before any count is
        // written does not end the wait.
        mEsperar("los contenidos", () -> oMain.findViewById(R.id.pbProgreso).getVisibility() == View.GONE
                && ((TextView) oMain.findViewById(R.id.lblPiePagina)).length() > 0);
        return oMain;
    }

    private static void mEsperarPie(Main oMain, String sPie) {
        // After a search the footer already holds the old count, so this waits for the exact
        // expected text instead of any text.
        mEsperar("pie " + sPie, () -> oMain.findViewById(R.id.pbProgreso).getVisibility() == View.GONE
                && sPie.equals(((TextView) oMain.findViewById(R.id.lblPiePagina)).getText().toString()));
    }

    private static List<String> mPestanas(TabLayout tlPestanas) {
        List<String> lstTitulos = new ArrayList<>();
        // Titles are collected in tab order; String.valueOf turns a tab with no text into "null".
        for (int i = 0; i < tlPestanas.getTabCount(); i++)
            lstTitulos.add(String.valueOf(tlPestanas.getTabAt(i).getText()));
        return lstTitulos;
    }

    /** La lista de la publicación, con su pestaña de Main elegida. */
    private static RecyclerView mLista(Main oMain, int iIdPub, int iPestana) {
        ((TabLayout) oMain.findViewById(R.id.tlPestanas)).getTabAt(iPestana).select();
        // mIdle lets the tab change attach its fragments before they are searched. The list is the
        // fragment's root view, chosen by the publication id stored under FLContenido.TAG; if no
        // fragment matches, an AssertionError is thrown.
        mIdle();
        for (Fragment oFragmento : oMain.getSupportFragmentManager().getFragments())
            if (oFragmento instanceof FLContenido && oFragmento.getArguments().getInt(FLContenido.TAG) == iIdPub)
                return (RecyclerView) oFragmento.getView();
        throw new AssertionError("no hay lista de la publicación " + iIdPub);
    }

    /** Nombres de las tarjetas que muestra la lista. */
    private static List<String> mTarjetas(Main oMain, int iIdPub, int iPestana) {
        RecyclerView rvLista = mLista(oMain, iIdPub, iPestana);
        List<String> lstNombres = new ArrayList<>();
        for (int i = 0; i < rvLista.getChildCount(); i++)
            lstNombres.add(((TextView) rvLista.getChildAt(i).findViewById(R.id.lblNombre)).getText().toString());
        // This fails unless every adapter item is laid out as a child, which is why the class runs
        // on an h2000dp screen.
        assertEquals(rvLista.getAdapter().getItemCount(), lstNombres.size());
        return lstNombres;
    }

    private static View mTarjeta(Main oMain, int iIdPub, int iPestana, String sNombre) {
        RecyclerView rvLista = mLista(oMain, iIdPub, iPestana);
        // Returns the first laid-out card whose lblNombre equals the name exactly; a card scrolled
        // out of layout counts as not shown.
        for (int i = 0; i < rvLista.getChildCount(); i++)
            if (sNombre.equals(((TextView) rvLista.getChildAt(i).findViewById(R.id.lblNombre)).getText().toString()))
                return rvLista.getChildAt(i);
        throw new AssertionError("no se muestra " + sNombre);
    }

    /** Textos visibles bajo la vista. */
    static List<String> mTextos(View vRaiz) {
        // Walks depth first, putting a view's own text before its children's. Buttons and edit
        // fields count because they are TextViews, and isShown drops any view that is hidden or
        // sits under a hidden parent.
        List<String> lstTextos = new ArrayList<>();
        if (vRaiz instanceof TextView && vRaiz.isShown())
            lstTextos.add(((TextView) vRaiz).getText().toString());
        if (vRaiz instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) vRaiz).getChildCount(); i++)
                lstTextos.addAll(mTextos(((ViewGroup) vRaiz).getChildAt(i)));
        return lstTextos;
    }
}
