package com.zenbevia.work.checklist.view;

import com.zenbevia.server.RequestInterface;

/**
 * The check-sheet screen as its presenter sees it: the presenter's requests report to it.
 */
public interface SheetBaseView extends RequestInterface {

    void ViewStartActivity();

    void showDialog();

    void dismissDialog();

    void ViewshowDialogToast();
}
