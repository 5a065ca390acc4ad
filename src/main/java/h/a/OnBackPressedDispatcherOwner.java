/*
 * A LifecycleOwner that also exposes the OnBackPressedDispatcher handling its back presses.
 */
package h.a;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

public interface OnBackPressedDispatcherOwner extends LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
