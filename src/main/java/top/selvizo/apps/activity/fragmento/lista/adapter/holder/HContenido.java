/*
 * Binds a content card built from the session's configured design layout. The card fills labels
 * from an ObjContenido and hides those that would be empty. It picks an image with fallbacks,
 * overlays an optional frame and decoration tinted in the primary color, and resizes the name and
 * cost text depending on which fields are present. Clicks act only when the tutorial setting is 1.
 * The share icon renders the card to a bitmap and shares it. A tap on the card stores the content
 * in the session and then either opens the options dialog or refreshes the activity.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter.holder;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.dialogo.FDOpcional;
import top.selvizo.apps.modelo.ModContenidoDetalle;
import top.selvizo.apps.modelo.ModDecoracion;
import top.selvizo.apps.modelo.ModMarco;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjDecoracion;
import top.selvizo.apps.objeto.ObjMarco;
import top.selvizo.apps.objeto.ObjSesion;

public class HContenido extends HItem {

    /**
     * Tag used when mCompartir logs a failure.
     */
    private static final String TAG = "HContenido";

    private ImageView imaCompartir, imaImagen, imaFondoCompartir, imaMarco, imaDecoracion;
    private TextView lblImparte, lblLugar, lblFecha, lblHora, lblConcluido, lblBarra, lblCosto, lblNombreApp;
    private LinearLayout llNombre, llFecha;
    private ObjContenido oObjeto;

    public HContenido(LayoutInflater oLayout, ViewGroup vgParent) {
        // The layout resource comes from the session's mDiseno, so the view ids looked up below
        // must exist in whichever design it returns.
        super(oLayout, vgParent, ObjSesion.getInstance().mDiseno());

        addComponentes();

        itemView.setOnClickListener(this);
        // Relies on addComponentes having found imaCompartir. A lookup failure there is only
        // reported, and this line would then throw.
        imaCompartir.setOnClickListener(this);
    }

    private void addComponentes(){
        try {
            lblNombre = itemView.findViewById(R.id.lblNombre);
            lblDescripcion = itemView.findViewById(R.id.lblDescripcion);
            lblImparte = itemView.findViewById(R.id.lblImparte);
            lblLugar = itemView.findViewById(R.id.lblLugar);
            lblFecha = itemView.findViewById(R.id.lblFecha);
            lblHora = itemView.findViewById(R.id.lblHora);
            lblCosto = itemView.findViewById(R.id.lblCosto);
            imaCompartir = itemView.findViewById(R.id.imaCompartir);
            lblConcluido = itemView.findViewById(R.id.lblConcluido);
            lblBarra = itemView.findViewById(R.id.lblBarra);

            TextView lblFondoNombre = itemView.findViewById(R.id.lblFondoNombre);

            imaFondoCompartir = itemView.findViewById(R.id.imaFondoCompartir);

            LinearLayout llContenido = itemView.findViewById(R.id.llContenido);

            llNombre = itemView.findViewById(R.id.llNombre);
            llFecha = itemView.findViewById(R.id.llFecha);
            lblNombreApp = itemView.findViewById(R.id.lblLogo);
            imaMarco = itemView.findViewById(R.id.imaMarco);
            imaDecoracion = itemView.findViewById(R.id.imaDecoracion);
            imaCompartir= itemView.findViewById(R.id.imaCompartir);

            // Initial sizes: name uses size D, the detail labels use size C. bindTitular later
            // overrides the name and cost sizes per item.
            lblNombre.setTextSize(oSesion.getoConfiguracion().getiLetraD());

            lblDescripcion.setTextSize(oSesion.getoConfiguracion().getiLetraC());
            lblImparte.setTextSize(oSesion.getoConfiguracion().getiLetraC());
            lblLugar.setTextSize(oSesion.getoConfiguracion().getiLetraC());
            lblFecha.setTextSize(oSesion.getoConfiguracion().getiLetraC());
            lblHora.setTextSize(oSesion.getoConfiguracion().getiLetraC());
            lblCosto.setTextSize(oSesion.getoConfiguracion().getiLetraC());

            imaImagen = itemView.findViewById(R.id.imaObjeto);

        }catch (Exception e){
            mMensajeExcepcion(e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // Both share and open are ignored unless the tutorial setting equals 1.
        if(oSesion.getoConfiguracion().getiTutorialMain()==1){
            if(view==imaCompartir){
                mCompartir();
            }else{
                if(view== itemView){
                    // Only content that has detail entries can be opened; otherwise a message is
                    // shown.
                    if (oObjeto.getLstDetalle().size()>0){
                        // Clears any option picked earlier before the new content is stored, so a
                        // previous choice does not carry over.
                        oSesion.setsOpcional("");
                        oSesion.setoContenido(oObjeto);
                        if(oObjeto.isContieneOpcional()){
                            // Options are queried by the content's profile id and its own id, and
                            // the dialog is titled with the content name.
                            String lstOpcion[] = ModContenidoDetalle.getInstance().mConsultarOpcionales(oObjeto.getiIdPer(), oObjeto.getiId());
                            FDOpcional frgOpcional = new FDOpcional();
                            frgOpcional.setsTitulo(oObjeto.getsNombre());
                            frgOpcional.setLstOpciones(lstOpcion);
                            frgOpcional.show(oSesion.getoActivity().getSupportFragmentManager(), oLenguaje.getsElegirOpcion());
                        }else{
                            // Without options, the stored content is shown by refreshing the
                            // activity directly.
                            oSesion.getoActivity().mRefrescar();
                        }
                    }else{
                        mMensaje(oLenguaje.getsNoHayDetalle());
                    }
                }
            }
        }

    }

    public void bindTitular(ObjContenido objeto){
        try {
            oObjeto = objeto;
            lblNombre.setText(oObjeto.getsNombre());
            lblDescripcion.setText(oObjeto.getsDescripcion());
            lblImparte.setText(oObjeto.getsResponsable());
            lblLugar.setText(oObjeto.getsLugar());
            lblCosto.setText(oSesion.getModelo().mFormatoNumero(oObjeto.getsCosto()));

            String sHora = oSesion.getModelo().mHora12(oObjeto.getsHoraInicial());
            // If the start time formats to empty, only the end time is shown. Otherwise the text
            // is the start time plus " - " and the end time, and the end part is skipped when the
            // raw end value is empty.
            sHora = sHora.equals("")? oSesion.getModelo().mHora12(oObjeto.getsHoraFinal()) : sHora + (oObjeto.getsHoraFinal().equals("")? "" : " - " + oSesion.getModelo().mHora12(oObjeto.getsHoraFinal()));
            String sFecha = oSesion.getModelo().mFormato2Fechas(oObjeto.getsFechaInicial(), oObjeto.getsFechaFinal());

            lblHora.setText(sHora);
            lblFecha.setText(sFecha);

            // Each optional label is hidden when its source text is empty. Visibility is set both
            // ways because recycled holders keep the previous item's state.
            int visibilidadDescripcion = oObjeto.getsDescripcion().equals("")? View.GONE : View.VISIBLE;
            lblDescripcion.setVisibility(visibilidadDescripcion);
            int visibilidadImparte = oObjeto.getsResponsable().equals("")? View.GONE : View.VISIBLE;
            lblImparte.setVisibility(visibilidadImparte);
            int visibilidadLugar = oObjeto.getsLugar().equals("")? View.GONE : View.VISIBLE;
            lblLugar.setVisibility(visibilidadLugar);
            int visibilidadCosto = oObjeto.getsCosto().equals("")? View.GONE : View.VISIBLE;
            lblCosto.setVisibility(visibilidadCosto);
            int visibilidadFecha = sFecha.equals("")? View.GONE : View.VISIBLE;
            lblFecha.setVisibility(visibilidadFecha);
            int visibilidadHora = sHora.equals("")? View.GONE : View.VISIBLE;
            lblHora.setVisibility(visibilidadHora);
            // The bar shows when at least one of cost, date or hour has text.
            int visibilidadFin = oObjeto.getsCosto().equals("") && sFecha.equals("") && sHora.equals("")? View.GONE : View.VISIBLE;
            lblBarra.setVisibility(visibilidadFin);

            int visibilidadConcluido = oObjeto.isbActivo()? View.GONE : View.VISIBLE;
            lblConcluido.setVisibility(visibilidadConcluido);

            // The date row is collapsed only when date, hour and bar are all gone, which means
            // cost, date and hour are all empty.
            if(visibilidadFecha == visibilidadHora && visibilidadHora == visibilidadFin && visibilidadFin == View.GONE){
                llFecha.setVisibility(View.GONE);
            }else{
                llFecha.setVisibility(View.VISIBLE);
            }

            // Image fallback order: the content's image, then the session profile's image, then
            // the launcher foreground drawable.
            if(oObjeto.getsImagen().equals("")){
                if(oSesion.getoPerfil().getsImagen().equals("")){
                    imaImagen.setImageResource(R.drawable.ic_launcher_foreground);
                }else{
                    Glide.with(oSesion.getoActivity()).load(oSesion.getoPerfil().getsImagen()).into(imaImagen);
                }
            }else{
                Glide.with(oSesion.getoActivity()).load(oObjeto.getsImagen()).into(imaImagen);
            }

            // The app name label is shown only when the content's logo value is above 0.
            lblNombreApp.setVisibility(oObjeto.getiLogo()>0? View.VISIBLE : View.GONE);

            // The frame is looked up by id and tinted with the primary color. It is hidden when
            // the id is 0 or less or the frame has no image, so a recycled holder does not keep an
            // earlier frame.
            if(oObjeto.getiIdMar()>0){
                ObjMarco objMarco = ModMarco.getInstance().mConsultar(oObjeto.getiIdMar());

                if(!objMarco.getsImagen().equals("")){
                    Glide.with(oSesion.getoActivity()).load(objMarco.getsImagen()).into(imaMarco);
                    imaMarco.setColorFilter(mColorPrimario());
                    imaMarco.setVisibility(View.VISIBLE);
                }else{
                    imaMarco.setVisibility(View.GONE);
                }

            }else{
                imaMarco.setVisibility(View.GONE);
            }

            // Same rule as the frame: the decoration is shown tinted only for a positive id whose
            // record has an image, and is hidden otherwise.
            if(oObjeto.getiIdDec()>0){
                ObjDecoracion objDecoracion = ModDecoracion.getInstance().mConsultar(oObjeto.getiIdDec());

                if(!objDecoracion.getsImagen().equals("")){
                    Glide.with(oSesion.getoActivity()).load(objDecoracion.getsImagen()).into(imaDecoracion);
                    imaDecoracion.setColorFilter(mColorPrimario());
                    imaDecoracion.setVisibility(View.VISIBLE);
                }else{
                    imaDecoracion.setVisibility(View.GONE);
                }
            }else{
                imaDecoracion.setVisibility(View.GONE);
            }

            // Reads the label texts set above, so it must run after them. An empty date and an
            // empty hour give size E; an empty date with an hour gives T; any date gives C.
            float fLetraCosto = lblFecha.getText().toString().equals("")? lblHora.getText().toString().equals("")? oSesion.getoConfiguracion().getiLetraE() : iLetraT : iLetraC;
            lblCosto.setTextSize(fLetraCosto);

            // With no responsible person, the name gets size E if place and description are also
            // empty, and T otherwise; with a responsible person it gets D. Example: responsible
            // and description empty, place "Hall", gives T.
            float fLetraNombre = lblImparte.getText().toString().equals("")? lblLugar.getText().toString().equals("") && lblDescripcion.getText().toString().equals("") ? oSesion.getoConfiguracion().getiLetraE() : iLetraT : iLetraD;
            // Any non-empty description overrides the choice above and forces size D.
            fLetraNombre = lblDescripcion.getText().toString().equals("")? fLetraNombre : oSesion.getoConfiguracion().getiLetraD();
            lblNombre.setTextSize(fLetraNombre);

            lblNombreApp.setText(oSesion.getoPerfil().getsNombre());
        }catch (Exception e){
            mMensajeExcepcion(e.getMessage());
        }
    }

    /**
     * Hides the share icon and its background before rendering the card to a bitmap so they are
     * left out of the shared image, then shows them again.
     */
    private void mCompartir(){
        try {
            imaCompartir.setVisibility(View.GONE);
            imaFondoCompartir.setVisibility(View.GONE);

            Bitmap oBitmap = oSesion.getModelo().mConvertirBitmap(itemView);
            oSesion.getModelo().mCompartir(oBitmap);

            imaCompartir.setVisibility(View.VISIBLE);
            imaFondoCompartir.setVisibility(View.VISIBLE);
        }catch (Exception e){
            oSesion.getoConfiguracion().mAgregarLog(TAG, e.getMessage());
        }
    }
}
