/*
 * Finds the spans of a text opened and closed by two marker strings and keeps their start and end
 * offsets, with a color and style value, for code that applies formatting. The constructor
 * computes both index arrays at once. The setters for the text or markers do not recompute them;
 * only the array setters change them.
 */
package top.selvizo.apps.objeto;

public class ObjFormatoTexto {

    private String sContenido;
    private String sBuscarIni;
    private String sBuscarFin;
    private int iColor;
    private int iStyle;
    private int[] lstIndicesIni;
    private int[] lstIndicesFin;

    public ObjFormatoTexto(String sContenido, String sBuscarIni, String sBuscarFin, int iColor, int iStyle) {
        this.sContenido = sContenido;
        this.sBuscarIni = sBuscarIni;
        this.sBuscarFin = sBuscarFin;
        this.iColor = iColor;
        this.iStyle = iStyle;
        mIndicesPalabra();
    }

    public String getsContenido() {
        return sContenido;
    }

    public String getsBuscarIni() {
        return sBuscarIni;
    }

    public String getsBuscarFin() {
        return sBuscarFin;
    }

    public int getiColor() {
        return iColor;
    }

    public int getiStyle() {
        return iStyle;
    }

    public int[] getLstIndicesIni() {
        return lstIndicesIni;
    }

    public int[] getLstIndicesFin() {
        return lstIndicesFin;
    }

    public void setsContenido(String sContenido) {
        this.sContenido = sContenido;
    }

    public void setsBuscarIni(String sBuscarIni) {
        this.sBuscarIni = sBuscarIni;
    }

    public void setsBuscarFin(String sBuscarFin) {
        this.sBuscarFin = sBuscarFin;
    }

    public void setiColor(int iColor) {
        this.iColor = iColor;
    }

    public void setiStyle(int iStyle) {
        this.iStyle = iStyle;
    }

    public void setLstIndicesIni(int[] lstIndicesIni) {
        this.lstIndicesIni = lstIndicesIni;
    }

    public void setLstIndicesFin(int[] lstIndicesFin) {
        this.lstIndicesFin = lstIndicesFin;
    }

    private void mIndicesPalabra() {
        // split reads the markers as regular expressions, while the search below strips
        // backslashes and matches them literally. A special character is therefore passed escaped,
        // for example "\\[" for "[".
        String[] textosIni = sContenido.split(sBuscarIni);
        String[] textosFin = sContenido.split(sBuscarFin);
        int iPalabrasInicio = textosIni.length;
        int iPalabrasFinal = textosFin.length;

        // Both arrays get one slot per piece of the split on the start marker, so the piece after
        // the last marker still gets a slot.
        lstIndicesIni = new int[textosIni.length];
        lstIndicesFin = new int[textosIni.length];

        if (lstIndicesIni.length > 0) {
            String sInicio = sBuscarIni.replace("\\", "");
            String sFinal= sBuscarFin.replace("\\", "");

            for (int i = 0; i < lstIndicesIni.length; i++) {
                // Each search resumes at the previous end; for i = 0 the fresh array holds 0, so
                // the whole text is searched. With markers "\\[" and "\\]" in "x [ab] y [cd]", the
                // spans are 2–6 and 9–13, and the third slot is an empty span at 13.
                String sIndicadorFinal = sContenido.substring(lstIndicesFin[i == 0 ? 0 : i - 1]);
                int ini = sIndicadorFinal.indexOf(sInicio);
                int fin = sIndicadorFinal.indexOf(sFinal);

                if (i == 0) {
                    lstIndicesIni[i] = Math.max(ini, 0);
                    lstIndicesFin[i] = fin < 0 ? lstIndicesIni[i] : fin + sFinal.length();
                } else {
                    // A marker that is not found collapses the span onto the previous end, so
                    // offsets never move backwards.
                    lstIndicesIni[i] = ini < 0 ? lstIndicesFin[i - 1] : ini + lstIndicesFin[i - 1];
                    lstIndicesFin[i] = fin < 0 ? lstIndicesFin[i - 1] : lstIndicesFin[i - 1] + fin + sFinal.length();
                }
            }
        }
    }
}
