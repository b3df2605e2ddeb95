package top.selvizo.apps.objeto;

/**
 * Días de la semana como se escriben en los horarios, sin acentos; el orden empieza en domingo
 * como Calendar.DAY_OF_WEEK.
 */
public enum EDia {
    /**
     * ordinal() is Calendar.DAY_OF_WEEK minus one: domingo is 0, Calendar.SUNDAY is 1.
     */
    domingo,
    lunes,
    martes,
    miercoles,
    jueves,
    viernes,
    sabado
}
