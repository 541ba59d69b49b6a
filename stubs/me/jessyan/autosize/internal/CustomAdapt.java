/*
 * Stand-in for CustomAdapt of the AndroidAutoSize library (me.jessyan), which no registry serves. Written from its
 * callers here (BaseSimpleActivity, BaseFragment): the two values by which a screen names its design size. Nothing
 * reads them, since the library's screen scaling is not part of this build; the screens keep Android's own sizes.
 */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
