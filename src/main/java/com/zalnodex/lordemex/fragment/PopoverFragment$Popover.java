package com.zalnodex.lordemex.fragment;

import com.zalnodex.lordemex.R;

/**
 * type matches the value given to PopoverFragment.newInstance. margin is the number of arrow
 * offset steps.
 */
public enum PopoverFragment$Popover {
  NOTIFICATION(1, 262, R.string.title_notification, 1),
  TASK(2, 263, R.string.title_task, 0);

  public final int api;
  public final int titleRes;
  public final int margin;
  public final int type;

  private PopoverFragment$Popover(int type, int api, int title, int margin) {
    this.type = type;
    this.api = api;
    this.titleRes = title;
    this.margin = margin;

  }

  static PopoverFragment$Popover getInstance(int type) {
    PopoverFragment$Popover popover = null;
    switch (type) {
    case 1:
      popover = PopoverFragment$Popover.NOTIFICATION;
      break;
    case 2:
      popover = PopoverFragment$Popover.TASK;
      break;
    }
    // Any type other than 1 or 2 returns null.
    return popover;
  }
}
