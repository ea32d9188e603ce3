/*
 * Declares the suspending catalog operations, each returning an Outcome, that the use cases call.
 */
package app.catalog

import uploads.Profile as CatalogList
import outcome.Outcome

interface CatalogRepository {
    suspend fun deleteItem(id: String): Outcome<Unit>
    suspend fun fetchList(): Outcome<CatalogList>
}
