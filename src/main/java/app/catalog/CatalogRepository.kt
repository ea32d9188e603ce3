package app.catalog

import uploads.Profile as CatalogList
import outcome.Outcome

/**
 * deleteItem reports only success or failure; fetchList also returns the CatalogList.
 */
interface CatalogRepository {
    suspend fun deleteItem(id: String): Outcome<Unit>
    suspend fun fetchList(): Outcome<CatalogList>
}
