/*
 * Holds one content record: ids and texts set through plain setters, plus a list of
 * ObjContenidoDetalle entries from which most derived values are read. String, list and
 * nested-object getters return "" or a fresh empty object instead of null, so the derived methods
 * can loop and compare without null checks. Those methods scan the list and pick entries by
 * comparing getiIdTiA() with ObjConstante types. getsCosto and getsDescuento also consult the
 * client user in ObjSesion. mProximaFecha walks the schedule entries forward from the device clock
 * and writes a day name into any entry that lacks one.
 */
package top.selvizo.apps.objeto;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Calendar;

public class ObjContenido {
    private int iId;
    private int iIdPer;
    private int iIdMar;
    private int iIdDec;
    private int iLogo;
    private int iIdTCo;
    private String sImagen;
    private String sNombre;
    private String sDescripcion;
    private String sFechaInicial;
    private String sFechaFinal;
    private String sHoraInicial;
    private String sHoraFinal;

    private ObjPerfilPublicacion oPublicacion;
    private ObjContenidoRecurrente oContenidoRecurrente;
    private ArrayList<ObjContenidoDetalle> lstDetalle;

    private boolean bActivo;
    private Bitmap bitmap;

    public ObjContenido() { }
    public ObjContenido(int iId, String sNombre, String sDescripcion) {
        this.iId = iId;
        this.sNombre = sNombre;
        this.sDescripcion = sDescripcion;
    }

    public int getiId() {
        return iId;
    }

    public int getiIdPer() {
        return iIdPer;
    }

    public int getiIdMar() {
        return iIdMar;
    }

    public int getiIdDec() {
        return iIdDec;
    }

    public int getiLogo() {
        return iLogo;
    }

    public int getiIdTCo() {
        return iIdTCo;
    }

    public String getsNombre() {
        return sNombre == null ? "" : sNombre;
    }

    public String getsDescripcion() {
        return sDescripcion == null ? "" : sDescripcion;
    }

    public String getsFechaInicial() {
        return sFechaInicial == null ? "" : sFechaInicial;
    }

    public String getsFechaFinal() {
        return sFechaFinal == null ? "" : sFechaFinal;
    }

    public String getsHoraInicial() {
        return sHoraInicial == null ? "" : sHoraInicial;
    }

    public String getsHoraFinal() {
        return sHoraFinal == null ? "" : sHoraFinal;
    }

    /**
     * When unset, a new ObjPerfilPublicacion is built on every call and is not stored, so changes
     * to it are lost.
     */
    public ObjPerfilPublicacion getoPublicacion() {
        return oPublicacion == null ? new ObjPerfilPublicacion() : oPublicacion;
    }

    /**
     * When no list has been set, the empty list returned is not stored, so adding to it leaves
     * this object unchanged; use setLstDetalle to attach entries.
     */
    public ArrayList<ObjContenidoDetalle> getLstDetalle() {
        return lstDetalle == null ? new ArrayList<ObjContenidoDetalle>() : lstDetalle;
    }

    public ObjContenidoRecurrente getoContenidoRecurrente() {
        return oContenidoRecurrente == null ? new ObjContenidoRecurrente() : oContenidoRecurrente;
    }

