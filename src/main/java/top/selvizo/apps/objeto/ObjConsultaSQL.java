/*
 * Builds SQL statement text by concatenating fragments held in fields: table, columns, condition,
 * ordering, insert values and SET clauses. The constructor or setters fill the fields, and the get
 * methods assemble SELECT, INSERT, UPDATE, count and next-id statements. Fragments are inserted
 * verbatim, so callers must pass valid SQL. A field still null appears as the text "null", because
 * Java string concatenation renders null that way.
 */
package top.selvizo.apps.objeto;

public class ObjConsultaSQL
{

    private String sCampos;
    private String sCondicion;
    private String sOrdenar;
    private String sTabla;
    private String sValues;
    private String sSet;
    private String sSetElimina;
    private String sConsulta;

    public ObjConsultaSQL()
    {

    }

    /**
     * Fills only columns, table, condition and ordering. sValues, sSet and sSetElimina stay null,
     * so the insert and update builders need their setters called first.
     */
    public ObjConsultaSQL(String sCampos, String sTabla, String sCondicion, String sOrdenar)
    {
        this.sCampos = sCampos;
        this.sCondicion = sCondicion;
        this.sOrdenar = sOrdenar;
        this.sTabla = sTabla;
    }

    public void setsCampos(String sCampos)
    {
        this.sCampos = sCampos;
    }

    public void setsCondicion(String sCondicion)
    {
        this.sCondicion = sCondicion;
    }

    public void setsOrdenar(String sOrdenar) {
        this.sOrdenar = sOrdenar;
    }

    public void setsTabla(String sTabla) {
        this.sTabla = sTabla;
    }

    public void setsValues(String sValues) {
        this.sValues = sValues;
    }

    public void setsSet(String sSet) {
        this.sSet = sSet;
    }

    public void setsSetElimina(String sSetElimina) {
        this.sSetElimina = sSetElimina;
    }

    public void setsConsulta(String sConsulta) {
        this.sConsulta = sConsulta;
    }

    public String getsCampos() {
        return sCampos;
    }

    public String getsCondicion() {
        return sCondicion;
    }

    public String getsOrdenar() {
        return sOrdenar;
    }

    public String getsTabla() {
        return sTabla;
    }

    public String getsValues() {
        return sValues;
    }

    public String getsSet() {
        return sSet;
    }

    public String getsSetElimina() {
        return sSetElimina;
    }

    public String getsConsulta() {
        return sConsulta;
    }

    public String getConsultaTodo()
    {
        String sSQL = "SELECT " + sCampos + "\n"
                + "FROM " + sTabla + "\n";
        // ORDER BY is added only when sOrdenar is non-null. An empty string would still emit a
        // bare "ORDER BY ".
        if (sOrdenar != null)
        {
            sSQL += "ORDER BY " + sOrdenar + "\n";
        }
        return sSQL;
    }

    public String getConsulta()
    {
        // WHERE is always emitted, so a null condition produces "WHERE null". Use getConsultaTodo
        // when no filter is wanted.
        String sSQL = "SELECT " + sCampos + "\n"
                + "FROM " + sTabla + "\n"
                + "WHERE " + sCondicion + "\n";
        if (sOrdenar != null)
        {
            sSQL += "ORDER BY " + sOrdenar + "\n";
        }
        return sSQL;
    }

    public String getInsertar()
    {
        return "INSERT INTO " + sTabla + "(" + sCampos + ")\n"
                + "VALUES (" + sValues + ")\n";

    }

    public String getActualizar()
    {
        return "UPDATE " + sTabla + " \n"
                + "SET " + sSet + "\n"
                + "WHERE " + sCondicion + "\n";
    }

    /**
     * Same shape as getActualizar, but applies sSetElimina, so rows are marked through an UPDATE
     * rather than removed with DELETE.
     */
    public String getEliminarLogico()
    {
        return "UPDATE " + sTabla + " \n"
                + "SET " + sSetElimina + "\n"
                + "WHERE " + sCondicion + "\n";
    }

    public String getsSiguienteId(String sCampo)
    {
        // MAX returns NULL on an empty table, so IFNULL turns it into 0 and the result is 1. If
        // the largest value is 41, the result is 42.
        return "SELECT IFNULL(MAX(" + sCampo + "), 0) + 1 \n"
                + "FROM " + sTabla + "\n";
    }

    public String getsTotalRegistros()
    {
        return "SELECT COUNT(*) \n"
                + "FROM " + sTabla + "\n";
    }

    public String getsSiguienteId(String sCampo, String sQuery)
    {
        // Adds the WHERE clause only when sQuery is neither null nor empty, so the next id can be
        // computed within a subset of rows.
        return "SELECT IFNULL(MAX(" + sCampo + "), 0) + 1 \n"
                + "FROM " + sTabla + "\n"
                + (sQuery != null && !sQuery.equals("") ? "WHERE " + sQuery + "\n": "");

    }



    /**
     * Printing the object shows the filtered SELECT from getConsulta, even if the object was
     * prepared for an insert or update.
     */
    @Override
    public String toString() {
        return getConsulta();
    }
}
