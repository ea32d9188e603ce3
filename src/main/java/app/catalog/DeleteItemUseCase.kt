/*
 * Forwards deletion of one item by id straight to CatalogRepository.
 */
package app.catalog

import outcome.Outcome

class DeleteItemUseCase(
    private val repository: CatalogRepository
) {
    suspend fun deleteItem(id: String): Outcome<Unit> = repository.deleteItem(id)
}
