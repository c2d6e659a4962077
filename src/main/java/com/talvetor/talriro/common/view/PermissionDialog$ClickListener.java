/*
 * Called on confirm with the dialog's noAgain flag.
 */
package com.talvetor.talriro.common.view;

public interface PermissionDialog$ClickListener {
    void onConfirm(boolean noAgain);
}