    public boolean isbActivo() {
        return bActivo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setiIdPer(int iIdPer) {
        this.iIdPer = iIdPer;
    }

    public void setiIdMar(int iIdMar) {
        this.iIdMar = iIdMar;
    }

    public void setiIdDec(int iIdDec) {
        this.iIdDec = iIdDec;
    }

    public void setiLogo(int iLogo) {
        this.iLogo = iLogo;
    }

    public void setiIdTCo(int iIdTCo) {
        this.iIdTCo = iIdTCo;
    }

    public void setsImagen(String sImagen) {
        this.sImagen = sImagen;
    }

    public void setsNombre(String sNombre) {
        this.sNombre = sNombre;
    }

    public void setsDescripcion(String sDescripcion) {
        this.sDescripcion = sDescripcion;
    }

    public void setsFechaInicial(String sFechaInicial) {
        this.sFechaInicial = sFechaInicial;
    }

    public void setsFechaFinal(String sFechaFinal) {
        this.sFechaFinal = sFechaFinal;
    }

    public void setsHoraInicial(String sHoraInicial) {
        this.sHoraInicial = sHoraInicial;
    }

    public void setsHoraFinal(String sHoraFinal) {
        this.sHoraFinal = sHoraFinal;
    }

    public void setoPublicacion(ObjPerfilPublicacion oPublicacion) {
        this.oPublicacion = oPublicacion;
    }

    public void setoContenidoRecurrente(ObjContenidoRecurrente oContenidoRecurrente) {
        this.oContenidoRecurrente = oContenidoRecurrente;
    }

    public void setLstDetalle(ArrayList<ObjContenidoDetalle> lstDetalle) {
        this.lstDetalle = lstDetalle;
    }

    public void setbActivo(boolean bActivo) {
        this.bActivo = bActivo;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * A non-empty sImagen wins. Otherwise the first image, dialog or carousel entry with a
     * non-empty sParte4 supplies the value, in list order. A string containing "http" is already
     * non-empty, so the test reduces to sParte4 being non-empty. If no entry qualifies the result
     * is "".
     */
    public String getsImagen() {
        if (sImagen == null || sImagen.equals("")) {
            for (ObjContenidoDetalle objDetalle : getLstDetalle()) {
                if (objDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_IMAGEN || objDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_DIALOGO || objDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_CARRUSEL)
                    if (objDetalle.getsParte4().contains("http") || !objDetalle.getsParte4().equals(""))
                        return objDetalle.getsParte4();
            }

            return "";
        }

        return sImagen;
    }

    /**
     * The loop never stops early, so with several TIPO_ARCHIVO_LUGAR entries the last one's
     * sParte1 is returned; with none, "".
     */
    public String getsLugar() {
        String sLugar = "";

        for (ObjContenidoDetalle objDetalle : getLstDetalle()) {
            if (objDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_LUGAR)
                sLugar = objDetalle.getsParte1();
        }

        return sLugar;
    }

    public String getsResponsable() {
        String sResponsable = "";

        for (ObjContenidoDetalle objDetalle : getLstDetalle()) {
            if (objDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_RESPONSABLE)
                sResponsable = objDetalle.getsParte1();
        }

        return sResponsable;
    }

    /**
     * sParte5 is read as a visibility code, with empty counting as 0. Code 0 is always taken. Code
     * 2 is taken only when ObjSesion has a client user with id above 0, and other codes are
     * skipped. The last entry taken wins: with entries coded 0 then 2 and no user, the first one's
     * sParte1 comes back. A non-numeric sParte5 makes parseInt throw NumberFormatException.
     */
    public String getsCosto() {
        String sRegresar = "";

        for (ObjContenidoDetalle objDetalle : getLstDetalle()) {
            if (objDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_COSTO) {
                int iVisible = Integer.parseInt(objDetalle.getsParte5().equals("") ? "0" : objDetalle.getsParte5());
                if (iVisible == 0) {
                    sRegresar = objDetalle.getsParte1();
                    continue;
                }
                if (iVisible != 2)
                    continue;
                if (ObjSesion.getInstance().getoUsuarioCliente() != null && ObjSesion.getInstance().getoUsuarioCliente().getiId() > 0) {
                    sRegresar = objDetalle.getsParte1();
                    continue;
                }
            }
        }

        return sRegresar;
    }

    /**
     * Applies the visibility rules of getsCosto to promotion entries, and again the last entry
     * taken wins.
     */
    public String getsDescuento() {
        String sDescuento = "";

        for (ObjContenidoDetalle objDetalle : getLstDetalle()) {
            if (objDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_PROMOCION) {
                int iVisible = Integer.parseInt(objDetalle.getsParte5().equals("") ? "0" : objDetalle.getsParte5());
                if (iVisible == 0)
                    sDescuento = objDetalle.getsParte1();
                else {
                    if (iVisible != 2)
                        continue;
                    if (ObjSesion.getInstance().getoUsuarioCliente() != null && ObjSesion.getInstance().getoUsuarioCliente().getiId() > 0)
                        sDescuento = objDetalle.getsParte1();
                }
            }
        }

        return sDescuento;
    }

    /**
     * As in getsLugar, the last inventory entry's sParte1 wins.
     */
    public String getsExistencia() {
        String sExistencia = "";

        for (ObjContenidoDetalle objDetalle : getLstDetalle()) {
            if (objDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_INVENTARIO)
                sExistencia = objDetalle.getsParte1();
        }

        return sExistencia;
    }

    /**
     * Returns on the first formulario entry; an empty list gives false.
     */
    public boolean isContieneFormulario() {
        for (ObjContenidoDetalle objDetalle : getLstDetalle())
            if (objDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_FORMULARIO)
                return true;

        return false;
    }

    public boolean isContieneOpcional() {
        for (ObjContenidoDetalle objDetalle : getLstDetalle())
            if (objDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_OPCIONAL)
                return true;

        return false;
    }

    /**
     * Keeps list order, which is the order mProximaFecha tries entries within each day.
     */
    private ArrayList<ObjContenidoDetalle> mExtraerHorarios() {
        ArrayList<ObjContenidoDetalle> lstRegresar = new ArrayList<>();

        for (ObjContenidoDetalle detalle : getLstDetalle())
            if (detalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_HORARIO)
                lstRegresar.add(detalle);

        return lstRegresar;
    }

    // Recorre los horarios día por día, a partir de hoy, hasta encontrar el siguiente que aún no termina
    public String mProximaFecha() {
        ArrayList<ObjContenidoDetalle> lstHorario = mExtraerHorarios();

        Calendar calendario = Calendar.getInstance();
        // Only hours are compared, so minutes are ignored: at 15:40 an entry from 14:00 to 15:59
        // already counts as over.
        int iHoraSistema = calendario.get(Calendar.HOUR_OF_DAY);
        ObjContenidoDetalle actual = null;

        boolean bRepetir;
        int iDias = 0;
        for (int i = 0; i < lstHorario.size(); i++) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this indexes EDia.values() from 0 to 6. It
            // is recomputed on each pass because calendario may have moved a day ahead.
            int iDiaSistema = calendario.get(Calendar.DAY_OF_WEEK) - 1;
            String sDiaSistema = EDia.values()[iDiaSistema].name();
            actual = lstHorario.get(i);
            // An entry without a day takes the scanned day's name, written into the entry itself,
            // so the name stays for later passes and later calls.
            actual.setsParte1(actual.getsParte1().equals("") ? sDiaSistema : actual.getsParte1());
            // sParte2 must start with a two-digit hour: "09:00" gives 9, while "9:00" makes
            // parseInt throw.
            int iHoraInicial = Integer.parseInt(actual.getsParte2().substring(0, 2));
            // With no end time the end hour equals the current hour, so the entry counts as over
            // once its start is earlier: at hour 15, a start of 14 is skipped and a start of 15 is
            // kept.
            int iHoraFinal = actual.getsParte3().equals("") ? iHoraSistema : Integer.parseInt(actual.getsParte3().substring(0, 2));

            // For example, at hour 15 an entry from 10 to 14 is skipped and one from 10 to 16 is
            // kept.
            bRepetir = !mQuitarAcentos(actual.getsParte1()).equals(sDiaSistema) || (iHoraInicial < iHoraSistema && iHoraFinal <= iHoraSistema);

            if (bRepetir) {
                // After the last entry fails, move to tomorrow and restart at index 0; hour 0
                // means any entry on that day qualifies. After a whole week with no match no entry
                // ever qualifies (its day is no EDia name), so there is no next date.
                if (i == lstHorario.size() - 1) {
                    // The eighth move forward returns "", so dates up to seven days ahead are
                    // searched.
                    if (++iDias > 7)
                        return "";
                    calendario.add(Calendar.DAY_OF_YEAR, 1);
                    i = -1;
                    iHoraSistema = 0;
                }
            } else
                break;
        }

        // Only an empty schedule list gets here with actual null; otherwise the loop either breaks
        // on a match or has already returned.
        if (actual == null)
            return "";

        // Builds yyyyMMdd. Calendar.MONTH is zero-based, so index 2 becomes 3 and is padded to
        // "03"; day 5 becomes "05".
        String sAnio = calendario.get(Calendar.YEAR) + "";
        String sMes = (calendario.get(Calendar.MONTH) + 1)+"";
        sMes = sMes.length() == 1 ? "0" + sMes : sMes;
        String sDia = calendario.get(Calendar.DAY_OF_MONTH)+"";
        sDia =  sDia.length() == 1 ? "0" + sDia : sDia;

        // The raw sParte2 follows after a space, and "-" plus sParte3 is added only when an end
        // time exists.
        return sAnio + sMes + sDia + " " + actual.getsParte2() + (actual.getsParte3().equals("") ? "" : ("-" + actual.getsParte3()));
    }

    /**
     * Only é and á are replaced, and any other accented letter stays in the comparison with the
     * EDia name.
     */
    private String mQuitarAcentos(String sValor) {
        return sValor.replace("é", "e").replace("á", "a");
    }

    /**
     * Uses the getters, so null fields print as "" or as empty objects, and the detail list shows
     * only its size.
     */
    @Override
    public String toString() {
        return "ObjContenido{" +
                "iId=" + iId +
                ", iIdPer=" + iIdPer +
                ", sNombre='" + getsNombre() + '\'' +
                ", sDescripcion='" + getsDescripcion() + '\'' +
                ", sFechaInicial='" + getsFechaInicial() + '\'' +
                ", sFechaFinal='" + getsFechaFinal() + '\'' +
                ", oPublicacion=" + getoPublicacion().toString() +
                ", oContenidoRecurrente=" + getoContenidoRecurrente().toString() +
                ", lstDetalle=" + getLstDetalle().size() +
                '}';
    }
}
