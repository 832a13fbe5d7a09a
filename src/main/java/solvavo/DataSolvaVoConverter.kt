/*
 * Turns a DataSolvaVo into its toString text and parses text back with valueOf.
 */
package solvavo

import com.welvatec.elviepump.storage.db.model.DataSolvaVo

internal class DataSolvaVoConverter {

    fun toName(solvaVo: DataSolvaVo): String = solvaVo.toString()

    fun fromName(name: String): DataSolvaVo = DataSolvaVo.valueOf(name)
}
