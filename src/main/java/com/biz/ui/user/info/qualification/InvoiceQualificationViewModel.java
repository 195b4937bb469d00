/*
 * Holds no state beyond BaseViewModel; both invoice qualification screens bind it.
 */
package com.biz.ui.user.info.qualification;

import com.biz.base.BaseViewModel;

public class InvoiceQualificationViewModel extends BaseViewModel {
}
