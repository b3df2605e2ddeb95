/*
 * Holds one recurrence row for a content item: two ids, one int per weekday, a week interval and a
 * day of the month, each with a plain getter and setter. Nothing is checked or derived, so any
 * int, negatives included, is stored exactly as given, and toString prints every field in
 * declaration order.
 */
package top.selvizo.apps.objeto;

/**
 * Objeto Contenido Recurrente: días de la semana, cada cuántas semanas y día del mes en que se
 * repite un contenido (tabla ContenidoRecurrente). Todo vale 0 hasta que se asigna.
 */
public class ObjContenidoRecurrente {
    /**
     * There are eleven primitive ints and no objects, so an unassigned field reads 0, never null.
     * Each weekday is its own field rather than a set, so whoever checks a given day reads the
     * matching getter.
     */
    private int iIdCon, iIdRec, iDomingo, iLunes, iMartes, iMiercoles, iJueves, iViernes, iSabado, iSemanas, iMesDia;

    /**
     * Leaves every field at zero, and callers then fill the row through the setters, one field at
     * a time.
     */
    public ObjContenidoRecurrente() {
    }

    public int getiIdCon() {
        return iIdCon;
    }

    public int getiIdRec() {
        return iIdRec;
    }

    public int getiDomingo() {
        return iDomingo;
    }

    public int getiLunes() {
        return iLunes;
    }

    public int getiMartes() {
        return iMartes;
    }

    public int getiMiercoles() {
        return iMiercoles;
    }

    public int getiJueves() {
        return iJueves;
    }

    public int getiViernes() {
        return iViernes;
    }

    public int getiSabado() {
        return iSabado;
    }

    public int getiSemanas() {
        return iSemanas;
    }

    public int getiMesDia() {
        return iMesDia;
    }

    public void setiIdCon(int iIdCon) {
        this.iIdCon = iIdCon;
    }

    public void setiIdRec(int iIdRec) {
        this.iIdRec = iIdRec;
    }

    public void setiDomingo(int iDomingo) {
        this.iDomingo = iDomingo;
    }

    public void setiLunes(int iLunes) {
        this.iLunes = iLunes;
    }

    public void setiMartes(int iMartes) {
        this.iMartes = iMartes;
    }

    public void setiMiercoles(int iMiercoles) {
        this.iMiercoles = iMiercoles;
    }

    public void setiJueves(int iJueves) {
        this.iJueves = iJueves;
    }

    public void setiViernes(int iViernes) {
        this.iViernes = iViernes;
    }

    public void setiSabado(int iSabado) {
        this.iSabado = iSabado;
    }

    public void setiSemanas(int iSemanas) {
        this.iSemanas = iSemanas;
    }

    public void setiMesDia(int iMesDia) {
        this.iMesDia = iMesDia;
    }

    @Override
    public String toString() {
        // Prints the raw numbers without interpreting them, so a weekday or month-day value of 0
        // is shown just as it is stored.
        return "ObjContenidoRecurrente{" +
                "iIdCon=" + iIdCon +
                ", iIdRec=" + iIdRec +
                ", iDomingo=" + iDomingo +
                ", iLunes=" + iLunes +
                ", iMartes=" + iMartes +
                ", iMiercoles=" + iMiercoles +
                ", iJueves=" + iJueves +
                ", iViernes=" + iViernes +
                ", iSabado=" + iSabado +
                ", iSemanas=" + iSemanas +
                ", iMesDia=" + iMesDia +
                '}';
    }
}
