/*
 * Shows a feed of items read from the RSS address of the social profile stored in the session, in
 * a single page with the tabs hidden. onCreate sets up the screen and then starts HiloBuscar.
 * mBuscar reads the feed and stores its items in the session for FLWeb. mAjustes refreshes the
 * page and hides the floating button and help overlay, and onResume refreshes again when the
 * session's update flag is set.
 */
package top.selvizo.apps.activity;

import android.os.Bundle;
import android.view.View;

import top.selvizo.apps.activity.fragmento.lista.FLWeb;
import top.selvizo.apps.modelo.hilo.HiloBuscar;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjPerfilRedSocial;
import top.selvizo.apps.objeto.ObjRespuestaWS;

public class DetalleWeb extends App
{
    private FLWeb flWeb;
    private ObjPerfilRedSocial oObjeto;


    @Override
    public void onCreate(Bundle estadoGuardado)
    {
        super.onCreate(estadoGuardado);
        mDatosIniciales(getClass().getSimpleName());
        addComponentes();
        new HiloBuscar().execute();
    }


    @Override
    void mDatosIniciales(String sClase)
    {
        super.mDatosIniciales(sClase);
        setTheme(modelo.mResTema());
        // Uses the same a_detalle layout as Detalle.
        setContentView(R.layout.a_detalle);
        setiResImagenMenu(R.drawable.atras);
        oObjeto = oSesion.getoPerfilRedSocial();
        // Clears the session's search text before the page is built.
        oSesion.setsBuscar("");
        mLog("Salio");
    }


    @Override
    void addComponentes()
    {
        super.addComponentes();

        flWeb = new FLWeb();
        adaptaPagina.addFragment(flWeb, oLenguaje.getsContenido());
        vpPaginaContenedor.setAdapter(adaptaPagina);
        tlPestanas.setVisibility(View.GONE);
        tbHerramientas.setTitle(oObjeto.getoRedSocial().getsNombre());
        setSupportActionBar(tbHerramientas);
        mLog("Salio");
    }

    
    @Override
    public void mBuscar()
    {
        super.mBuscar();
        try
        {
            // An empty RSS address skips the read, leaving the session list as it was; read
            // failures are only logged.
            if(!oObjeto.getsRSS().equals(""))
            {
                ObjRespuestaWS oResultado = modelo.mLeerRSS(oObjeto.getsRSS());
                mLog("ObjRespuestaWS", oResultado.toString());
                oSesion.setLstContenidosWeb(oResultado.getLstContenidos());
                mLog("lstContenido", oSesion.getLstContenidos().get(0).toString());
            }
        }
        catch(Exception ex)
        {
            mLog(ObjConstante.LOG_EXCEPCION, ex.getMessage());
        }
        mLog("Salio");
    }


    @Override
    public void mAjustes()
    {
        super.mAjustes();
        flWeb.mActualizar();
        btnFlotante.setVisibility(View.GONE);
        llAyuda.setVisibility(View.GONE);
        mLog("Salio");
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // The flag is cleared after the refresh, so one request causes one refresh.
        if(oSesion.isbActualizar())
        {
            flWeb.mActualizar();
            oSesion.setbActualizar(false);
        }

        mLog("Salio");
    }


    @Override
    public void mRefrescar()
    {
        // After the base refresh, it opens Detalle and shows advertising.
        super.mRefrescar();
        modelo.mIrActivity(Detalle.class);
        modelo.mMuestraPublicidad();
        mLog("Salio");
    }
}
