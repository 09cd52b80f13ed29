/*
 * Defines the actions of the liked-items flux flow: a view-state change, a fetched page paired
 * with the model it extends, removal of one displayed item, and showing or hiding the zero state.
 */
package com.lordemex.ramen.mylike

import com.lordemex.ramen.data.api.proto.MyLikesResponse
import com.lordemex.ramen.flux.Action
import com.lordemex.ramen.flux.ViewState

sealed class MyLikeAction : com.lordemex.ramen.flux.Action() {
    data class UpdateViewState(val viewState: ViewState) : MyLikeAction()
    data class NotifyFetchedMyLikeItems(val response: MyLikesResponse, val previousDisplayModel: MyLikeDisplayModel?) : MyLikeAction()

    data class DeleteItemFromList(val displayModel: MyLikeDisplayModel) : MyLikeAction()
    data class ShowZeroState(val show:Boolean) : MyLikeAction()
}
