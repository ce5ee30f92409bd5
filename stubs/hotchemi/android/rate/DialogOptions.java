// Working replacement of hotchemi.android.rate (not served here): the rate dialog's options.
package hotchemi.android.rate;

import java.lang.ref.WeakReference;

public final class DialogOptions {
    /** Whether the "later" button shows. */
    public boolean a_5 = true;
    /** Told of each button pressed. */
    public WeakReference<OnClickButtonListener> q;
}
