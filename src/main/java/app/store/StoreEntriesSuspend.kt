/*
 * Passes the entries, query and options unchanged to the DAO's storeEntries, then awaits its
 * strings.
 */
package app.store

internal suspend fun storeEntriesSuspend(
    database: AppDatabase,
    entries: Map<String, JsonElement>,
    query: Query,
    options: Options,
): List<String> = database.dao.storeEntries(
    entries,
    query,
    options,
).await()
