/*
 * Immutable state of the sign-in screen, made Parcelable so it can be written to and rebuilt from
 * a Parcel. writeToParcel and createFromParcel must keep the same field order and encoding.
 */
package app.inject.signin

import android.os.Parcel
import android.os.Parcelable
import app.mvi.BaseMviViewState
import com.welvatec.elviepump.ui.accountfield.AccountField
import com.welvatec.elviepump.ui.authentication.NetworkException

data class SignInViewState(
    val enableSignInButton: Boolean = false,
    val inProgress: Boolean = false,
    val error: NetworkException? = null,
    val success: Boolean = false,
    val clearFields: Boolean = false,
    val validEmail: AccountField.ValidationStatus = AccountField.ValidationStatus.NONE,
    val validPassword: AccountField.ValidationStatus = AccountField.ValidationStatus.NONE
) : BaseMviViewState {
    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0, the error as a nullable Parcelable, and each status as its
     * enum name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (enableSignInButton) 1 else 0)
        out.writeInt(if (inProgress) 1 else 0)
        out.writeParcelable(error, flags)
        out.writeInt(if (success) 1 else 0)
        out.writeInt(if (clearFields) 1 else 0)
        out.writeString(validEmail.name)
        out.writeString(validPassword.name)
    }

    companion object CREATOR : Parcelable.Creator<SignInViewState> {
        override fun createFromParcel(parcel: Parcel): SignInViewState {
            // Reads in the same order as it writes: readInt() != 0 turns 1 back into true, and
            // valueOf maps each stored name to its status. The !! throws if the name read back is
            // null.
            return SignInViewState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable<NetworkException?>(SignInViewState::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                AccountField.ValidationStatus.valueOf(parcel.readString()!!),
                AccountField.ValidationStatus.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<SignInViewState?> = arrayOfNulls(size)
    }
}
