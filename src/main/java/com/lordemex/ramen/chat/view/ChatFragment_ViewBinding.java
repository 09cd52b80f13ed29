/*
 * Fills a ChatFragment's view fields with views found by id in its layout, and sets them back to
 * null in unbind. It binds the message list, the quick-answer list, the text input, a progress
 * bar, the header, the offer price view, the status bar and two toolbars. No click listeners are
 * installed, so unbind only clears fields. Each binding object allows a single unbind call.
 */
package com.lordemex.ramen.chat.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.lordemex.ramen.R;
import com.lordemex.ramen.detail.OfferPriceView;

import butterknife.internal.Utils;

public final class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * source is the root searched for each id. Every lookup is required, so a missing or wrongly
   * typed view stops binding with an exception naming the field.
   */
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The quick-answer list must be an EpoxyRecyclerView, while recyclerView is accepted as any
    // RecyclerView.
    target.quickAnswerRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_answer_recycler_view, "field 'quickAnswerRecyclerView'", EpoxyRecyclerView.class);
    target.textInput = Utils.findRequiredViewAsType(source, R.id.text_input, "field 'textInput'", ChatTextInput.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_chat_view, "field 'headerView'", ChatHeaderView.class);
    target.offerPriceView = Utils.findRequiredViewAsType(source, R.id.offer_price_view, "field 'offerPriceView'", OfferPriceView.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.chat_status_bar, "field 'statusBar'", ChatStatusBarView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chatToolbar = Utils.findRequiredViewAsType(source, R.id.chat_toolbar, "field 'chatToolbar'", ChatToolbarView.class);
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // unbind may not be called twice, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, fragment code that reads any of these fields must expect null.
    target.recyclerView = null;
    target.quickAnswerRecyclerView = null;
    target.textInput = null;
    target.progressBar = null;
    target.headerView = null;
    target.offerPriceView = null;
    target.statusBar = null;
    target.toolbar = null;
    target.chatToolbar = null;
  }
}
