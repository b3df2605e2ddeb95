/*
 * Shows the welcome screen and then sends the user on to another screen. onCreate must call
 * mDatosIniciales before addComponentes: the first loads the session, model and language through
 * App, then applies the theme and layout, and the second finds the views in that layout and fills
 * the pager with one welcome page. Each onResume starts a new HiloBienvenida, and mActualizar
 * picks the next activity and closes this one.
 */
package top.selvizo.apps.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import top.selvizo.apps.activity.fragmento.FBienvenida;
import top.selvizo.apps.activity.fragmento.FLogin;
import top.selvizo.apps.modelo.hilo.HiloBienvenida;
import top.selvizo.apps.objeto.ObjConstante;

public class Bienvenida extends App {
    private FLogin fLogin;

    @Override
    public void onCreate(Bundle bundleSaveIntance) {
        super.onCreate(bundleSaveIntance);
        this.mDatosIniciales(this.getClass().getSimpleName());
        this.addComponentes();
    }

    @Override
    void mDatosIniciales(String sTag) {
        super.mDatosIniciales(sTag);
        // modelo is only set by super.mDatosIniciales, and the theme must be applied before
        // setContentView so the inflated layout uses it.
        this.setTheme(this.modelo.mResTema());
        this.setContentView(R.layout.a_bienvenida);
        this.mLog("Salio");
    }

    /**
     * Metodo usado para iniciar los componentes de la actividad
     */
    @Override
    void addComponentes() {
        // Runs first because it looks up adaptaPagina, vpPaginaContenedor and tlPestanas, which
        // the lines below use.
        super.addComponentes();

        new FLogin().setiAccion(ObjConstante.LOGIN_ACCESO);
        this.adaptaPagina.addFragment(new FBienvenida(), this.oLenguaje.getsBienvenido());
        this.vpPaginaContenedor.setAdapter(this.adaptaPagina);
        this.vpPaginaContenedor.setBackgroundResource(R.drawable.autor_selvizo_fondo);
        // With a single page the tabs are hidden.
        this.tlPestanas.setVisibility(GONE);
        this.mLog("Salio");
    }

    @Override
    protected void onResume() {
        super.onResume();
        new HiloBienvenida().execute();
        this.mLog("Salio");
    }

    /**
     * Metodo usado para actualizar datos; si hay contenido y la sesión está activa se dirige a
     * LoginCliente, en caso contrario a Actualizar.
     */
    @Override
    public void mActualizar() {
        super.mActualizar();
        // Both checks must pass: a content id of 0 goes to Actualizar even when the session is
        // active.
        if (this.oLenguaje.getiIdContenido() > 0 && this.oConfiguracion.getiSesion(this.getBaseContext()) == ObjConstante.SESION_SI) {
            this.modelo.mIrActivity(LoginCliente.class, ObjConstante.LOGIN_ACCESO);
        } else {
            this.modelo.mIrActivity(Actualizar.class);
        }
        this.mLog("Salio");
        // Closes this screen so Back does not return to it.
        this.finish();
    }

    private void mCrearCanalNotificacion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence nombre = this.getString(R.string.app_name);
            String descripcion = this.getString(R.string.app_name);
            int iImportancia = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel canal = new NotificationChannel("Canal", nombre, iImportancia);
            canal.setDescription(descripcion);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(canal);
        }
    }
}
