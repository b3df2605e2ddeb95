/*
 * Runs the start-up activities under Robolectric and checks where each one leads. The welcome
 * screen normally leads to the sync screen, which ends on the main screen with the shop's title
 * and eight contents held in the session. If the configuration requires a session, welcome opens
 * customer login with parametro 1 instead. A sync started with a content id opens that content's
 * detail and finishes itself.
 */
package top.selvizo.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import top.selvizo.apps.activity.Actualizar;
import top.selvizo.apps.activity.Bienvenida;
import top.selvizo.apps.activity.Detalle;
import top.selvizo.apps.activity.LoginCliente;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjConfiguracion;
import top.selvizo.apps.objeto.ObjSesion;

/** Trabajos 1 y 2: bienvenida, sincronización y pantalla inicial. */
public class ArranqueTest extends PruebaApp {

    @Test
    public void bienvenidaLlevaASincronizarYLaSincronizacionAbreMainConLosContenidos() {
        Bienvenida oBienvenida = Robolectric.buildActivity(Bienvenida.class).setup().get();
        Intent oSiguiente = mSiguiente(oBienvenida);
        assertEquals(Actualizar.class.getName(), oSiguiente.getComponent().getClassName());

        Main oMain = CatalogoTest.mCargada(mAbrirMain());
        Toolbar tbHerramientas = oMain.findViewById(R.id.tbHerramientas);
        assertEquals("Tienda Demo", String.valueOf(tbHerramientas.getTitle()));
        // The contents loaded by the sync are kept in the shared session, so the count can be
        // checked there rather than through the main screen's views.
        assertEquals(8, ObjSesion.getInstance().getLstContenidos().size());
        // Los botones flotantes (buscar, contacto, carrito) muestran el color propio de su icono
        for (int iBoton : new int[]{R.id.btnFlotante, R.id.btnFlotante2, R.id.btnPedido})
            assertNull(((FloatingActionButton) oMain.findViewById(iBoton)).getImageTintList());
    }

    @Test
    public void conSesionObligatoriaLaBienvenidaPideElLogin() {
        // The configuration is changed through a first activity, and only the second welcome
        // screen, built afterwards, is checked, so that screen starts with iSesion already set to
        // 1.
        ObjConfiguracion.getInstance(Robolectric.setupActivity(Bienvenida.class)).setiSesion(1);
        Intent oSiguiente = mSiguiente(Robolectric.buildActivity(Bienvenida.class).setup().get());
        assertEquals(LoginCliente.class.getName(), oSiguiente.getComponent().getClassName());
        assertEquals(1, oSiguiente.getIntExtra("parametro", 0));
    }

    @Test
    public void laSincronizacionConUnIdDeContenidoAbreSuDetalle() {
        Actualizar oActualizar = mAbrir(Actualizar.class, new Intent().putExtra("id", 3));
        Intent oSiguiente = mSiguiente(oActualizar);
        assertEquals(Detalle.class.getName(), oSiguiente.getComponent().getClassName());
        // The id extra 3 ends up as the session's selected content by the time the detail screen
        // is opened.
        assertEquals(3, ObjSesion.getInstance().getoContenido().getiId());
        assertTrue(oActualizar.isFinishing());
    }
}
