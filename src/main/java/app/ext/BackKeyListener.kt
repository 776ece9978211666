/*
 * Consumes every back key event, both down and up, because only the key code is checked.
 */
package app.ext

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Key listener for the upgrade dialog: it consumes the back key, so back never closes the dialog;
 * every other key goes on as usual.
 */
class BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
