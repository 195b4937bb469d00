/*
 * Empty view model that adds nothing to BaseViewModel; it only supplies a distinct type.
 */
package com.solbefen.customer.ui.viewmodel;

import com.biz.base.BaseViewModel;

public class DeliciousStrategyViewModel extends BaseViewModel {

}
