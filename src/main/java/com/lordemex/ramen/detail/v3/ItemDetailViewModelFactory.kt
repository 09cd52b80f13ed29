package com.lordemex.ramen.detail.v3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import itemdetail.ItemDetailPresenterViewModel
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Creates the [ItemDetailPresenterViewModel] for the given scope.
 */
class ItemDetailViewModelFactory(
  private val scope: Scope,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
  private val owner: () -> ViewModelStoreOwner,
  private val extras: (() -> CreationExtras)?
) : Function0<ViewModel> {
  /**
   * Forwards all constructor arguments plus the class on every invoke; extras may be
   * null.
   */
  @OptIn(KoinInternalApi::class)
  override fun invoke(): ViewModel = resolveViewModel(ItemDetailPresenterViewModel::class,
      owner().viewModelStore, null, extras?.invoke() ?: CreationExtras.Empty, qualifier, scope, parameters)
}
