/*
 * Lets presenters get a Context from an activity or fragment view without depending on either
 * class.
 */
package com.mirodex.qudong.ui.base;

import android.content.Context;

public interface ContextProvider {

    Context getContext();
}
