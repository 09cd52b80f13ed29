package com.zalnodex.lordemex.fragment;

/**
 * The screen that hosts a tutorial pager (IntroPagerFragment): its pages, labels and what happens
 * at the end.
 */
public interface TutorialListener {

    void onTutorialComplete();

    /** The listing tutorial shows no logo. */
    boolean isExhibitFlow();

    /** Array of the page drawables. */
    int getContentArrayId();

    int getNextLabelId();

    /** Label of the button on the last page. */
    int getStartLabelId();

    /** Whether the close button shows. */
    boolean isSkipEnabled();
}
