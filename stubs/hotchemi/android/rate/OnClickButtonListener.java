// Working replacement of hotchemi.android.rate (not served here): told which button of the rate
// dialog was pressed.
package hotchemi.android.rate;

public interface OnClickButtonListener {
    /** {@code value} is the button's DialogInterface.BUTTON_* value. */
    void onClickButton(int value);
}
