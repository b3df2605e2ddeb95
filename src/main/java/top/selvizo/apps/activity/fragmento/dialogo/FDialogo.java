package top.selvizo.apps.activity.fragmento.dialogo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.configuracion.IDialogListener;
import top.selvizo.apps.activity.fragmento.ComPublicidad;
import top.selvizo.apps.objeto.ObjConfiguracion;
import top.selvizo.apps.objeto.ObjLenguaje;
import top.selvizo.apps.objeto.ObjSesion;

/**
 * Base for the app's dialogs: subclasses call addComponentes before using builder, which stays
 * null until then.
 */
class FDialogo extends DialogFragment {
    private static final String TAG = "FDialogo";

    final ObjSesion oSesion = ObjSesion.getInstance();
    /**
     * These field initializers run at construction, before the fragment is attached, so
     * getContext() returns null here.
     */
    final ObjLenguaje oLenguaje = ObjLenguaje.getInstance(getContext());
    final ObjConfiguracion oConfiguracion = ObjConfiguracion.getInstance(getContext());

    AlertDialog.Builder builder;
    View v;
    /*
     * La actividad que crea una instancia de este diálogo debe
     * implementar esta interfaz para poder recibir los eventos de devolución de llamada.
     * Cada método pasa la instancia DialogFragment en caso de que el receptor
     * necesite consultar cualquier información de vista o datos miembro.
     */
    IDialogListener mListenerBoton;
    /**
     * Any host that does not implement IDialogListener fails here, on attach, rather than later
     * when a button is pressed.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Verifique que el host de la actividad implemente la interfaz de devolución de llamada
        try {
            // Instancie la interfaz IDialogListener para que podamos enviar eventos al host
            mListenerBoton = (IDialogListener) context;
        } catch (ClassCastException e) {
            // La actividad no implementa la interfaz, lance una excepción
            throw new ClassCastException(context.toString()
                    + " debe implementar IDialogListener");
        }
    }
    /*
     *
     * Agregar componentes necesarios
     */
    void addComponentes(int iLayout){
        //Inicializando builder
        if(getActivity()!=null){
            // The builder is tied to the activity, so it must be built again on every dialog
            // creation instead of being kept.
            builder = new AlertDialog.Builder(getActivity());
        }else{
            // With no activity the error is logged and the method throws, so the dialog is never
            // built half-way.
            oSesion.getoConfiguracion().mAgregarLog(TAG,oLenguaje.getsError());
            throw new NullPointerException();
        }
        //Si tiene layout
        if(iLayout!=0) v = getActivity().getLayoutInflater().inflate(iLayout, null);
        //Publicidad
        if(v != null && oConfiguracion.getiPublicidad()>0){
            // The layout may lack the advert strip, and then it is skipped; only a layout with
            // both hsvPublicidad and flPublicidad shows a banner.
            HorizontalScrollView hsvPublicidad = v.findViewById(R.id.hsvPublicidad);
            if(hsvPublicidad != null){
                //Estableciendo color
                hsvPublicidad.setBackgroundColor(Color.parseColor(oConfiguracion.getsColorPrimario()));
                FrameLayout flPublicidad = v.findViewById(R.id.flPublicidad);
                if(flPublicidad != null){
                    // A failed banner inflate or an unparsable colour is logged and the dialog
                    // still opens without the advert.
                    try{
                        // With an empty advert list the frame stays empty, though its background
                        // colour is still set.
                        if(oSesion.getLstPublicidades().size()>0){
                            oConfiguracion.mAgregarLog(TAG,"Banner mi publicidad generado.");
                            flPublicidad.addView(
                                    new ComPublicidad(getActivity().getLayoutInflater().inflate(R.layout.publicidad_banner,null)).getView());
                        }
                    }catch(Exception e){
                        oConfiguracion.mAgregarLog(TAG,e.getMessage());
                    }
                }
            }
        }
    }
}
