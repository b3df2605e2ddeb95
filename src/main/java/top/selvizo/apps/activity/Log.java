/*
 * Shows the stored application log as a single list page and lets the user wipe it. addComponentes
 * puts an FLLog fragment into the pager with its tabs hidden and turns the floating button into a
 * delete button. Tapping that button opens an FDConfirmar dialog. Confirming it empties the log
 * text in oConfiguracion and refreshes the list.
 */
package top.selvizo.apps.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import top.selvizo.apps.activity.configuracion.IDialogListener;
import top.selvizo.apps.activity.fragmento.dialogo.FDConfirmar;
import top.selvizo.apps.activity.fragmento.lista.FLLog;

public class Log extends App implements View.OnClickListener, IDialogListener {

    private FDConfirmar fdBorrar;
    private FLLog flLog;

    private static final String TAG = "Log";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatosIniciales(TAG);
        // The theme is applied before setContentView so that the inflated layout uses it.
        setTheme(modelo.mResTema());
        setContentView(R.layout.a_log);
        addComponentes();
    }

    @Override
    void addComponentes() {
        super.addComponentes();
        flLog = new FLLog();
        adaptaPagina.addFragment(flLog, oLenguaje.getsLog());
        vpPaginaContenedor.setAdapter(adaptaPagina);
        tlPestanas.setVisibility(View.GONE);

        btnFlotante.setImageResource(R.drawable.log_borrar);
        btnFlotante.setOnClickListener(this);

        tbHerramientas.setTitle(oLenguaje.getsLog());
        setSupportActionBar(tbHerramientas);

        mLog("Salio");
    }

    /**
     * Any menu item, including the toolbar's up arrow, just closes the screen. A failure is
     * written to the configuration log rather than thrown.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            finish();
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(TAG,e.getMessage());
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == btnFlotante) {
            fdBorrar = new FDConfirmar();
            fdBorrar.setsMensaje(oLenguaje.getsBorrarLog());
            fdBorrar.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {
        // The dialog is matched by identity against the one created in onClick, so any other
        // dialog's positive click is ignored.
        if (dialogFragment == fdBorrar) {
            // The stored text is cleared first so that mActualizar reloads an empty list.
            oConfiguracion.setsLog("");
            flLog.mActualizar();
        }
    }
}
