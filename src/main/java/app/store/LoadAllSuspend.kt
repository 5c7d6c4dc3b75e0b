/*
 * A suspending wrapper that awaits the DAO's loadAll result as RoomKeyValue rows.
 */
package app.store

internal suspend fun loadAllSuspend(
    database: AppDatabase,
): List<RoomKeyValue> = database.dao.loadAll().await()
