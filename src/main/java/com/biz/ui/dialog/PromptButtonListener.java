/*
 * Callback that receives the PromptButton that was clicked, so one listener can serve several
 * buttons.
 */
package com.biz.ui.dialog;

public interface PromptButtonListener {

    void onClick(PromptButton promptButton);
}
