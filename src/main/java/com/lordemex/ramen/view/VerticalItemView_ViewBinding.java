package com.lordemex.ramen.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class VerticalItemView_ViewBinding implements Unbinder {
  private VerticalItemView target;

  public VerticalItemView_ViewBinding(VerticalItemView target, View source) {
    this.target = target;

    target.title = Utils.b(source, R.id.title, "field 'title'", TextView.class);
    target.more = Utils.b(source, R.id.more, "field 'more'", TextView.class);
    // The field recyclerView maps to the lowercase id R.id.recyclerview; renaming the id in the
    // layout requires changing this line.
    target.recyclerView = Utils.b(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }
}
