/*
 * Translates pump sessions between the stored PumpSessionEntity and the domain PumpSession, either
 * one at a time or as a list. Both directions pass every field by name. A new field therefore has
 * to be added to both functions. Because every entity field has a default, a field left out of
 * toEntity still compiles and takes that default.
 */
package app.pump.storage

import domain.PumpSession

/**
 * Keeps list order and size; an empty list maps to an empty list.
 */
fun List<PumpSessionEntity>.toModels(): List<PumpSession> =
    map { it.toModel() }

/**
 * Every field but solvaVo is copied one to one. solvaVo is converted from the storage enum to
 * the domain type.
 */
fun PumpSessionEntity.toModel() = PumpSession(
    id = id,
    systemId = systemId,
    batteryLevelStart = batteryLevelStart,
    batteryLevelEnd = batteryLevelEnd,
    bleSpecVersion = bleSpecVersion,
    bottleSize = bottleSize,
    valnoRo = valnoRo,
    startedAtInSeconds = startedAtInSeconds,
    finishedAtInSeconds = finishedAtInSeconds,
    firmwareVersion = firmwareVersion,
    hardwareVersion = hardwareVersion,
    userSessionId = userSessionId,
    syncedAtInSeconds = syncedAtInSeconds,
    temperatureStart = temperatureStart,
    temperatureEnd = temperatureEnd,
    volumeStart = volumeStart,
    volumeEnd = volumeEnd,
    volumeRangeStart = volumeRangeStart,
    volumeRangeEnd = volumeRangeEnd,
    runtime = runtime,
    metadata = metadata,
    orderId = orderId,
    solvaVo = solvaVo.toSolvaVo(),
    softDelete = softDelete,
)

/**
 * Reverse of toModel: solvaVo goes back to the storage enum through toDataSolvaVo, and every other
 * field is copied by name.
 */
fun PumpSession.toEntity() = PumpSessionEntity(
    id = id,
    systemId = systemId,
    batteryLevelStart = batteryLevelStart,
    batteryLevelEnd = batteryLevelEnd,
    bleSpecVersion = bleSpecVersion,
    bottleSize = bottleSize,
    valnoRo = valnoRo,
    startedAtInSeconds = startedAtInSeconds,
    finishedAtInSeconds = finishedAtInSeconds,
    firmwareVersion = firmwareVersion,
    hardwareVersion = hardwareVersion,
    userSessionId = userSessionId,
    syncedAtInSeconds = syncedAtInSeconds,
    temperatureStart = temperatureStart,
    temperatureEnd = temperatureEnd,
    volumeStart = volumeStart,
    volumeEnd = volumeEnd,
    volumeRangeStart = volumeRangeStart,
    volumeRangeEnd = volumeRangeEnd,
    runtime = runtime,
    metadata = metadata,
    orderId = orderId,
    solvaVo = solvaVo.toDataSolvaVo(),
    softDelete = softDelete,
)
