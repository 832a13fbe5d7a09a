/*
 * Holds the reset-password screen's state and writes it to and reads it back from a Parcel, so it
 * can be saved and restored.
 */
package resetpassword

import android.os.Parcel
import android.os.Parcelable
import com.welvatec.elviepump.ui.accountfield.AccountField
import com.welvatec.elviepump.ui.authentication.NetworkException
import app.mvi.BaseMviViewState

data class ResetPasswordViewState(
    val enableResetButton: Boolean = false,
    val inProgress: Boolean = false,
    val error: NetworkException? = null,
    val success: Boolean = false,
    val validEmail: AccountField.ValidationStatus = AccountField.ValidationStatus.NONE,
    val back: Boolean = false
) : BaseMviViewState {

    override fun describeContents() = 0

    /**
     * Booleans are written as ints 1 or 0 and the validation status by its enum name;
     * createFromParcel must read the fields in exactly this order.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(if (enableResetButton) 1 else 0)
        out.writeInt(if (inProgress) 1 else 0)
        out.writeParcelable(error, i)
        out.writeInt(if (success) 1 else 0)
        out.writeString(validEmail.name)
        out.writeInt(if (back) 1 else 0)
    }

    class ViewStateCreator : Parcelable.Creator<ResetPasswordViewState> {

        /**
         * Any nonzero int reads as true; valueOf throws if the stored name matches no
         * ValidationStatus constant, and the !! throws on a null string.
         */
        override fun createFromParcel(parcel: Parcel) =
            ResetPasswordViewState(parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable(ResetPasswordViewState::class.java.classLoader),
                parcel.readInt() != 0,
                AccountField.ValidationStatus.valueOf(parcel.readString()!!),
                parcel.readInt() != 0)

        override fun newArray(i: Int) =
            arrayOfNulls<ResetPasswordViewState>(i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResetPasswordViewState> = ViewStateCreator()
    }
}
