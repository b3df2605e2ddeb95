/*
 * Inflates the welcome layout for its container and makes the lblLog label open the Log activity
 * through a new Modelo. Any error while wiring the label is logged through ObjConfiguracion, and
 * the inflated layout is returned either way.
 */
package top.selvizo.apps.activity.fragmento;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import top.selvizo.apps.activity.Log;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.modelo.Modelo;
import top.selvizo.apps.objeto.ObjConfiguracion;

public class FBienvenida extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater oInflador, ViewGroup raiz, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        LinearLayout oLayout = (LinearLayout) oInflador.inflate(R.layout.f_bienvenida, raiz, false);

        try {

            TextView lblLog = oLayout.findViewById(R.id.lblLog);
            lblLog.setOnClickListener(view -> new Modelo().mIrActivity(Log.class));

        } catch (Exception e) {
            ObjConfiguracion.getInstance(getContext()).mAgregarLog(this.getClass().getSimpleName(), e.getMessage());
        }
        return oLayout;
    }

}
