/*
 * Declares two methods that each take the View to use as an empty view.
 */
package com.fenvora.tutor2.ui.widget;

import android.view.View;

public interface EmptyViewMethodAccessor {
    public void setEmptyView(View emptyView);

    public void setEmptyViewInternal(View emptyView);
}
