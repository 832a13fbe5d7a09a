/*
 * Wraps a text input in a layout with a label, a title line used for error text, and a divider,
 * all set up from XML attributes when the view is built. The constructor inflates the binding,
 * wires the touch, editor-action and click listeners, then reads the attributes and applies
 * autofill hints. Touches on the right-hand compound icon switch a password field between hidden
 * and visible input. Callers watch text and focus through observeTextAndFocus and push back a
 * ValidationStatus, which recolours the label, title and divider and fades the title text in or
 * out.
 */
package com.welvatec.elviepump.ui.accountfield

import android.content.Context
import android.content.res.TypedArray
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.animation2.TextFadeAnimator
import drawables.AlertStyle
import extensions.dpToPx
import app.extensions.hideKeyboard
import app.extensions.inflater
import io.reactivex.Observable
import app.ui.binding.AccountFieldBinding
import app.sidemenu.ColorRes
import app.sidemenu.StyleableAttrs
import textevents.textChanges
import viewevents.focusChanges

class AccountField : FrameLayout, View.OnTouchListener {

    /**
     * Index 2 is the right slot, because compoundDrawables is ordered left, top, right, bottom.
     */
    private val rightDrawableIndex = 2
    private val passwordInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    private val visibleInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    private val errorAnimator: TextFadeAnimator = TextFadeAnimator()
    private val errorHeight = 28.dpToPx
    private val binding: AccountFieldBinding
    /**
     * Stays -1 (no autofill) unless readAttributes finds a value.
     */
    private var autofillType = -1
    /**
     * Only the value 1 turns on the fading error title; readAttributes also uses 1 as its default.
     */
    private var errorTextMode = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = AccountFieldBinding.inflate(context.inflater(), this, true)
        binding.editText.apply {
            setOnTouchListener(this@AccountField)
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.editText.clearFocus()
                    context.hideKeyboard(binding.editText)
                }
                // Returning false lets the edit text still run its own action handling after focus
                // is cleared and the keyboard is hidden.
                false
            }
        }
        binding.root.setOnClickListener {
            binding.editText.requestFocus()
        }
        // readAttributes must run first, because applyAutofillHints reads the autofillType it
        // sets.
        readAttributes(attrs)
        applyAutofillHints()
    }

    private fun missingRequiredAttributes(array: TypedArray): Boolean {
        // This is true only when both attributes are missing, so one of them alone is enough to
        // pass.
        return !array.hasValue(StyleableAttrs.inputType) && !array.hasValue(StyleableAttrs.showErrorText)
    }

    private fun readAttributes(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.attributes, 0, 0)
        if (missingRequiredAttributes(a)) throw IllegalStateException(
            "AccountField input_type and showErrorText attributes required"
        )
        try {
            val inputType = a.getInt(StyleableAttrs.inputType, 0)
            // The check uses exact equality, so a password type with extra flags gets no
            // show-password icon.
            if (inputType == passwordInputType) {
                binding.editText.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, AlertStyle.showPasswordIcon, 0
                )
            }
            binding.editText.inputType = inputType
            errorTextMode = a.getInt(StyleableAttrs.showErrorText, 1)
            autofillType = a.getInt(StyleableAttrs.autofillType, -1)
        } finally {
            a.recycle()
        }
    }

    fun clearText() {
        binding.editText.setText("")
    }

    var inputText: String
        get() = binding.editText.text.toString()
        set(text) {
            binding.editText.setText(text)
        }

    /**
     * combineLatest emits nothing until both text and focus have emitted, then emits a new pair on
     * each change to either. distinctUntilChanged drops repeated pairs, and skip(1) discards the
     * first pair that gets through.
     */
    fun observeTextAndFocus(): Observable<Pair<String, Boolean>> {
        return Observable.combineLatest(
            binding.editText.textChanges().map(TextToString),
            binding.editText.focusChanges(),
            TextFocusPair
        ).distinctUntilChanged().skip(1)
    }

    private fun isErrorTextEnabled(): Boolean {
        return errorTextMode == 1
    }

    /**
     * This gives the x position where the right icon begins: the right edge minus the icon width,
     * for example 400 - 48 = 352.
     */
    private fun getDrawableStartX(editText: AppCompatEditText) =
        editText.right - binding.editText.compoundDrawables[rightDrawableIndex].bounds.width()

    /**
     * Any input type other than visibleInputType, including the password type, switches to visible
     * input and shows the hide icon.
     */
    private fun togglePasswordVisibility() {
        if (binding.editText.inputType == visibleInputType) {
            binding.editText.inputType = passwordInputType
            binding.editText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, AlertStyle.showPasswordIcon, 0
            )
        } else {
            binding.editText.inputType = visibleInputType
            binding.editText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, AlertStyle.hidePasswordIcon, 0
            )
        }
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        var isTouched = false
        // The touch is consumed only on ACTION_UP, at or past the icon's start, when a right icon
        // exists. Other touches return false so the edit text handles them as usual.
        if (event.action == MotionEvent.ACTION_UP && binding.editText.compoundDrawables[rightDrawableIndex] != null) {
            if (event.rawX >= getDrawableStartX(binding.editText)) {
                isTouched = true
                togglePasswordVisibility()
            }
        }

        return isTouched
    }

    enum class ValidationStatus {
        NONE,
        VALID,
        INVALID,
        INVALID_REMOTE
    }

    fun applyValidationStatus(validationStatus: ValidationStatus) {
        // INVALID while unfocused colours the divider, label and title and can fade the title in.
        // INVALID_REMOTE colours only the divider and label. Any other case, including either
        // invalid status while focused, restores default colours and fades the title out.
        if (validationStatus == ValidationStatus.INVALID && !binding.editText.isFocused) {
            binding.divider.setBackgroundColor(ContextCompat.getColor(context, ColorRes.errorColor))
            binding.labelText.setTextColor(ContextCompat.getColor(context, ColorRes.errorColor))
            binding.titleText.setTextColor(ContextCompat.getColor(context, ColorRes.errorColor))
            if (isErrorTextEnabled()) {
                errorAnimator.show(binding.titleText)
            }
        }
        else if (validationStatus == ValidationStatus.INVALID_REMOTE && !binding.editText.isFocused) {
            binding.divider.setBackgroundColor(ContextCompat.getColor(context, ColorRes.errorColor))
            binding.labelText.setTextColor(ContextCompat.getColor(context, ColorRes.errorColor))
        } else {
            applyDefaultColors()
            if (isErrorTextEnabled()) {
                errorAnimator.hide(binding.titleText)
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The flag is forwarded by hand, because enabling the frame does not change the child edit
        // text.
        binding.editText.isEnabled = enabled
    }

    private fun applyDefaultColors() {
        binding.labelText.setTextColor(ContextCompat.getColor(context, ColorRes.labelTextColor))
        binding.titleText.setTextColor(ContextCompat.getColor(context, ColorRes.titleTextColor))
        binding.divider.setBackgroundColor(ContextCompat.getColor(context, ColorRes.dividerColor))
    }

    fun setError(text: String) {
        with(binding) {
            titleText.text = text
            // When the fading title is off, the title is shown directly at the fixed errorHeight
            // and full alpha instead of through the animator.
            if (!isErrorTextEnabled()) {
                titleText.layoutParams.height = errorHeight
                titleText.alpha = 1f
                titleText.requestLayout()
            }
        }
    }

    fun setTitle(text: String) {
        binding.labelText.text = text
    }

    // autofillType: -1 = none, 0 = name, 1 = e-mail address, 2 = password
    private fun applyAutofillHints() {
        // Any value outside -1 to 2 matches no branch and leaves the edit text's autofill settings
        // as they are.
        when (autofillType) {
            -1 -> binding.editText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            0 -> binding.editText.setAutofillHints(View.AUTOFILL_HINT_NAME)
            1 -> binding.editText.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
            2 -> binding.editText.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        }
    }
}
