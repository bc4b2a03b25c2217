package com.zenbevia.base;

/**
 * The base of plain screens; the same services as BaseFragmentActivity.
 */
public class BaseActivity extends BaseFragmentActivity {
}
