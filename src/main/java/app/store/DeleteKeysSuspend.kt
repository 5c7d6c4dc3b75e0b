/*
 * Suspends until the DAO's deleteKeys result completes, then returns its string list.
 */
package app.store

internal suspend fun deleteKeysSuspend(
    database: AppDatabase,
    retain: Boolean,
    keys: Set<String>,
): List<String> = database.dao.deleteKeys(
    retain,
    keys,
).await()
