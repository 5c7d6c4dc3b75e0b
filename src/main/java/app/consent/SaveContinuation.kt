/*
 * Wraps the page name and data in a WriteRequest and passes it to the store's writer.
 */
package app.consent

suspend fun PageStore.saveContinuation(pageName: String, pageData: PageData) {
    writer.b(
        WriteRequest(0, pageName, pageData),
    )
}
