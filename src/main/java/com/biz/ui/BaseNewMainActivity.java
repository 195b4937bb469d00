package com.biz.ui;

/**
 * The v4 main-screen base; it opens the same main activity as BaseMainActivity.
 */
public class BaseNewMainActivity extends BaseMainActivity {
}
