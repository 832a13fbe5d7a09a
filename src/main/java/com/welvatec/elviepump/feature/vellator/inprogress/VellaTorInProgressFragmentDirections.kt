/*
 * Builds NavDirections for the three exits from the in-progress screen: back, success and failure.
 * The constructor and both data classes are private, so the companion functions are the only way
 * to get these objects. Back carries no arguments, while success and failure pack their models
 * into a new Bundle each time arguments is read. Each model type is checked at runtime, Parcelable
 * first and then Serializable. A type that is neither throws UnsupportedOperationException when
 * the Bundle is built, not when the directions are created.
 */
package com.welvatec.elviepump.feature.vellator.inprogress

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welvatec.elviepump.feature.vellator.model.ConnectionFailureModel
import com.welvatec.elviepump.feature.vellator.model.ConnectionSuccessModel
import com.welvatec.elviepump.feature.vellator.model.ScanType
import java.io.Serializable
import vellator.R

class VellaTorInProgressFragmentDirections private constructor() {
  private data class ActionVellaTorInProgressFragmentToFailureFragment(
    val connectionFailureModel: ConnectionFailureModel,
    val scanType: ScanType,
    val advertisingNeeded: Boolean
  ) : NavDirections {
    /**
     * Action id from vellator.R. Navigating with this object sends the arguments bundle along with
     * that action.
     */
    override val actionId: Int = R.id.action_vellaTorInProgressFragment_to_failureFragment

    override val arguments: Bundle
      get() {
        // A fresh Bundle on every read, so changing one returned Bundle does not affect later
        // reads.
        val result = Bundle()
        // A Java enum is Serializable, so an enum type lands in the second branch. A class
        // implementing both interfaces is stored as Parcelable because that check comes first.
        if (Parcelable::class.java.isAssignableFrom(ConnectionFailureModel::class.java)) {
          result.putParcelable("connectionFailureModel",
              this.connectionFailureModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConnectionFailureModel::class.java)) {
          result.putSerializable("connectionFailureModel",
              this.connectionFailureModel as Serializable)
        } else {
          throw UnsupportedOperationException(ConnectionFailureModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Same check for ScanType: if it is an enum, it is stored with putSerializable under
        // "scanType".
        if (Parcelable::class.java.isAssignableFrom(ScanType::class.java)) {
          result.putParcelable("scanType", this.scanType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScanType::class.java)) {
          result.putSerializable("scanType", this.scanType as Serializable)
        } else {
          throw UnsupportedOperationException(ScanType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A primitive Boolean needs no type check.
        result.putBoolean("advertisingNeeded", this.advertisingNeeded)
        return result
      }
  }

  /**
   * Same pattern with a single argument, stored under the key "connectionSuccess".
   */
  private data class ActionVellaTorInProgressFragmentToSuccessFragment(
    val connectionSuccess: ConnectionSuccessModel
  ) : NavDirections {
    override val actionId: Int = R.id.action_vellaTorInProgressFragment_to_successFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ConnectionSuccessModel::class.java)) {
          result.putParcelable("connectionSuccess", this.connectionSuccess as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConnectionSuccessModel::class.java)) {
          result.putSerializable("connectionSuccess", this.connectionSuccess as Serializable)
        } else {
          throw UnsupportedOperationException(ConnectionSuccessModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Returns the NavDirections interface, so callers never see the private data class. Two
     * results with equal fields compare equal through the data class.
     */
    fun toFailure(
      connectionFailureModel: ConnectionFailureModel,
      scanType: ScanType,
      advertisingNeeded: Boolean
    ): NavDirections = ActionVellaTorInProgressFragmentToFailureFragment(
        connectionFailureModel, scanType, advertisingNeeded)

    /**
     * ActionOnlyNavDirections has only an action id and an empty arguments bundle.
     */
    fun toBack(): NavDirections = ActionOnlyNavDirections(R.id.action_back)

    fun toSuccess(connectionSuccess: ConnectionSuccessModel): NavDirections =
        ActionVellaTorInProgressFragmentToSuccessFragment(connectionSuccess)
  }
}
