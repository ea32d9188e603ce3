package app.catalog

import uploads.Profile as CatalogList
import outcome.Outcome

class GetListUseCase(
    private val repository: CatalogRepository
) {
    /**
     * Passes straight to the repository and returns its Outcome unchanged.
     */
    suspend fun fetchList(): Outcome<CatalogList> = repository.fetchList()
}
