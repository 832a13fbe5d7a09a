/*
 * Identity on Boolean: used as a filter, it keeps only true values.
 */
package app.review

internal object TruePredicate : (Boolean) -> Boolean {
    override fun invoke(it: Boolean) = it
}
