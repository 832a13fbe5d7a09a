package presentation

interface FocusAware : jp.b_2 {
    /**
     * Window focus, which gates whether alerts are passed on.
     */
    val focusSubject: qp.b_2<Boolean>
}
