/*
 * Base view holder for list rows. It inflates the given layout without attaching it and caches the
 * session singleton, its language object and four font sizes from the configuration. Its helpers
 * send messages and exceptions to the session activity, write logs through the configuration and
 * read theme colors from the session model. Subclasses assign lblNombre and lblDescripcion and
 * override the empty onClick.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjLenguaje;
import top.selvizo.apps.objeto.ObjSesion;

class HItem extends RecyclerView.ViewHolder implements View.OnClickListener {

    final ObjSesion oSesion;

    TextView lblNombre, lblDescripcion;

    protected String sTag;

    protected final ObjLenguaje oLenguaje;
    /**
     * The sizes are read once per holder, so configuration changes made later do not reach holders
     * that already exist.
     */
    protected int iLetraT, iLetraD, iLetraC, iLetraM;

    HItem(LayoutInflater oLayout, ViewGroup vgParent, int iResurce){
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        super(oLayout.inflate(iResurce, vgParent, false));
        oSesion = ObjSesion.getInstance();
        oLenguaje= oSesion.getoLenguaje();
        iLetraT= oSesion.getoConfiguracion().getiLetraT();
        iLetraD = oSesion.getoConfiguracion().getiLetraD();
        iLetraC= oSesion.getoConfiguracion().getiLetraC();
        iLetraM = oSesion.getoConfiguracion().getiLetraM();
        // getClass() is the runtime class, so each subclass gets its own simple name as the
        // default tag.
        setsTag(getClass().getSimpleName());

    }

    /**
     * Exceptions and plain messages differ only in the type constant passed to the activity.
     */
    void mMensajeExcepcion(String sMensaje){
        oSesion.getoActivity().mMensaje(ObjConstante.LOG_EXCEPCION, sMensaje);
    }

    void mMensaje(String sMensaje){
        oSesion.getoActivity().mMensaje(ObjConstante.LOG_MENSAJE, sMensaje);
    }

    protected void mLog(String sTag, String sMensaje){
        oSesion.getoConfiguracion().mAgregarLog(sTag, sMensaje);
    }

    protected int mColorPrimario(){
        return oSesion.getModelo().getColorPrimario();
    }

    protected int mColorAcento(){
        return oSesion.getModelo().getColorAcento();
    }

    protected int mColorIcono(){
        return oSesion.getModelo().getColorIcono();
    }

    protected void setsTag(String sTag) {
        this.sTag = sTag;
    }

    @Override
    public void onClick(View view) {

    }
}
