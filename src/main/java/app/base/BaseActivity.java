package app.base;

import h.b.k.k_2;

/**
 * Common parent for activities; declares no members of its own.
 */
public abstract class BaseActivity extends k_2 {
}
