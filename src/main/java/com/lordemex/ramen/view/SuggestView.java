/*
 * Shows a list of keyword suggestions that starts hidden, and reports a tapped one through the
 * itemSelected processor. showSuggestions orders and loads the keywords and makes the view
 * visible. A tap emits the keyword with its 1-based position and then dismisses the list. The
 * close button only hides the view and keeps the list contents.
 */
package com.lordemex.ramen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lordemex.ramen.R;


import com.lordemex.ramen.data.api.proto.SuggestedKeyword;
import com.lordemex.ramen.search.SelectedKeyword;
import com.lordemex.ramen.search.SuggestAdapter;

import com.annimon.stream.Stream;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.processors.PublishProcessor;

public class SuggestView extends RelativeLayout {

    SuggestAdapter adapter;
    @BindView(R.id.suggest_list) ListView listView;
    /**
     * A PublishProcessor: subscribers receive only selections made after they subscribe.
     */
    public PublishProcessor<SelectedKeyword> itemSelected = PublishProcessor.create();

    public SuggestView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_suggest, this);
        // Must follow inflate, because binding looks up R.id.suggest_list among the inflated
        // children.
        ButterKnife.bind(this);

        ListView suggestionList = listView;
        // Starts with an empty list; showSuggestions fills it.
        adapter = new SuggestAdapter(context, new ArrayList<SuggestedKeyword>());
        suggestionList.setAdapter(adapter);
        suggestionList.setOnItemClickListener((parent, view, position, id) -> {
            onSuggestionClicked(parent, view, position, id);
        });

        setVisibility(GONE);

        findViewById(R.id.suggest_close).setOnClickListener(view -> onCloseClicked(view));
    }

    private static boolean isFacetTitleEmpty(SuggestedKeyword keyword) {
        return TextUtils.isEmpty(keyword.getFacet().getTitle());
    }

    private static boolean isFacetTitleBlank(SuggestedKeyword keyword) {
        return TextUtils.isEmpty(keyword.getFacet().getTitle());
    }

    private void onSuggestionClicked(AdapterView parent, View view, int position, long id) {
        SuggestedKeyword item = (SuggestedKeyword) parent.getItemAtPosition(position);
        // The position is shifted to start at 1, so the top row is sent as 1.
        itemSelected.onNext(new SelectedKeyword(item, position + 1));
        dismiss();
    }

    private void onCloseClicked(View view) {
        hide();
    }

    private void hide() {
        setVisibility(GONE);
    }

    public void showSuggestions(List<SuggestedKeyword> suggestions) {
        // Both predicates test the same empty facet title, so the second stream is the exact
        // complement of the first. Every keyword therefore appears once, those with a null or
        // empty facet title first, each group in input order: [A(titled), B(""), C(titled)]
        // becomes [B, A, C].
        List<SuggestedKeyword> sortedSuggestions = Stream.concat(
                Stream.of(suggestions).filter(keyword -> isFacetTitleEmpty(keyword)),
                Stream.of(suggestions).filterNot(keyword -> isFacetTitleBlank(keyword))
        )
                .toList();
        // An empty result hides the view but leaves the adapter's earlier items in place.
        if (sortedSuggestions.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        adapter.clear();
        adapter.addAll(sortedSuggestions);
    }

    /**
     * Unlike hide, this also empties the list.
     */
    public void dismiss() {
        adapter.clear();
        adapter.notifyDataSetChanged();
        setVisibility(GONE);
    }

    /** A tap on the panel around the list closes it, as the close button does. */
    void onBackgroundPressed() {
        hide();
    }
}
