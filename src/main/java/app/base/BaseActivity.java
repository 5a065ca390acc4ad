/*
 * Empty abstract AppCompatActivity subclass that activities can extend; it adds no behavior.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
