/*
 * A plain Dialog with only the context constructor and no content or behaviour of its own.
 */
package com.zenbevia.work.checklist.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The platform guide dialog.
 */
public class PlatGuideDialog extends Dialog {

    public PlatGuideDialog(Context context) {
        super(context);
    }
}
