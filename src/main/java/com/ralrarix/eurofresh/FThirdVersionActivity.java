/*
 * Empty BaseActivity subclass; AppTest expects it as the home for version 1.3.
 */
package com.ralrarix.eurofresh;

public class FThirdVersionActivity extends BaseActivity {
}
