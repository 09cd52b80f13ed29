/*
 * Routes React Native prop updates and commands for a popup-menu view to the wrapped view manager.
 * setProperty handles "menuItems" and hands every other prop to the base delegate. receiveCommand
 * maps "show" to show(view), ignores any other command name, and never reads args.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class AndroidPopupMenuManagerDelegate<T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & AndroidPopupMenuManagerInterface<T>>
    extends BaseViewManagerDelegate<T, U> {
  public AndroidPopupMenuManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "menuItems":
        // The cast passes a null value through as null, so setMenuItems must accept null.
        mViewManager.setMenuItems(view, (ReadableArray) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }

    @Override
    public void receiveCommand(T view, String commandName, @Nullable ReadableArray args) {
        switch (commandName) {
            case "show":
                mViewManager.show(view);
                break;
        }
    }
}
