package com.facebook.react.viewmanagers;

import android.view.View;
import androidx.annotation.Nullable;
import com.facebook.react.bridge.ReadableArray;

/** The popup menu's props and commands, as AndroidPopupMenuManagerDelegate routes them. */
public interface AndroidPopupMenuManagerInterface<T extends View> {
  void setMenuItems(T view, @Nullable ReadableArray value);
  void show(T view);
}
