/*
 * Declares blocking save, update, read, existence and count operations on UserEntity state;
 * getState returns a nullable value.
 */
package app.dao

import app.pump.storage.UserEntity

interface PumpStateStore {
    fun saveState(state: UserEntity)
    fun updateState(state: UserEntity)
    fun getState(): UserEntity?
    fun hasState(): Boolean
    fun getStateCount(): Int
}
