package com.welvatec.elviepump.storage.preferences.model

/**
 * Holds the same constants as DataSolvaVo, kept separately for the preferences model.
 */
enum class SolvaVoStorage {
    PUMA,
    LIMA
}
