package h.a;

import androidx.activity.OnBackPressedDispatcher;

import h.o.j_2;

/**
 * Implementers supply the dispatcher that receives back presses.
 */
public interface OnBackPressedDispatcherOwner extends j_2 {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
