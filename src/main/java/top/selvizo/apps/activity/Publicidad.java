/*
 * A full-screen activity that shows the session's current ad. It themes itself from the session
 * model, inflates the interstitial layout and hands itself and the ad view to ComPublicidad, whose
 * close and accept buttons finish this activity. Setup failures are logged under TAG rather than
 * thrown.
 */
package top.selvizo.apps.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import top.selvizo.apps.activity.fragmento.ComPublicidad;
import top.selvizo.apps.modelo.Modelo;
import top.selvizo.apps.objeto.ObjSesion;

public class Publicidad extends AppCompatActivity {

    private static final String TAG = "Publicidad";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title removal and full-screen flags come before super.onCreate and any content,
        // because window features must be requested before content is added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        addComponentes();
    }

    private void addComponentes() {
        try {
            ObjSesion oSesion = ObjSesion.getInstance();

            Modelo oModelo = oSesion.getModelo();
            setTheme(oModelo.mResTema());

            setContentView(R.layout.publicidad_interticial);

            View vPublicidad = findViewById(R.id.llPublicidad);

            new ComPublicidad(this, vPublicidad);
        } catch (Exception e) {
            ObjSesion.getInstance().getoConfiguracion().mAgregarLog(TAG, e.getMessage());
        }
    }
}
