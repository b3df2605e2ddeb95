/*
 * Builds the same sectioned RecyclerView list as CAContenidoDetalle, but from the detail rows of
 * the ObjContenido passed to the constructor. One pass in mConfigurar decides, per file type,
 * whether a localized header is inserted and whether the row is shown. Headers go in before their
 * rows, and lstTitulos keeps each generated heading to at most one per build. There are no cases
 * here for profile, postal, HTML, carousel or optional rows, so those are always shown, with no
 * header.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.lista.adapter.holder.HContenidoDetalle;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjContenidoDetalle;
import top.selvizo.apps.objeto.ObjSesion;

public class CADialogoDetalle extends RecyclerView.Adapter<HContenidoDetalle> {
    private static final String TAG = "CADialogoDetalle";
    private final ObjSesion oSesion = ObjSesion.getInstance();
    private ArrayList<ObjContenidoDetalle> lstObjetos;
    private ArrayList<String> lstTitulos;
    /**
     * Content whose rows are listed; set once by the constructor and read again on each
     * mActualizar.
     */
    private ObjContenido oObjeto;
    private int iSize;

    public CADialogoDetalle(ObjContenido oObjeto) {
        this.oObjeto = oObjeto;
        mConfigurar();
    }

    private void mConfigurar() {
        try {
            lstObjetos = new ArrayList<ObjContenidoDetalle>();
            lstTitulos = new ArrayList<String>();

            for(ObjContenidoDetalle oDetalle: oObjeto.getLstDetalle()) {
                // Rows default to shown; types with no case, such as profile or HTML rows, are
                // shown without a header.
                boolean bIng = true;
                switch (oDetalle.getiIdTiA()) {
                    case ObjConstante.TIPO_ARCHIVO_CONTACTO: //Contactanos
                        mAgregarTitulo(oSesion.getoLenguaje().getsContactanos());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_REQUISITO: //Requisitos
                        mAgregarTitulo(oSesion.getoLenguaje().getsRequisitos());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_SUGERENCIA: //Sugerencia
                        mAgregarTitulo(oSesion.getoLenguaje().getsSugerencias());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_LOGO:
                    case ObjConstante.TIPO_ARCHIVO_AUDIO:
                    case ObjConstante.TIPO_ARCHIVO_DOCUMENTO:
                    case ObjConstante.TIPO_ARCHIVO_LINK:
                    case ObjConstante.TIPO_ARCHIVO_ENLACE_APP: //Muro
                        mAgregarTitulo(oSesion.getoLenguaje().getsAnexos());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_APRENDIZAJE: //Que aprendes
                        mAgregarTitulo(oSesion.getoLenguaje().getsAprendizaje());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_COSTO: //Costo
                        // Cost, stock and promotion rows are shown or hidden through mMostrar,
                        // based on the code in sParte5.
                        bIng = mMostrar(oDetalle.getsParte5(), oSesion.getoLenguaje().getsCosto());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_RESPONSABLE: //Matriz de imparte
                        mAgregarTitulo(oSesion.getoLenguaje().getsImparte());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_LUGAR: //Lugar
                        mAgregarTitulo(oSesion.getoLenguaje().getsLugar());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_HORARIO: //Horario
                        mAgregarTitulo(oSesion.getoLenguaje().getsHorario());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_MENU: //Menu
                        mAgregarTitulo(oSesion.getoLenguaje().getsMenu());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_INVENTARIO: //Existencias
                        bIng = mMostrar(oDetalle.getsParte5(), oSesion.getoLenguaje().getsExistencias());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_PROMOCION: //Promocion
                        bIng = mMostrar(oDetalle.getsParte5(), oSesion.getoLenguaje().getsPromociones());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_DIALOGO: //Respuestas
                        mAgregarTitulo(oSesion.getoLenguaje().getsRespuestas());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_TITULO: //Titulo
                        // The content's own title row is recorded so that a generated header with
                        // the same text is skipped.
                        lstTitulos.add(oDetalle.getsParte1());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_FORMULARIO: //Respuestas
                        // This test reads the session's current content, not oObjeto: form rows
                        // are hidden when that content's type id is 1.
                        if (oSesion.getoContenido().getiIdTCo() == 1) {//Libro visita
                            bIng = false;
                        }
                }

                if (bIng) {
                    // Appended after the switch so that any header added above sits right before
                    // this row.
                    lstObjetos.add(oDetalle);
                }
            }
            iSize = lstObjetos.size();
        } catch (Exception e) {
            // The count follows the rows built so far, so it never passes the list.
            iSize = lstObjetos.size();
            oSesion.getoActivity().mLog(TAG, e.getMessage());
        }
    }

    /**
     * Decides visibility from sParte5 and adds sTitulo as a header only for shown rows. An empty
     * value becomes "0" before parsing. Non-numeric text throws into mConfigurar's catch, which
     * stops the build with the rows made so far. Codes outside the three constants hide the row.
     */
    private boolean mMostrar(String sParte5, String sTitulo) {
        boolean bRegresar = true;
        sParte5 = sParte5.equals("") ? "0" : sParte5;
        int iParte5 = Integer.parseInt(sParte5);

        switch (iParte5) {
            case ObjConstante.DETALLE_MOSTRAR: //Publico
                mAgregarTitulo(sTitulo);
                break;
            case ObjConstante.DETALLE_NO_MOSTRAR: //Registrado
                bRegresar = false;
                break;
            case ObjConstante.DETALLE_CON_SESION: //Propietario
                bRegresar = false;
                if (oSesion.getoUsuarioCliente() != null) {
                    // Example: a session client with id 7 shows the row; id 0, or no client, hides
                    // it.
                    if (oSesion.getoUsuarioCliente().getiId() > 0) {
                        mAgregarTitulo(sTitulo);
                        bRegresar = true;
                    }
                }
                break;
            default:
                bRegresar = false;
                break;
        }

        return bRegresar;
    }

    /**
     * Records sValor in lstTitulos on first use and appends a header row, unless the last row is
     * already a header, which then serves as the heading. A repeat of the same text adds nothing,
     * so two contact rows share one header.
     */
    private void mAgregarTitulo(String sValor) {
        boolean bIng = true;
        for(String sTitulo: lstTitulos) {
            if (sValor.equals(sTitulo)) {
                bIng = false;
                break;
            }
        }

        if (bIng) {
            lstTitulos.add(sValor);

            if (lstObjetos.size() == 0 || lstObjetos.get(lstObjetos.size() - 1).getiIdTiA() != ObjConstante.TIPO_ARCHIVO_TITULO) {
                ObjContenidoDetalle oTitulo = new ObjContenidoDetalle();
                oTitulo.setiIdTiA(ObjConstante.TIPO_ARCHIVO_TITULO);
                oTitulo.setsParte1(sValor);

                lstObjetos.add(oTitulo);
            }
        }
    }

    /**
     * Returns the live list, headers included.
     */
    public ArrayList<ObjContenidoDetalle> getLstObjetos() {
        return lstObjetos;
    }

    @Override
    public HContenidoDetalle onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new HContenidoDetalle(layoutInflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull HContenidoDetalle vista, int position) {
        try {
            ObjContenidoDetalle oObjeto = lstObjetos.get(position);
            vista.bindTitular(oObjeto);
        } catch (Exception e) {
            oSesion.getoActivity().mLog(TAG, e.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row's mLayoutDetalle value comes back as viewType in onCreateViewHolder and selects
        // the row's layout.
        return lstObjetos.get(position).mLayoutDetalle();
    }

    @Override
    public int getItemCount() {
        return iSize;
    }

    /**
     * Rebuilds from the same oObjeto using the session's current language and user; no change
     * notification is sent.
     */
    public void mActualizar() {
        mConfigurar();
    }
}
