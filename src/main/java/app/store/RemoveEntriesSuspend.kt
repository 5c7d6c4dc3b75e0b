/*
 * Awaits the DAO's removeEntries call, passing both selectors through unchanged and returning its
 * strings.
 */
package app.store

internal suspend fun removeEntriesSuspend(
    database: AppDatabase,
    selector: KeySelector,
    selectors: Map<String, QuerySelector>,
): List<String> = database.dao.removeEntries(
    selector,
    selectors,
).await()
