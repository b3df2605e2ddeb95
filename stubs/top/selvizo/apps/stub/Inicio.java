package top.selvizo.apps.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import top.selvizo.apps.activity.Bienvenida;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.R;

/**
 * Arranque de la app bajo Robolectric (Robolectric hace de teléfono): levanta el sustituto del
 * servicio web (ServidorWS), abre la actividad de inicio Bienvenida y sigue a la app por cada
 * pantalla que ella misma abre, imprimiendo su nombre y su título, hasta llegar a Main.
 * Se corre con: mvn -q test -Dtest=Inicio -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Inicio {

    @Test
    public void mArrancar() {
        ServidorWS.mIniciar();
        Activity oPantalla = mSeguir(Robolectric.buildActivity(Bienvenida.class), Main.class, 60000);
        if (!(oPantalla instanceof Main))
            throw new AssertionError("La app no llegó a Main: " + oPantalla);
    }

    /**
     * Abre la pantalla del controlador y sigue las que la app abre después, hasta llegar a una de
     * la clase pedida o hasta que pasa el tiempo; devuelve la última pantalla abierta.
     */
    public static Activity mSeguir(ActivityController<? extends Activity> oControlador,
                                   Class<? extends Activity> cHasta, long lMilisegundos) {
        Activity oPantalla = oControlador.setup().get();
        mImprimir(oPantalla);
        long lFin = System.currentTimeMillis() + lMilisegundos;
        while (!cHasta.isInstance(oPantalla) && System.currentTimeMillis() < lFin) {
            Intent oSiguiente = mEsperarSiguiente(oPantalla, lFin);
            if (oSiguiente == null)
                break;
            oPantalla = Robolectric.buildActivity(mClase(oSiguiente), oSiguiente).setup().get();
            mImprimir(oPantalla);
        }
        return oPantalla;
    }

    /**
     * Deja correr los hilos de la app y la cola principal hasta que la pantalla abre otra.
     */
    public static Intent mEsperarSiguiente(Activity oPantalla, long lFin) {
        while (System.currentTimeMillis() < lFin) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent oSiguiente = Shadows.shadowOf(oPantalla).getNextStartedActivity();
            if (oSiguiente != null)
                return oSiguiente;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> mClase(Intent oIntent) {
        try {
            return (Class<? extends Activity>) Class.forName(oIntent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void mImprimir(Activity oPantalla) {
        CharSequence sTitulo = oPantalla.getTitle();
        Toolbar tbHerramientas = oPantalla.findViewById(R.id.tbHerramientas);
        TextView lblTitulo = oPantalla.findViewById(R.id.lblTitulo);
        if (tbHerramientas != null && tbHerramientas.getTitle() != null)
            sTitulo = tbHerramientas.getTitle();
        else if (lblTitulo != null && lblTitulo.getText().length() > 0)
            sTitulo = lblTitulo.getText();
        System.out.println("Pantalla: " + oPantalla.getClass().getSimpleName() + " - " + sTitulo);
    }
}
