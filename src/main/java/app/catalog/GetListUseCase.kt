/*
 * Forwards the list fetch to CatalogRepository and returns its Outcome unchanged.
 */
package app.catalog

import uploads.Profile as CatalogList
import outcome.Outcome

class GetListUseCase(
    private val repository: CatalogRepository
) {
    suspend fun fetchList(): Outcome<CatalogList> = repository.fetchList()
}
