/*
 * Turns the current row of a `userSessions` cursor into ContentValues that use the same column
 * names. The ounce volumes are not read from the cursor. They are computed from the millilitre
 * columns with VolumeConverter, so the written row always has ounces that agree with its
 * millilitres.
 */
package app.database.migrations

import android.content.ContentValues
import android.database.Cursor
import app.db.cursor.readInt
import app.db.cursor.readLong
import app.db.cursor.readString
import app.schedulers.VolumeConverter

object UserSessionMapper {
    @JvmStatic
    fun toContentValues(cursor: Cursor): ContentValues = ContentValues().apply {
        put("id", cursor.readString("id"))
        put("userId", cursor.readInt("userId"))
        put("utcOffset", cursor.readString("utcOffset"))
        put("durationLeft", cursor.readInt("durationLeft"))
        put("durationRight", cursor.readInt("durationRight"))
        put("startedAtInSeconds", cursor.readLong("startedAtInSeconds"))
        put("finishedAtInSeconds", cursor.readLong("finishedAtInSeconds"))
        put("updatedAtInSeconds", cursor.readLong("updatedAtInSeconds"))
        put("syncedAtInSeconds", cursor.readLong("syncedAtInSeconds"))
        put("totalVolumeLeftInMl", cursor.readInt("totalVolumeLeftInMl"))
        put("totalVolumeRightInMl", cursor.readInt("totalVolumeRightInMl"))
        // Both ounce values come from the ml columns read just above. Any existing ounce values in
        // the row are replaced, not copied.
        put("totalVolumeLeftInOz", VolumeConverter.toFluidOunces(cursor.readInt("totalVolumeLeftInMl")))
        put("totalVolumeRightInOz", VolumeConverter.toFluidOunces(cursor.readInt("totalVolumeRightInMl")))
        put("isRemovedByUser", cursor.readInt("isRemovedByUser"))
        put("rawOffsetInMillis", cursor.readInt("rawOffsetInMillis"))
    }
}
