package com.obnetro.sugar.mediapreview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnetro.sugar.mediagallery.cell.MediaCellDisplayModel

/** Shared with the gallery: the last media cell picked in the preview. */
class MediaPreviewViewModel : ViewModel() {
    private val selected = MutableLiveData<MediaCellDisplayModel>()
    val selection: LiveData<MediaCellDisplayModel> get() = selected

    fun select(mediaCellDisplayModel: MediaCellDisplayModel) {
        selected.value = mediaCellDisplayModel
    }
}
