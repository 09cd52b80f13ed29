package com.lordemex.ramen.search.result;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** The single facet row's views, as SearchFacetAdapter.SingleViewHolder names them (ButterKnife finds it by name). */
public final class SearchFacetAdapter$SingleViewHolder_ViewBinding implements Unbinder {
  public SearchFacetAdapter$SingleViewHolder_ViewBinding(SearchFacetAdapter.SingleViewHolder target, View source) {
    target.button = Utils.findRequiredView(source, R.id.button_layout, "field 'button'");
    target.label = Utils.findRequiredViewAsType(source, R.id.title, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
